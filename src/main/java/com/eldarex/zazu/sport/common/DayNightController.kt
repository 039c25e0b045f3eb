/*
 * Converts the stored day/night code between AppCompat night modes, localized labels and another
 * index. Stored codes are 0 auto, 1 day and 2 night.
 */
package com.eldarex.zazu.sport.common

import android.content.Context
import android.support.v7.app.AppCompatDelegate
import com.eldarex.zazu.sport.R

object DayNightController {
    fun setMode() {
        // A code outside 0 to 2 leaves the current default night mode unchanged.
        when(PreferenceManager.instance.dayNightMode) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    fun getIntegerCode(context: Context, mode: String): Int {
        return when(mode) {
            context.getString(R.string.day) -> 1
            context.getString(R.string.night) -> 2
            context.getString(R.string.auto) -> 0
            else -> -1
        }
    }

    /**
     * Reorders the stored code: for example, stored 0 (auto) gives 2 and stored 1 (day) gives 0.
     * An unknown code gives -1.
     */
    fun getNumber(): Int {
        return when(PreferenceManager.instance.dayNightMode) {
            0 -> 2
            1 -> 0
            2 -> 1
            else -> -1
        }
    }
}
