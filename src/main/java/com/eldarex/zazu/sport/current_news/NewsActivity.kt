/*
 * Displays one news item handed over in the launching intent. onCreate passes the NEWS extra to
 * the presenter. The NewsView callbacks then fill in the title, message, date and source link, and
 * build an auto-playing image carousel. When the intent carries a true AD flag, a one-time large
 * ad is shown and the flag is cleared on the intent. The toolbar's home button goes back, and the
 * share item sends the store link with the news title and link as plain text.
 */
package com.eldarex.zazu.sport.current_news

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.eldarex.zazu.sport.News
import com.eldarex.zazu.sport.R
import com.eldarex.zazu.sport.common.AdvertManager
import com.eldarex.zazu.sport.common.NetworkActivity
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.activity_news.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class NewsActivity : NetworkActivity(), NewsView,
        OnBannerListener {

    /**
     * Time in milliseconds between automatic carousel page changes.
     */
    private val BANNER_DELAY_TIME = 5000

    //region presenter

    @InjectPresenter
    lateinit var presenter: NewsPresenter

    //endregion

    //region AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        // This must run before initToolbar, which reads the title from presenter.news. A missing
        // extras bundle or a NEWS value that is null or not a News throws here.
        presenter.initialize(intent.extras!!.get("NEWS") as News)
        initToolbar()
        AdvertManager.getInstance().loadAd(adView)

        // Clearing the flag on the intent means that recreating the activity from the same intent
        // does not show the large ad again.
        if (intent.extras!!.containsKey("AD") && intent.extras!!.getBoolean("AD")) {
            // getExtras() returns a copy, so the flag is cleared on the intent itself
            intent.putExtra("AD", false)
            AdvertManager.getInstance().showBigBanner(this)
            // INVISIBLE hides the inline ad while keeping its layout space.
            adView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.news, menu)
        return true
    }

    //endregion

    //region toolbar

    private fun initToolbar() {
        supportActionBar?.title = presenter.news?.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    //endregion

    //region view

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun showNews(news: News) {
        message.text = news.message
        articleTitle.text = news.title
        // The long date format follows the device locale.
        val dateFormat = DateFormat.getLongDateFormat(this)
        date.text = dateFormat.format(news.date)
        // The link gets both link movement handling and a click handler that opens messageLink in
        // a browser via ACTION_VIEW.
        sourceLink.movementMethod = LinkMovementMethod.getInstance()
        sourceLink.text = news.messageLink
        sourceLink.onClick {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(news.messageLink))
            startActivity(browserIntent)
        }
        showImages(news)
    }

    private fun showImages(news: News) {
        banner.setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                Glide.with(context).load(path).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable?, transition: Transition<in Drawable>?) {
                        // A null resource leaves the scale type unchanged and sets a null
                        // drawable.
                        val height = resource?.intrinsicHeight
                        val width = resource?.intrinsicWidth
                        if (height != null) {
                            // For example, a drawable 600 tall uses CENTER_INSIDE; 400 tall by 300
                            // wide uses FIT_CENTER; 300 tall by 800 wide uses CENTER_CROP.
                            if (height >= 520) {
                                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            } else if (height >= width!!) {
                                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                            } else {
                                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                        }
                        imageView.setImageDrawable(resource)
                    }
                })
            }
        })
        banner.setBannerStyle(1)
        // Each entry of imageLinks becomes one page and is loaded through the Glide loader above.
        banner.setImages(news.imageLinks)
        banner.setBannerAnimation(Transformer.Default)
        banner.setOnBannerListener(this)
        banner.isAutoPlay(true)
        banner.setDelayTime(BANNER_DELAY_TIME)
        banner.setIndicatorGravity(6)
        banner.start()
    }

    override fun OnBannerClick(position: Int) {

    }

    //endregion

    //region menu

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {

            android.R.id.home -> onBackPressed()
            R.id.share -> share()
        }
        // Super is still called after the item is handled, and its result is returned for every
        // item.
        return super.onOptionsItemSelected(item)
    }

    //endregion

    //region override onBackPressed

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    //endregion

    //region share

    private fun share() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The shared text reads: app name and store link on the first line, then the title, then
        // the source link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.our_app) + " " + getAppLink() + "\n" +
                presenter.news?.title + "\n" +
                presenter.news?.messageLink)
        sendIntent.type = "text/plain"
        startActivity(sendIntent)
    }

    private fun getAppLink(): String {
        // The link is built from this app's own package name.
        return "https://play.google.com/store/apps/details?id=" + packageName
    }

    //endregion
}
