// Stands in for the views that the kotlin-android-extensions compiler plugin generates from
// res/layout/activity_main.xml (the plugin does not run under this Maven build).
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.eldarex.zazu.sport.R

val Activity.allNews: RecyclerView get() = findViewById(R.id.allNews)
val Activity.swipeToRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeToRefreshLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.no_connection: View get() = findViewById(R.id.no_connection)
val Activity.navigation: NavigationView get() = findViewById(R.id.navigation)
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
