/*
 * Records each NewsView call as a command and forwards it to every attached view, so the MVP
 * library can replay commands to views that attach later. Each method follows the same order: it
 * builds the command, registers it with beforeApply, then calls the views and, only if any are
 * attached, afterApply.
 */
package com.eldarex.zazu.sport.current_news

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.eldarex.zazu.sport.News

/**
 * Generated Helper class for holding view state for [NewsView]
 */

class `NewsView$$State` : MvpViewState<NewsView>(), NewsView {

    //region progress

    inner class ShowProgressCommand : ViewCommand<NewsView>("showProgress", AddToEndSingleStrategy::class.java) {
        /**
         * Runs again on replay, repeating the call on a newly attached view.
         */
        public override fun apply(mvpView: NewsView) {
            mvpView.showProgress()
        }
    }

    override fun showProgress() {

        val showProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)

        // With no views attached, the method returns after beforeApply. The command stays queued
        // for later replay and afterApply is skipped.
        if (mViews == null || mViews.isEmpty())
            return
        for (view in mViews)
            view.showProgress()

        mViewCommands.afterApply(showProgressCommand)
    }

    inner class HideProgressCommand : ViewCommand<NewsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        public override fun apply(mvpView: NewsView) {
            mvpView.hideProgress()
        }
    }

    override fun hideProgress() {

        val hideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)

        if (mViews == null || mViews.isEmpty())
            return
        for (view in mViews)
            view.hideProgress()

        mViewCommands.afterApply(hideProgressCommand)
    }

    //region news

    inner class ShowNewsCommand(public val news: News) : ViewCommand<NewsView>("showNews", AddToEndSingleStrategy::class.java) {
        /**
         * On replay, the captured News is passed again, so a newly attached view shows the same
         * item.
         */
        public override fun apply(mvpView: NewsView) {
            mvpView.showNews(news)
        }
    }

    override fun showNews(news: News) {

        val showNewsCommand = ShowNewsCommand(news)
        mViewCommands.beforeApply(showNewsCommand)

        if (mViews == null || mViews.isEmpty())
            return
        for (view in mViews)
            view.showNews(news)

        mViewCommands.afterApply(showNewsCommand)
    }
}
