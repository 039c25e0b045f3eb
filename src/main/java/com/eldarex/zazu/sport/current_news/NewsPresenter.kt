/*
 * Keeps the first News it is given. Every initialize call still sends the passed News to the view,
 * between showProgress and hideProgress.
 */
package com.eldarex.zazu.sport.current_news

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.eldarex.zazu.sport.News

@InjectViewState
class NewsPresenter : MvpPresenter<NewsView>() {

    var news: News? = null

    fun initialize(news: News) {
        if (this.news == null) {
            this.news = news
        }
        viewState.showProgress()
        viewState.showNews(news)
        viewState.hideProgress()
    }
}
