/*
 * Runs the app's activities under Robolectric against feeds served by a local MockWebServer, one
 * test per user-visible behaviour. Each test stores its sources in PreferenceManager before
 * building an activity, then polls and idles the main looper until loading ends. Results are read
 * from views, the adapter, started intents and the latest dialog. Rows are created and bound by
 * hand, and connectivity is switched through the shadow ConnectivityManager.
 */
package com.eldarex.zazu.sport

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.eldarex.zazu.sport.all_news.AllNewsActivity
import com.eldarex.zazu.sport.common.PreferenceManager
import com.eldarex.zazu.sport.current_news.NewsActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

/** One test a job of ../shared/PROJECT.md, through the app as its manifest joins it. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * Started before each test and shut down after it, so requestCount counts only that test's
     * requests.
     */
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * All four fixture titles, newest first: football serves newest[1] and newest[2], and tennis
     * serves newest[0] and newest[3], as the refresh and item tests rely on.
     */
    private val newest = listOf("Five-set comeback in the final", "Late goal settles the derby",
            "Cup draw pairs the holders with a second-tier side", "New coach for the world number three")

    /**
     * Two items, one whose pubDate is not in the RFC 822 form RSS uses; the merge test expects
     * that item to be dropped and the other kept, last.
     */
    private val oddDate = "<rss><channel><item><title>Undated</title><pubDate>2026-12-14T09:00:00Z</pubDate></item>" +
            "<item><title>Dated</title><pubDate>Mon, 14 Dec 2026 09:00:00 GMT</pubDate></item></channel></rss>"

    @Before
    fun serveFeeds() {
        server.dispatcher = object : Dispatcher() {
            // The path /odd.xml gets the inline feed above, and /icon.png gets the launcher icon
            // as a real image. Any other path is read from stubs/feeds, relative to the working
            // directory, with a 404 when no such file exists.
            override fun dispatch(request: RecordedRequest) = if (request.path == "/odd.xml") MockResponse().setBody(oddDate)
            else File(if (request.path == "/icon.png")
                "src/main/res/mipmap-mdpi/ic_launcher.png" else "stubs/feeds" + request.path).let {
                if (it.isFile) MockResponse().setBody(Buffer().write(it.readBytes())) else MockResponse().setResponseCode(404)
            }
        }
        server.start()
    }

    @After
    fun stop() = server.shutdown()

    private fun feed(name: String) = server.url("/$name.xml").toString()

    private fun online(online: Boolean) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // NetworkUtil treats a null active network as not connected; the online case is a
        // connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(if (!online) null else ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
    }

    /**
     * Polls every 20 ms for up to 20 s, idling the paused main looper each time so results posted
     * from background threads get delivered; it fails with "timed out" if the condition never
     * holds.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", done())
    }

    private fun launch(vararg feeds: String): ActivityController<AllNewsActivity> {
        // Sources are stored before the activity is built, because its first load starts during
        // setup.
        PreferenceManager.instance.sources = feeds.toSet()
        val controller = Robolectric.buildActivity(AllNewsActivity::class.java).setup()
        // The progress bar going invisible marks the end of loading, whether or not items arrived.
        await { controller.get().findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        return controller
    }

    private fun titles(activity: AllNewsActivity) = activity.newsAdapter.news.map { it.title }

    private fun row(activity: AllNewsActivity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.allNews)
        // View type 0 is assumed for every row; the holder is created and bound directly, so the
        // row can be read or clicked without a layout pass.
        val holder = activity.newsAdapter.createViewHolder(list, 0)
        activity.newsAdapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun openItem(activity: AllNewsActivity, position: Int = 0): Intent {
        row(activity, position).performClick()
        // This is null when the click started nothing, as in the offline test.
        return shadowOf(activity).nextStartedActivity
    }

    private fun newsActivity(intent: Intent) = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()

    private fun drawer(activity: AllNewsActivity, item: Int) =
            activity.findViewById<android.support.design.widget.NavigationView>(R.id.navigation).menu.performIdentifierAction(item, 0)

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun startStoresDefaultSourcesAndLaunchesTheList() {
        assertTrue(app is RssApp && RssApp.rssApi != null)
        // This test stores no sources, so these three are the defaults written at start.
        assertEquals(3, PreferenceManager.instance.sources.size)
        assertTrue("https://www.espn.com/espn/rss/news" in PreferenceManager.instance.sources)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(AllNewsActivity::class.java.name, launcher.component!!.className)
    }

    @Test
    fun listMergesFeedsNewestFirstLeavingOutFailingOnes() {
        // Covers each failing kind (a 404 fixture, a refused port and a string that is no URL)
        // plus the odd-date feed; only the football, tennis and one odd item should remain.
        val activity = launch(feed("odd"), feed("football"), feed("missing"), "http://127.0.0.1:1/down.xml", "no address", feed("tennis")).get()
        assertEquals(newest + "Dated", titles(activity))
        assertEquals(newest[0], row(activity, 0).findViewById<TextView>(R.id.title).text)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.progressMessage).visibility)
    }

    @Test
    fun refreshEmptiesAndReloadsFromStoredSources() {
        val activity = launch(feed("football"), feed("tennis")).get()
        PreferenceManager.instance.sources = setOf(feed("tennis"))
        // onRefresh reads the newly stored set, not the one the activity started with.
        activity.onRefresh()
        // The adapter is emptied at once, before the new load answers.
        assertEquals(0, activity.newsAdapter.itemCount)
        await { activity.newsAdapter.itemCount > 0 }
        assertEquals(listOf(newest[0], newest[3]), titles(activity))
    }

    @Test
    fun refreshDuringTheFirstLoadShowsEachItemOnce() {
        val serve = server.dispatcher
        val refreshed = CountDownLatch(1)
        // Each response is held back until the latch opens, so the first load is still pending
        // when onRefresh runs.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = serve.dispatch(request).also { refreshed.await() }
        }
        PreferenceManager.instance.sources = setOf(feed("football"), feed("tennis"))
        val activity = Robolectric.buildActivity(AllNewsActivity::class.java).setup().get()
        activity.onRefresh()
        refreshed.countDown()
        // The four requests are two from the first load and two from the refresh. The extra sleep
        // and idle let a late first-load result land, and it must not duplicate items.
        await { server.requestCount == 4 && activity.newsAdapter.itemCount > 0 }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(newest, titles(activity))
    }

    @Test
    fun offlineShowsNoConnectionAndSnackbar() {
        val activity = launch(feed("football")).get()
        online(false)
        activity.onRefresh()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_connection).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.allNews).visibility)
        row(activity, 0).performClick()
        assertTrue(activity.snackbar.isShownOrQueued)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        val offlineStart = launch(feed("football")).get()
        assertEquals(View.VISIBLE, offlineStart.findViewById<View>(R.id.no_connection).visibility)
        // Only the first launch's request reached the server, because starting offline makes no
        // request at all.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun connectivityBroadcastShowsAndDismissesNotice() {
        val activity = launch(feed("football")).get()
        online(false)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.snackbar.isShownOrQueued)
        online(true)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Idling for a second lets the snackbar's dismissal finish, so isShownOrQueued turns
        // false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.snackbar.isShownOrQueued)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.allNews).visibility)
    }

    @Test
    fun openingAnItemShowsItAndEveryFourthAsksForAFullScreenAd() {
        val activity = launch(feed("football")).get()
        // The count of opens carries across clicks on the same activity; only the fourth open asks
        // for the full-screen ad.
        val ads = (1..4).map { openItem(activity, 1).getBooleanExtra("AD", false) }
        assertEquals(listOf(false, false, false, true), ads)
        val intent = openItem(activity, 1)
        val news = intent.getParcelableExtra<News>("NEWS")!!
        assertEquals(newest[2], news.title)
        // The fixture image link is not on the mock server, so it is replaced with the icon
        // address to give the banner an image it can load.
        assertEquals(listOf("http://localhost:8089/img/cup.png"), news.imageLinks)
        news.imageLinks = mutableListOf(server.url("/icon.png").toString())
        val item = newsActivity(intent.putExtra("NEWS", news))
        await { (item.findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ImageView).drawable != null }
        assertEquals(newest[2], item.supportActionBar!!.title)
        assertEquals(newest[2], item.findViewById<TextView>(R.id.articleTitle).text)
        assertEquals("The holders travel north.", item.findViewById<TextView>(R.id.message).text)
        assertEquals(news.messageLink, item.findViewById<TextView>(R.id.sourceLink).text.toString())
        assertEquals("December 16, 2026", item.findViewById<TextView>(R.id.date).text)
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.adView).visibility)
        assertEquals(View.INVISIBLE, newsActivity(intent.putExtra("AD", true)).findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun sourceLinkOpensTheItem() {
        val item = newsActivity(openItem(launch(feed("football")).get()))
        item.findViewById<View>(R.id.sourceLink).performClick()
        val view = shadowOf(item).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("http://localhost:8089/football/derby.html"), view.data)
    }

    @Test
    fun shareSendsBlurbStoreLinkTitleAndLink() {
        val item = newsActivity(openItem(launch(feed("football")).get()))
        shadowOf(item).clickMenuItem(R.id.share)
        val send = shadowOf(item).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(app.getString(R.string.our_app) + " https://play.google.com/store/apps/details?id=com.eldarex.zazu.sport\n" +
                newest[1] + "\nhttp://localhost:8089/football/derby.html", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun upClosesTheItemAndTheToggleOpensTheDrawer() {
        val activity = launch(feed("football")).get()
        val item = newsActivity(openItem(activity))
        shadowOf(item).clickMenuItem(android.R.id.home)
        assertTrue(item.isFinishing)
        val toolbar = activity.findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // DrawerLayout moves its opening slide forward in computeScroll, which runs while drawing,
        // so the window is drawn once into a bitmap before isDrawerOpen is checked.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun dayNightChoiceIsStoredAppliedAndKeepsTheList() {
        val controller = launch(feed("football"), feed("tennis"))
        val activity = controller.get()
        // Stored code 1 should map to the dialog's index 0, and code 2 to index 1.
        PreferenceManager.instance.dayNightMode = 1
        drawer(activity, R.id.day_night)
        val list = dialog().listView
        assertEquals(0, list.checkedItemPosition)
        // Picking the second label should store code 2 and switch to night mode.
        list.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, PreferenceManager.instance.dayNightMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val recreated = controller.get()
        assertNotSame(activity, recreated)
        assertEquals(newest, titles(recreated))
        // Two requests mean only the first load fetched; the recreated activity got its list
        // without loading again.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun sourcesDialogAddsAndRemovesStoredSources() {
        val activity = launch(feed("football")).get()
        drawer(activity, R.id.sources)
        val dialog = dialog()
        dialog.findViewById<EditText>(R.id.new_source)!!.setText(feed("tennis"))
        dialog.findViewById<View>(R.id.add)!!.performClick()
        assertEquals(setOf(feed("football"), feed("tennis")), PreferenceManager.instance.sources)
        val list = dialog.findViewById<ListView>(R.id.sourceList)!!
        // Set order is not fixed, so the removed source is whichever one the list shows first.
        val first = list.adapter.getItem(0)
        list.adapter.getView(0, null, list).findViewById<View>(R.id.remove).performClick()
        assertEquals(setOf(feed("football"), feed("tennis")) - first, PreferenceManager.instance.sources)
        activity.onRefresh()
        await { activity.newsAdapter.itemCount > 0 }
        // Both fixture feeds have two items, so the count holds whichever source was removed.
        assertEquals(2, activity.newsAdapter.itemCount)
    }

    @Test
    fun rateOpensTheStoreAppOrElseTheWebPage() {
        val activity = launch(feed("football")).get()
        drawer(activity, R.id.rate)
        assertEquals(Uri.parse("market://details?id=com.eldarex.zazu.sport"), shadowOf(activity).nextStartedActivity.data)

        val web = Uri.parse("https://play.google.com/store/apps/details?id=com.eldarex.zazu.sport")
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // From here on, startActivity throws when nothing resolves the intent, so the market:
        // intent fails and the test expects a fallback to the web address registered above.
        shadowOf(app).checkActivities(true)
        drawer(activity, R.id.rate)
        assertEquals(web, shadowOf(activity).nextStartedActivity.data)
    }
}
