/*
 * Defines the screen-share contract: the presenter sets up and tears down the SDK, starts and
 * stops mirroring and takes the permission result, while the view receives each MirrorStatus
 * change.
 */
package com.evrebex.synevel.assistant.module.screenshare

import android.content.Context
import android.content.Intent
import com.evrebex.synevel.assistant.common.base.IBasePresenter
import com.evrebex.synevel.assistant.common.base.IBaseView

interface ScreenShareContract {

    interface IView : IBaseView {
        /**
         * 镜像状态变化 (成功 / 异常 / 被服务端断开 / 退出)
         */
        fun onMirrorStateChange(mirrorStatus: MirrorStatus)
    }

    interface IPresenter : IBasePresenter<IView> {
        fun initScreenShare(context: Context)
        fun destroyScreenShare()
        fun startScreenShare(context: Context)
        fun stopScreenShare()
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
