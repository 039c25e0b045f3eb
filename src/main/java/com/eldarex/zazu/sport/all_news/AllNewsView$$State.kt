/*
 * Stands in for AllNewsView, recording each call as a command and forwarding it to the attached
 * views. Each method builds its command and registers it with beforeApply. It then calls every
 * attached view and finishes with afterApply. When no view is attached, the call is only recorded.
 */
package com.eldarex.zazu.sport.all_news

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.eldarex.zazu.sport.News

class `AllNewsView$$State` : MvpViewState<AllNewsView>(), AllNewsView {
    /**
     * Under AddToEndSingleStrategy, only the latest command with this name is kept, at the end of
     * the queue.
     */
    inner class ShowProgressCommand : ViewCommand<AllNewsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AllNewsView) {
            mvpView.showProgress()
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays recorded without reaching any
        // view.
        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews)
            view.showProgress()

        mViewCommands.afterApply(command)
    }
    inner class HideProgressCommand : ViewCommand<AllNewsView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AllNewsView) {
            mvpView.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews)
            view.hideProgress()

        mViewCommands.afterApply(command)
    }
    /**
     * Keeps the list reference it was given, so a later replay shows whatever that list holds at
     * that time.
     */
    inner class ShowNewsCommand(val news : List<News>) : ViewCommand<AllNewsView>("showNews", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AllNewsView) {
            mvpView.showNews(news)
        }
    }

    override fun showNews(news: List<News>) {
        val command = ShowNewsCommand(news)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews)
            view.showNews(news)

        mViewCommands.afterApply(command)
    }
}
