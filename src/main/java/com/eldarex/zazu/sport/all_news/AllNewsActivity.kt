/*
 * The main news screen shows a list of news items and a side drawer with settings. In onCreate the
 * views are wired and, if the device is online, the presenter is asked to load news for the
 * sources saved in PreferenceManager. The presenter then reports back through the AllNewsView
 * methods showProgress, hideProgress and showNews. A swipe-down calls onRefresh, which empties the
 * list and asks the presenter to load again. checkInternet is called at startup, on refresh and
 * when the base class hides its no-internet message, and it switches between the list and the
 * no_connection placeholder.
 */
package com.eldarex.zazu.sport.all_news

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.eldarex.zazu.sport.News
import com.eldarex.zazu.sport.R
import com.eldarex.zazu.sport.Sources
import com.eldarex.zazu.sport.common.AdvertManager
import com.eldarex.zazu.sport.common.DayNightController
import com.eldarex.zazu.sport.common.NetworkActivity
import com.eldarex.zazu.sport.common.NetworkUtil
import com.eldarex.zazu.sport.common.PreferenceManager
import com.eldarex.zazu.sport.common.SourcesAdapter
import com.eldarex.zazu.sport.current_news.NewsActivity

import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Implementing AllNewsView lets the presenter drive the screen, and implementing OnRefreshListener
 * lets the activity receive the swipe gesture.
 */
class AllNewsActivity : NetworkActivity(), AllNewsView, SwipeRefreshLayout.OnRefreshListener {
    companion object {
        var ITEMS_PER_AD = 4
    }

    lateinit private var drawerLayout: DrawerLayout
    lateinit private var drawerToggle: ActionBarDrawerToggle
    lateinit private var progressBar: ProgressBar
    lateinit private var progressMessage: TextView

    /**
     * Starts empty; showNews replaces its whole news list and onRefresh clears it.
     */
    lateinit var newsAdapter: AllNewsAdapter
    private var sources= Sources()

