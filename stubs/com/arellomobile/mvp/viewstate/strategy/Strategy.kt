// Stand-in for Moxy 1.x (com.arellomobile.mvp.viewstate.strategy): the one strategy this app uses.
package com.arellomobile.mvp.viewstate.strategy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
annotation class StateStrategyType(val value: KClass<out StateStrategy>)

interface StateStrategy {
    fun <View : MvpView> beforeApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>)

    fun <View : MvpView> afterApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>)
}

/** Keeps one command of each kind, the newest at the end. */
class AddToEndSingleStrategy : StateStrategy {
    override fun <View : MvpView> beforeApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>) {
        currentState.removeAll { it.tag == incomingCommand.tag }
        currentState.add(incomingCommand)
    }

    override fun <View : MvpView> afterApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>) {
    }
}
