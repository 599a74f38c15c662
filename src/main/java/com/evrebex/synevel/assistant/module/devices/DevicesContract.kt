/*
 * Defines the pairing contract: the presenter takes an air-code connect or a stop request, and the
 * view receives each resulting ConnectStatus change.
 */
package com.evrebex.synevel.assistant.module.devices

import com.evrebex.synevel.assistant.common.base.IBasePresenter
import com.evrebex.synevel.assistant.common.base.IBaseView

interface DevicesContract {

    interface IView : IBaseView {
        /**
         * 连接状态变化
         */
        fun onConnectStateChange(connectStatus: ConnectStatus)
    }

    interface IPresenter : IBasePresenter<IView> {
        fun startConnectByAirCode(airCode: String)
        fun stopConnect()
    }
}
