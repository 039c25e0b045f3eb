/*
 * These are the commands the news screen accepts. AddToEndSingleStrategy makes the view state keep
 * only the latest call of each, to replay to views that attach.
 */
package com.eldarex.zazu.sport.current_news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.eldarex.zazu.sport.News

@StateStrategyType(AddToEndSingleStrategy::class)
interface NewsView : MvpView {

    //region progress

    fun showProgress()

    fun hideProgress()

    //region news

    fun showNews(news: News)
}
