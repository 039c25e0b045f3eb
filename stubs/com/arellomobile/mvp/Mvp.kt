// Stand-in for Moxy 1.x (com.arellomobile.mvp), which no registry here serves: the members this app
// calls, written from its callers. Presenters and view states are found by the names the project's
// hand-written $$PresentersBinder and $$ViewStateProvider classes carry.
package com.arellomobile.mvp

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.viewstate.MvpViewState
import java.util.UUID

interface MvpView

@Target(AnnotationTarget.CLASS)
annotation class InjectViewState

abstract class ViewStateProvider {
    abstract fun getViewState(): MvpViewState<out MvpView>
}

abstract class PresenterBinder<PresentersContainer> {
    abstract fun getPresenterFields(): List<PresenterField<in PresentersContainer>>
}

@Suppress("UNCHECKED_CAST")
abstract class MvpPresenter<View : MvpView> {
    private val mvpViewState = (Class.forName(javaClass.name + "\$\$ViewStateProvider").newInstance()
            as ViewStateProvider).getViewState() as MvpViewState<View>

    /** Records each command and passes it on to the attached views. */
    val viewState: View get() = mvpViewState as View

    fun attachView(view: View) = mvpViewState.attachView(view)

    fun detachView(view: View) = mvpViewState.detachView(view)
}

/**
 * Binds the activity's presenters before its own onCreate code runs and keeps them across a
 * recreate; the activity is their view while it is started. Presenters are dropped when it finishes.
 */
@Suppress("UNCHECKED_CAST")
open class MvpAppCompatActivity : AppCompatActivity() {
    private lateinit var mvpKey: String
    private val presenters = mutableListOf<MvpPresenter<MvpView>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpKey = savedInstanceState?.getString(KEY_MVP) ?: UUID.randomUUID().toString()
        val binder = Class.forName(javaClass.name + "\$\$PresentersBinder").newInstance() as PresenterBinder<Any>
        for (field in binder.getPresenterFields()) {
            val presenter = store.getOrPut(mvpKey) { HashMap() }.getOrPut(field.tag) { field.providePresenter(this) }
            field.bind(this, presenter)
            presenters.add(presenter as MvpPresenter<MvpView>)
        }
    }

    override fun onStart() {
        super.onStart()
        presenters.forEach { it.attachView(this as MvpView) }
    }

    override fun onStop() {
        presenters.forEach { it.detachView(this as MvpView) }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MVP, mvpKey)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) store.remove(mvpKey)
    }

    companion object {
        private const val KEY_MVP = "MvpKey"
        private val store = HashMap<String, MutableMap<String?, MvpPresenter<*>>>()
    }
}
