package com.eldarex.zazu.sport.current_news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Generated Helper class for providing view state for [NewsPresenter]
 */

class `NewsPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Every presenter gets its own fresh state, which records the commands for its views.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `NewsView$$State`()
}
