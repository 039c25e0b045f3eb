/*
 * Wraps the default SharedPreferences in one shared instance that holds the day/night mode code
 * and a set of source strings. init must run before anything else, because every accessor
 * dereferences the preferences with !! and throws otherwise. init then writes the current values
 * back and seeds sources from Sources when the stored set is empty.
 */
package com.eldarex.zazu.sport.common

import android.content.Context
import android.content.SharedPreferences
import com.eldarex.zazu.sport.Sources
import java.util.LinkedHashSet

open class PreferenceManager protected constructor() {
    private var mSharedPreferences: SharedPreferences? = null

    fun init(context: Context) {
        mSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
        setDefaults(context)
    }

    @get:Synchronized
    @set:Synchronized
    var dayNightMode: Int
        get() = try {
            // Defaults to 0, which DayNightController treats as auto.
            mSharedPreferences!!.getInt(KEY_PREF_DAY_NIGHT_MODE, DEFAULT_DAY_NIGHT_MODE)
        } catch (e: NumberFormatException) {
            DEFAULT_DAY_NIGHT_MODE
        }
        set(mode) {
            val editor = mSharedPreferences!!.edit()
            editor.putInt(KEY_PREF_DAY_NIGHT_MODE, mode)
            editor.apply()
        }

    @get:Synchronized
    @set:Synchronized
    var sources: Set<String>
        get() = try {
            // SharedPreferences owns the returned set, so callers such as SourcesAdapter copy it
            // into a list before changing it.
            mSharedPreferences!!.getStringSet(KEY_PREF_SOURCES, LinkedHashSet())
        } catch (e: NumberFormatException) {
            LinkedHashSet()
        }
        set(sources) {
            val editor = mSharedPreferences!!.edit()
            editor.putStringSet(KEY_PREF_SOURCES, sources)
            editor.apply()
        }

    @Synchronized
    private fun setDefaults(context: Context) {
        val editor = mSharedPreferences!!.edit()
        editor.putInt(KEY_PREF_DAY_NIGHT_MODE, dayNightMode)
        // Sources is read only when the stored set is empty. So removing every source brings the
        // defaults back on the next init.
        editor.putStringSet(KEY_PREF_SOURCES, if (sources.isEmpty()) Sources().get(context)?.toSet() else sources)
        editor.apply()
    }

    @Synchronized
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        mSharedPreferences!!.registerOnSharedPreferenceChangeListener(listener)
    }

    @Synchronized
    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        mSharedPreferences!!.unregisterOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        private var KEY_PREF_DAY_NIGHT_MODE = "KEY_PREF_DAY_NIGHT_MODE"
        private var KEY_PREF_SOURCES = "KEY_PREF_SOURCES"

        private val DEFAULT_DAY_NIGHT_MODE = 0

        val instance = PreferenceManager()
    }
}
