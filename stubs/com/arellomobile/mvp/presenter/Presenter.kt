// Stand-in for Moxy 1.x (com.arellomobile.mvp.presenter): the members this app calls.
package com.arellomobile.mvp.presenter

import com.arellomobile.mvp.MvpPresenter

annotation class InjectPresenter

/**
 * This stub has only LOCAL, while Moxy's PresenterType also has WEAK and GLOBAL.
 */
enum class PresenterType { LOCAL }

abstract class PresenterField<PresentersContainer>(
        val tag: String?,
        val presenterType: PresenterType,
        val presenterId: String?,
        val presenterClass: Class<out MvpPresenter<*>>
) {
    abstract fun bind(target: PresentersContainer, presenter: MvpPresenter<*>)

    abstract fun providePresenter(delegated: PresentersContainer): MvpPresenter<*>
}
