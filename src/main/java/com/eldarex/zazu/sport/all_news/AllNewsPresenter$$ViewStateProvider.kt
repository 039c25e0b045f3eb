/*
 * Gives AllNewsPresenter a fresh AllNewsView$$State to use as its view state.
 */
package com.eldarex.zazu.sport.all_news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AllNewsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AllNewsView$$State`()
}
