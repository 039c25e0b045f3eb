/*
 * Supplies AllNewsActivity's presenter through the Moxy MVP library. getPresenterFields returns a
 * list with one field descriptor. Its providePresenter builds a new AllNewsPresenter, and its bind
 * stores that presenter in the activity's presenter property.
 */
package com.eldarex.zazu.sport.all_news

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `AllNewsActivity$$PresentersBinder` : PresenterBinder<AllNewsActivity>() {
    override fun getPresenterFields(): List<PresenterField<in AllNewsActivity>> {
        val presenters = ArrayList<PresenterField<AllNewsActivity>>()

        presenters.add(presenterBinder())

        return presenters
    }

    open inner class presenterBinder : PresenterField<AllNewsActivity>("presenter", PresenterType.LOCAL, null, AllNewsPresenter::class.java) {

        override fun bind(target: AllNewsActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if bind receives any other presenter type.
            target.presenter= presenter as AllNewsPresenter
        }

        override fun providePresenter(delegated: AllNewsActivity): MvpPresenter<*> {
            return AllNewsPresenter()
        }

    }
}
