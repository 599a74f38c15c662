/*
 * Receives screen-share commands by method name, passes them with its Context to a
 * ScreenSharePresenter and sends each MirrorStatus back through NativeMethodHandler. The init
 * block registers the view with the handler, lists the five method names and attaches the
 * presenter; dispose reverses this and clears the presenter. The permission result does not arrive
 * as a named method. onActivityResult must be called on this view directly so the presenter can
 * start mirroring.
 */
package com.evrebex.synevel.assistant.module.screenshare

import android.content.Context
import android.content.Intent
import com.evrebex.synevel.assistant.channel.NativeMethodHandler
import com.evrebex.synevel.assistant.common.base.BaseView

/**
 * This Context goes to the presenter for SDK setup and for the permission prompt, where it is cast
 * to MainActivity.
 */
class ScreenShareView(var context: Context) :
    BaseView<ScreenShareContract.IView, ScreenShareContract.IPresenter>(),
    ScreenShareContract.IView, IScreenShareCallback {

    private val kOnScreenShareViewDispose = "onScreenShareViewDispose"
    private val kInitScreenShare = "initScreenShare"
    private val kDestroyScreenShare = "destroyScreenShare"
    private val kStartScreenShare = "startScreenShare"
    private val kStopScreenShare = "stopScreenShare"

    init {
        NativeMethodHandler.instance.attachView(this)
        methodNameList.add(kOnScreenShareViewDispose)
        methodNameList.add(kInitScreenShare)
        methodNameList.add(kDestroyScreenShare)
        methodNameList.add(kStartScreenShare)
        methodNameList.add(kStopScreenShare)

        presenter?.attachView(this)
    }

    override fun onScreenShareViewDispose() {
        NativeMethodHandler.instance.detachView(this)
        presenter?.detachView(this)
        // After this, every command routed here becomes a no-op through presenter?.
        presenter = null
    }

    override fun injectPresenter(): ScreenShareContract.IPresenter {
        return ScreenSharePresenter()
    }

    /**
     * Returns true for every method name, unknown ones included, and leaves resultData unused.
     */
    override fun onHandleMethod(method: String, arguments: Any?, resultData: Any?): Boolean {
        when (method) {
            kOnScreenShareViewDispose -> {
                onScreenShareViewDispose()
            }
            kInitScreenShare -> {
                initScreenShare()
            }
            kDestroyScreenShare -> {
                destroyScreenShare()
            }
            kStartScreenShare -> {
                startScreenShare()
            }
            kStopScreenShare -> {
                stopScreenShare()
            }
        }
        return true
    }


    override fun initScreenShare() {
        presenter?.initScreenShare(context)
    }

    override fun destroyScreenShare() {
        presenter?.destroyScreenShare()
    }

    override fun startScreenShare() {
        presenter?.startScreenShare(context)
    }

    override fun stopScreenShare() {
        presenter?.stopScreenShare()
    }

    override fun onMirrorStateChange(mirrorStatus: MirrorStatus) {
        NativeMethodHandler.instance.onMirrorStateChange(mirrorStatus)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

}
