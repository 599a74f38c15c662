/*
 * Receives device commands by method name, passes them to a DevicesPresenter and sends each
 * ConnectStatus back through NativeMethodHandler. The init block registers the view with the
 * handler, lists the three method names and attaches the presenter. Dispose undoes this and clears
 * the presenter, after which every command is a no-op.
 */
package com.evrebex.synevel.assistant.module.devices

import com.evrebex.synevel.assistant.channel.NativeMethodHandler
import com.evrebex.synevel.assistant.common.base.BaseView

class DevicesView : BaseView<DevicesContract.IView, DevicesContract.IPresenter>(),
    DevicesContract.IView, IDevicesCallback {

    private val kOnDevicesViewDispose = "onDevicesViewDispose"
    private val kStartConnectByAirCode = "startConnectByAirCode"
    private val kStopConnect = "stopConnect"

    init {
        NativeMethodHandler.instance.attachView(this)
        methodNameList.add(kOnDevicesViewDispose)
        methodNameList.add(kStartConnectByAirCode)
        methodNameList.add(kStopConnect)

        presenter?.attachView(this)
    }

    override fun injectPresenter(): DevicesContract.IPresenter {
        return DevicesPresenter()
    }

    /**
     * Returns true for every method, unknown names included; a start whose arguments are not a
     * String is ignored without error.
     */
    override fun onHandleMethod(method: String, arguments: Any?, resultData: Any?): Boolean {
        when (method) {
            kOnDevicesViewDispose -> {
                onDevicesViewDispose()
            }
            kStartConnectByAirCode -> {
                if (arguments is String) {
                    startConnectByAirCode(arguments)
                }
            }
            kStopConnect -> {
                stopConnect()
            }
        }
        return true
    }

    override fun onDevicesViewDispose() {
        NativeMethodHandler.instance.detachView(this)
        presenter?.detachView(this)
        // With presenter null, later calls through presenter?. do nothing.
        presenter = null
    }

    override fun startConnectByAirCode(airCode: String) {
        presenter?.startConnectByAirCode(airCode)
    }

    override fun stopConnect() {
        presenter?.stopConnect()
    }

    override fun onConnectStateChange(connectStatus: ConnectStatus) {
        NativeMethodHandler.instance.onConnectStateChange(connectStatus)
    }
}
