/*
 * Holds one view at a time: attachView replaces it, and detachView clears it even when given a
 * different view.
 */
package com.evrebex.synevel.assistant.common.base

/**
 * Presenter的基础类，保存attachView绑定的视图，detachView后为null
 */
abstract class BasePresenter<V : IBaseView> : IBasePresenter<V> {
    private var view: V? = null

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView(view: V) {
        this.view = null
    }

    fun getView(): V? = view
}
