/*
 * Keeps one shared channel to Dart that runs both ways. Incoming calls go to the first attached
 * view whose methodNameList contains the method name. That view's Boolean reply becomes a success,
 * an error or "not implemented" on the Result. Outgoing calls send the name of a connection or
 * mirror status enum to Dart. initChannel must run before either outgoing call, and views must be
 * attached before Dart calls the methods they list.
 */
package com.evrebex.synevel.assistant.channel

import com.evrebex.synevel.assistant.common.base.BaseView
import com.evrebex.synevel.assistant.common.base.IBasePresenter
import com.evrebex.synevel.assistant.common.base.IBaseView
import com.evrebex.synevel.assistant.module.devices.ConnectStatus
import com.evrebex.synevel.assistant.module.screenshare.MirrorStatus

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * methodChannel管理类.
 *
 */
class NativeMethodHandler : IMethodHandler, MethodChannel.MethodCallHandler {
    private val tag = javaClass.simpleName

    companion object {
        private const val kChannel = "com.evrebex.synevel.assistant.channel/native"
        private const val kOnConnectStateChange = "onConnectStateChange"
        private const val kOnMirrorStateChange = "onMirrorStateChange"

        /**
         * 单例获取
         */
        val instance: NativeMethodHandler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // Created on first access to instance; the synchronized lazy mode lets only one thread
            // build it.
            NativeMethodHandler()
        }
    }

    /**
     * Until initChannel runs, onConnectStateChange and onMirrorStateChange throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var methodChannel: MethodChannel

    /**
     * Each constant maps to one of the three ways onMethodCall answers a MethodChannel.Result.
     */
    enum class ResultCode {
        SUCCESS,
        ERROR,
        NO_IMPLEMENTED
    }

    /**
     * Order matters because notifyAll stops at the first match; attachView does not check for
     * duplicates.
     */
    private val viewList: MutableList<BaseView<out IBaseView, out IBasePresenter<out IBaseView>>> = mutableListOf()

    override fun initChannel(flutterEngine: FlutterEngine) {
        // Uses the same channel name as MainActivity, whose handler passes on here every name it
        // does not handle itself.
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, kChannel)
        methodChannel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // resultData is always null here, so handlers cannot pass data back through it, and a
        // success always returns null to Dart.
        when (notifyAll(call.method, call.arguments, null)) {
            ResultCode.SUCCESS -> result.success(null)
            ResultCode.ERROR -> result.error("UNAVAILABLE", "调用失败", null)
            ResultCode.NO_IMPLEMENTED -> result.notImplemented()
        }
    }

    /**
     * 分发所有的调用事件
     */
    private fun notifyAll(method: String, arguments: Any?, resultData: Any?): ResultCode {
        for (view in viewList) {
            // If two attached views both list "x", the one attached first handles it and the later
            // one never sees the call.
            if (!view.methodNameList.contains(method)) {
                continue
            }
            // 存在于列表，尝试处理
            return view.onHandleMethod(method, arguments, resultData).run {
                if (this) {
                    ResultCode.SUCCESS
                } else {
                    ResultCode.ERROR
                }
            }
        }
        // Reached when the list is empty or no view lists the method name.
        return ResultCode.NO_IMPLEMENTED
    }

    /**
     * 连接状态变更通知Dart侧
     * @see ConnectStatus
     */
    fun onConnectStateChange(connectStatus: ConnectStatus) {
        // Dart receives the enum constant's name as a String, not its ordinal.
        methodChannel.invokeMethod(kOnConnectStateChange, connectStatus.name)
    }

    /**
     * 镜像状态变更通知Dart侧
     * @see MirrorStatus
     */
    fun onMirrorStateChange(mirrorStatus: MirrorStatus) {
        methodChannel.invokeMethod(kOnMirrorStateChange, mirrorStatus.name)
    }

    /**
     * 添加视图View
     * @see BaseView
     */
    fun attachView(view: BaseView<out IBaseView, out IBasePresenter<out IBaseView>>) {
        viewList.add(view)
    }

    /**
     * 移除视图View
     * @see BaseView
     */
    fun detachView(view: BaseView<out IBaseView, out IBasePresenter<out IBaseView>>) {
        // Removes only the first occurrence if the same view was attached more than once.
        viewList.remove(view)
    }
}
