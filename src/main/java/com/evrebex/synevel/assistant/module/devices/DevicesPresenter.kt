/*
 * Drives device pairing through the ScreenShare singleton and turns its callbacks into
 * ConnectStatus updates for the attached view. A start sends CONNECTING at once. The pairing
 * callback then sends SUCCESS or ERROR, and a connection listener sends DISCONNECTED on a later
 * error or drop. Updates go through getView()?, so callbacks that arrive with no view attached are
 * dropped.
 */
package com.evrebex.synevel.assistant.module.devices

import android.util.Log
import com.evrebex.synevel.assistant.common.base.BasePresenter
import com.evrebex.synevel.screensharesdk.ConnectListener
import com.evrebex.synevel.screensharesdk.ScreenShare
import com.evrebex.synevel.screensharesdk.ServerConnectCallback
import com.evrebex.synevel.screensharesdk.connection.ConnectionInfo

class DevicesPresenter : BasePresenter<DevicesContract.IView>(), DevicesContract.IPresenter {

    private var tag: String = this::class.java.simpleName

    /**
     * 根据 airCode 连接
     */
    override fun startConnectByAirCode(airCode: String) {
        // CONNECTING is sent before the SDK call, so it reaches the view ahead of SUCCESS or ERROR
        // even if the callback fires at once.
        getView()?.onConnectStateChange(ConnectStatus.CONNECTING)

        //airCode 配对
        ScreenShare.getInstance().connectByAirCode(airCode, object : ServerConnectCallback {
            override fun onSuccess(info: String?) {
                getView()?.onConnectStateChange(ConnectStatus.SUCCESS)
            }

            // The error code is dropped, so every pairing failure reaches the view as the same
            // ERROR.
            override fun onError(info: String?, code: Int) {
                getView()?.onConnectStateChange(ConnectStatus.ERROR)
            }

            override fun onSyncWifi(info: String?) {

            }
        })

        //监听连接状态
        ScreenShare.getInstance().setConnectListener(object : ConnectListener {
            // Both listener callbacks map to DISCONNECTED, unlike the pairing onError above, which
            // maps to ERROR.
            override fun onError(info: String?, code: Int) {
                Log.d(tag, "传屏连接断开 onError:$info")
                getView()?.onConnectStateChange(ConnectStatus.DISCONNECTED)
            }

            override fun onDisconnect(info: ConnectionInfo?) {
                Log.d(tag, "传屏连接断开 onDisconnect:$info")
                getView()?.onConnectStateChange(ConnectStatus.DISCONNECTED)
            }
        })
    }

    /**
     * 断开连接
     */
    override fun stopConnect() {
        // Only ends the SDK connection; any DISCONNECTED update comes from the listener set at
        // start.
        ScreenShare.getInstance().disconnect()
    }
}
