/*
 * Tells the MVP library how to fill NewsActivity's presenter field, through a single entry keyed
 * "presenter" of LOCAL type. The library asks providePresenter for a new NewsPresenter and then
 * calls bind to store it into the activity's field.
 */
package com.eldarex.zazu.sport.current_news

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/**
 * Generated Helper class for binding presenters into [NewsActivity]
 */

class `NewsActivity$$PresentersBinder` : PresenterBinder<NewsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<NewsActivity>> {
        val presenters = ArrayList<PresenterField<NewsActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<NewsActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            NewsPresenter::class.java
    ) {
        public override fun bind(target: NewsActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as NewsPresenter
        }

        override fun providePresenter(delegated: NewsActivity): MvpPresenter<*> = NewsPresenter()
    }
}
