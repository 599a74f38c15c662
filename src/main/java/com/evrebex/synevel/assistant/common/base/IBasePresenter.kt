package com.evrebex.synevel.assistant.common.base

/**
 * Presenter的基础接口，view不应该直接操作数据，需要通过presenter回调给仓库去请求数据
 */
interface IBasePresenter<V : IBaseView> {
    /**
     * 绑定视图
     * @param view 视图绑定，表示该presenter正在链接一个view视图
     */
    fun attachView(view: V)

    /**
     * 解绑视图
     * @param view 视图解绑
     */
    fun detachView(view: V)
}
