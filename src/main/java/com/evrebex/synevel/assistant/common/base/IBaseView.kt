package com.evrebex.synevel.assistant.common.base

/**
 * View基础接口类，具体实现还是在[BaseView]中实现
 * 该类的用途是为了链接[BaseView]和[IBasePresenter]，在泛型中添加该限制条件，避免[BaseView]的泛型中出现任意类
 * @see BaseView
 */
interface IBaseView
