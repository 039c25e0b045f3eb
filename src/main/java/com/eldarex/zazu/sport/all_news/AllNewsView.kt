/*
 * Contract for the all-news screen, covering progress toggling and showing loaded news, with only
 * each command's latest call kept.
 */
package com.eldarex.zazu.sport.all_news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.eldarex.zazu.sport.News

@StateStrategyType(AddToEndSingleStrategy::class)
interface AllNewsView : MvpView {
    fun showProgress()
    fun hideProgress()
    fun showNews(news: List<News>)
}