    /**
     * It is first used after super.onCreate, in the isShowBigBannerInStart check and in
     * initialize.
     */
    @InjectPresenter
    lateinit var presenter: AllNewsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initToolbar()
        // Tapping an item passes that News to openNewsActivity.
        newsAdapter = AllNewsAdapter(ArrayList()) { allNewsItem: News -> openNewsActivity(allNewsItem) }
        allNews.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        allNews.adapter = newsAdapter
        progressBar = findViewById(R.id.progressBar) as ProgressBar
        progressMessage= findViewById(R.id.progressMessage) as TextView
        drawerLayout = findViewById(R.id.drawer_layout) as DrawerLayout
        // Swipe gestures on the layout are routed to onRefresh.
        swipeToRefreshLayout.setOnRefreshListener(this)
        setupDrawerContent()
        // The toggle is added as a drawer listener so the toolbar icon follows the drawer as it
        // opens and closes.
        drawerToggle = setupDrawerToggle()
        drawerLayout.addDrawerListener(drawerToggle)
        // The full-screen banner appears at startup only when the presenter allows it.
        if(presenter.isShowBigBannerInStart())
            AdvertManager.getInstance().showBigBanner(this)
        // When offline, checkInternet has already shown the placeholder, and nothing is requested
        // here.
        if(checkInternet())
        // The saved sources are copied into a new mutable list before they are handed to the
        // presenter.
        presenter.initialize(PreferenceManager.instance.sources.toMutableList())

    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
    }

    /**
     * The bar and its message are toggled together.
     */
    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        progressMessage.visibility=View.VISIBLE
    }

    override fun hideProgress() {
        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        progressBar.visibility = View.INVISIBLE
        progressMessage.visibility=View.INVISIBLE
    }


    override fun showNews(news: List<News>) {
        // This also stops the swipe spinner, which onRefresh leaves running until results arrive.
        swipeToRefreshLayout.isRefreshing = false
        // The list is replaced rather than appended to, and then the whole adapter is redrawn.
        newsAdapter.news = news
        newsAdapter.notifyDataSetChanged()

    }


    // Loads banner ads one after another, each ITEMS_PER_AD items apart.
    private fun loadBannerAd(index: Int, items: List<Any>) {
        if (index < items.size) {
            val item = items[index] as AdView
            item.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    loadBannerAd(index + ITEMS_PER_AD, items)
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    loadBannerAd(index + ITEMS_PER_AD, items)
                }
            }
            item.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Online, the list is cleared and only the progress message is shown while the presenter
     * reloads. Offline, only the spinner is stopped, because checkInternet has already swapped in
     * the placeholder.
     */
    override fun onRefresh() {
        if(checkInternet()) {
            newsAdapter.news = ArrayList()
            newsAdapter.notifyDataSetChanged()
            progressMessage.visibility = View.VISIBLE
            presenter.refresh(PreferenceManager.instance.sources.toMutableList())
        }else{
            swipeToRefreshLayout.isRefreshing = false
        }
    }

    /**
     * It returns the connection state and also switches the views as a side effect. Offline, it
     * hides the progress views, shows no_connection and hides the list.
     */
    private fun checkInternet(): Boolean {
        return if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            hideProgress()
            no_connection.visibility= View.VISIBLE
            allNews.visibility= View.INVISIBLE
            false
        }else{
            allNews.visibility=View.VISIBLE
            no_connection.visibility = View.INVISIBLE
            true
        }

    }
    /**
     * After the base class hides its message, this checks connectivity again so that either the
     * list or the placeholder is visible.
     */
    override fun hideNoInternet() {
        super.hideNoInternet()
        checkInternet()
    }
    /**
     * Offline, no screen is opened. Online, the item goes into the "NEWS" extra and the
     * presenter's banner decision goes into the "AD" extra.
     */
    private fun openNewsActivity(news:News) {
        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            showNoInternet()
        } else {
            val intent=Intent(this,NewsActivity::class.java)
            intent.putExtra("NEWS",news)
            intent.putExtra("AD",presenter.isShowBigBanner())
            startActivity(intent)
        }
    }

        override fun onOptionsItemSelected(item: MenuItem?): Boolean {
            // The home button opens the drawer instead of navigating up.
            return if (item?.getItemId() == android.R.id.home) {
                drawerLayout.openDrawer(GravityCompat.START)
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        }

        private fun setupDrawerContent() {
            // Returning true marks the tapped item as handled.
            navigation.setNavigationItemSelectedListener { menuItem: MenuItem ->
                selectDrawerItem(menuItem)
                true
            }
        }

        private fun selectDrawerItem(menuItem: MenuItem) {
            // Menu ids not listed here are ignored.
            when (menuItem.getItemId()) {
                R.id.day_night -> chooseDayNightMode()
                R.id.sources -> editSources()
                R.id.rate -> goToAppPage()
            }
        }

        private fun goToAppPage() {
            val appPackageName: String = getPackageName()
            // The market scheme opens the store app. If no activity can handle it,
            // ActivityNotFoundException is caught and the same page opens as a web address.
            try {
                 startActivity( Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch ( anfe: android.content.ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }

        private fun setupDrawerToggle(): ActionBarDrawerToggle {
            return ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.drawer_open, R.string.drawer_close)
        }

        /**
         * syncState runs after state has been restored, so the toggle icon matches whether the
         * drawer is open or closed.
         */
        override fun onPostCreate(savedInstanceState: Bundle?) {
            super.onPostCreate(savedInstanceState)
            drawerToggle.syncState()
        }

        /**
         * The toggle receives configuration changes so it can refresh its icon.
         */
        override fun onConfigurationChanged(newConfig: Configuration?) {
            super.onConfigurationChanged(newConfig)
            drawerToggle.onConfigurationChanged(newConfig)
        }

    /**
     * It shows a single-choice dialog of the day/night labels with the current mode preselected.
     * Picking a label saves its integer code, applies the mode, closes the dialog and recreates
     * the activity.
     */
    private fun chooseDayNightMode() {
        val builderSingle = android.support.v7.app.AlertDialog.Builder(this, R.style.DialogStyle)
        builderSingle.setTitle(R.string.choose_mode)
        val arrayAdapter = ArrayAdapter<String>(this, R.layout.dialog_item)
        arrayAdapter.addAll(resources.getStringArray(R.array.day_night).toList())
        builderSingle.setSingleChoiceItems(arrayAdapter, DayNightController.getNumber(), DialogInterface.OnClickListener { dialog, which ->
            val mode=resources.getStringArray(R.array.day_night)[which]
            PreferenceManager.instance.dayNightMode = DayNightController.getIntegerCode(this,mode)
            DayNightController.setMode()
            dialog.dismiss()
            this.recreate()


        })

        builderSingle.show()
    }
    /**
     * It opens a dialog that lists the saved sources and has a field for adding one. Additions
     * change only the stored preference, and the news list picks them up on the next refresh
     * because onRefresh reads the sources again.
     */
    private fun editSources() {
        val builderSingle = android.support.v7.app.AlertDialog.Builder(this,R.style.DialogStyle)
        builderSingle.setTitle(R.string.change_sources)
        builderSingle.setMessage(R.string.refresh)
        val arrayAdapter = SourcesAdapter(this)
        val editView=this.layoutInflater.inflate(R.layout.edit,null)
        editView.findViewById<ListView>(R.id.sourceList).adapter=arrayAdapter
        editView.findViewById<Button>(R.id.add).onClick {
            // The stored set is copied into a mutable list, the typed text is appended, and the
            // result is saved back as a set.
            var list=PreferenceManager.instance.sources.toMutableList()
            list.add(editView.findViewById<EditText>(R.id.new_source).text.toString())
            PreferenceManager.instance.sources = list.toSet()
            // The dialog's list is not tied to the preference, so the typed text is added to it
            // directly.
            arrayAdapter.add(editView.findViewById<EditText>(R.id.new_source).text.toString())
            arrayAdapter.notifyDataSetChanged()
        }
        builderSingle.setView(editView)
        builderSingle.show()

    }
}
