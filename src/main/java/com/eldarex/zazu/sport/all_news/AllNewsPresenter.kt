package com.eldarex.zazu.sport.all_news

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.eldarex.zazu.sport.News
import com.eldarex.zazu.sport.RssApp
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toSingle
import io.reactivex.schedulers.Schedulers
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

@InjectViewState
class AllNewsPresenter : MvpPresenter<AllNewsView>() {
    val news = mutableListOf<News>()
    private var initialized = false
    var sources: List<String>? = mutableListOf()
    private var howMuchOpened = 0
    private var howMuchCreated = 0

    /**
     * pubDate is parsed with English day and month names, whatever the device locale. A new formatter
     * is made on each use, as loads may parse on several io threads at once.
     */
    private val formatter get() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH)

    /**
     * Counts every call and returns true on the 4th, 8th, 12th call and so on.
     */
    fun isShowBigBanner(): Boolean {
        howMuchOpened++
        if (howMuchOpened % 4 == 0)
            return true

        return false
    }

    /**
     * True only on the first call over this presenter's life.
     */
    fun isShowBigBannerInStart(): Boolean {
        howMuchCreated++
        if (howMuchCreated == 1)
            return true

        return false
    }

    /**
     * Sources are stored on every call, but only the first call shows progress and loads.
     */
    fun initialize(sources: List<String>?) {
        this.sources = sources
        if (!initialized) {
            initialized = true
            viewState.showProgress()
            loadNews(sources)
        }
    }

    fun refresh(sources: List<String>?) {
        loadNews(sources)
    }

    private fun loadNews(sources: List<String>?) {
        // The list is emptied at once, before any feed answers.
        news.clear()
        // Each load gathers on the io thread into its own list; `news` is changed on the main thread
        // only.
        val loaded = mutableListOf<News>()

        // A source whose request throws, yields null or fails (unreachable, HTTP error, not RSS) is
        // left out, and so is an item whose pubDate can't be parsed; null or empty sources merge
        // nothing, so an empty list is shown.
        Observable.merge((sources ?: emptyList()).mapNotNull {
            try {
                RssApp.rssApi?.getData(it)?.onErrorResumeNext(Observable.empty())
            } catch (e: Exception) {
                null
            }
        })
                .toList()
                .flatMap { items ->
                    items.map { item ->
                        item.channel.item.forEach { formatter.parse(it.pubDate, ParsePosition(0))?.let { date ->
                            loaded.add(News(it.title, it.description, it.content, it.link, date, it.link, it.enclosure, it.altEnclosure)) } }

                        // newest first
                        loaded.sortWith(Comparator { news1, news2 ->
                            when {
                                news1.date > news2.date -> -1
                                news1.date < news2.date -> 1
                                else -> 0
                            }
                        })
                    }

                    // The value emitted here is ignored; the subscriber reads `loaded` directly.
                    return@flatMap Observable.fromArray(loaded).toSingle()
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(Single.just(Observable.fromArray()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Also reached after an error through onErrorResumeNext, so whatever was
                    // gathered is shown and progress hidden.
                    news.clear()
                    news.addAll(loaded)
                    viewState.showNews(news)
                    viewState.hideProgress()
                }
    }
}
