// Stand-in for Moxy 1.x (com.arellomobile.mvp.viewstate): records view commands through their
// strategy and replays them to a view that attaches.
package com.arellomobile.mvp.viewstate

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

abstract class ViewCommand<View : MvpView>(val tag: String, val stateStrategyType: Class<out StateStrategy>) {
    abstract fun apply(mvpView: View)
}

class ViewCommands<View : MvpView> {
    private val state = mutableListOf<ViewCommand<View>>()

    fun beforeApply(command: ViewCommand<View>) = command.stateStrategyType.newInstance().beforeApply(state, command)

    fun afterApply(command: ViewCommand<View>) = command.stateStrategyType.newInstance().afterApply(state, command)

    fun reapply(view: View) = state.toList().forEach {
        it.apply(view)
        afterApply(it)
    }
}

abstract class MvpViewState<View : MvpView> {
    protected val mViewCommands = ViewCommands<View>()
    protected val mViews: MutableSet<View> = LinkedHashSet()

    fun attachView(view: View) {
        // This stub replays every recorded command on each attach, while Moxy skips the commands a
        // view had already received before it detached.
        if (mViews.add(view)) mViewCommands.reapply(view)
    }

    fun detachView(view: View) {
        mViews.remove(view)
    }
}
