package com.evrebex.synevel.assistant.common.base

/**
 * 基础的View
 * 泛型：
 * @param V 继承自[IBaseView]的视图接口类
 * @param T 继承自[IBasePresenter<V>]的presenter类
 */
abstract class BaseView<V : IBaseView, T : IBasePresenter<V>> : IBaseView {
    val tag = javaClass.simpleName

    /**
     * 该界面相关的方法名列表
     * [NativeMethodHandler]在需要处理某个方法时，会先调用该界面是否处理
     * 该界面处理的方法名在这里注册，为待处理的方法名
     * @see NativeMethodHandler
     */
    val methodNameList: MutableList<String> = mutableListOf()

    /**
     * 注入仓库，这个步骤具体子类具体实现
     */
    var presenter: T? = injectPresenter()

    /**
     * 注入presenter，由子类实现
     */
    protected abstract fun injectPresenter(): T

    /**
     * 用于处理自定义方法的调用
     * @param method 方法名
     * @param arguments 参数
     * @param resultData 结果数据，用于返回给flutter
     * @return true表示处理了该方法，false表示处理失败，此时通过Result返回调用方错误
     */
    abstract fun onHandleMethod(
            method: String,
            arguments: Any?,
            resultData: Any?
    ): Boolean
}
