package com.eldarex.zazu.sport

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.eldarex.zazu.sport.common.PreferenceManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start, not a test: Robolectric plays the Android host. It creates the manifest's application,
 * stores the feed addresses given as -Dfeeds=a,b as the sources, launches the launcher activity and,
 * once loading ends, prints each row's date and title, or the no-connection text.
 * Run: mvn -q test -Dtest=AppStart -Dfeeds=...
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        System.getProperty("feeds")?.takeIf { it.isNotBlank() }?.let {
            PreferenceManager.instance.sources = it.split(",").map(String::trim).toSet()
        }
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()

        val deadline = System.currentTimeMillis() + 120_000
        do {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        } while (activity.findViewById<View>(R.id.progressBar).visibility == View.VISIBLE
                && System.currentTimeMillis() < deadline)

        val noConnection = activity.findViewById<TextView>(R.id.no_connection)
        if (noConnection.visibility == View.VISIBLE) return println(noConnection.text)
        val list = activity.findViewById<RecyclerView>(R.id.allNews)
        val adapter = list.adapter!!
        for (position in 0 until adapter.itemCount) {
            val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(row, position)
            println(row.itemView.findViewById<TextView>(R.id.date).text.toString() + "  " +
                    row.itemView.findViewById<TextView>(R.id.title).text)
        }
    }
}
