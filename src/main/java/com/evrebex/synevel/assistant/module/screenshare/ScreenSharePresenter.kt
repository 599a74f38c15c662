/*
 * Runs screen mirroring through the ScreenShare SDK and reports its outcome to the view as
 * MirrorStatus. initScreenShare must run first, because it sets up the SDK and fetches the
 * MirrorManager that every other method uses. startScreenShare asks for screen-capture permission
 * and attaches one mirror listener per manager. onActivityResult then turns the granted result
 * into a MediaProjection and starts mirroring, and stopScreenShare ends it only while the SDK
 * reports MIRRORING.
 */
package com.evrebex.synevel.assistant.module.screenshare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.util.Log
import com.evrebex.synevel.assistant.common.MainActivity
import com.evrebex.synevel.assistant.common.base.BasePresenter
import com.evrebex.synevel.screensharesdk.MirrorManager
import com.evrebex.synevel.screensharesdk.ScreenShare
import com.evrebex.synevel.screensharesdk.ScreenShareStatus

class ScreenSharePresenter : BasePresenter<ScreenShareContract.IView>(),
    ScreenShareContract.IPresenter {

    private var mediaProjectionManager: MediaProjectionManager? = null
    private var tag: String = this::class.java.simpleName

    /**
     * onActivityResult matches this request code to recognise the answer to the capture-permission
     * prompt.
     */
    private val SCREEN_PROJECTION_REQUEST_CODE = 0x0001
    private lateinit var mirrorManager: MirrorManager
    /**
     * The mirror manager that already has this presenter's listener, so a later start adds none.
     */
    private var listenedManager: MirrorManager? = null

    override fun initScreenShare(context: Context) {
        //初始化
        ScreenShare.getInstance().init(context)

        mirrorManager = ScreenShare.getInstance().getMirrorManager()
    }

    override fun destroyScreenShare() {
        ScreenShare.getInstance().destroy()
    }

    override fun startScreenShare(context: Context) {
        // This only opens the permission dialog. Mirroring starts later in onActivityResult, so
        // the listener below, added once, is in place before startMirror.
        applyProjectionPermission(context)
        // The first start finds listenedManager null and adds a listener. Later starts with the
        // same manager return here, but a new manager from a re-run initScreenShare gets its own
        // listener.
        if (listenedManager === mirrorManager) return
        listenedManager = mirrorManager
        mirrorManager.addListener(object : MirrorManager.Listener {
            override fun onSuccess() {
                Log.i(tag, "屏幕镜像 onSuccess")
                getView()?.onMirrorStateChange(MirrorStatus.SUCCESS)
            }

            // Out-of-range and TCP info events are only logged; no MirrorStatus is sent for them.
            override fun onOutOfRange() {
                Log.i(tag, "屏幕镜像 onOutOfRange")
            }

            override fun onMirrorExitByServer() {
                Log.i(tag, "屏幕镜像 onMirrorExitByServer")
                getView()?.onMirrorStateChange(MirrorStatus.EXIT_BY_SERVER)
            }

            override fun onError() {
                Log.i(tag, "屏幕镜像 onError")
                getView()?.onMirrorStateChange(MirrorStatus.ERROR)
            }

            override fun onNotifyTcpInfo(info: Int) {
                Log.i(tag, "屏幕镜像 onNotifyTcpInfo:$info")
            }

            override fun onExit() {
                Log.i(tag, "屏幕镜像 onExit")
                getView()?.onMirrorStateChange(MirrorStatus.EXIT)
            }
        })
    }

    override fun stopScreenShare() {
        //停止屏幕镜像
        if (ScreenShare.getInstance().status == ScreenShareStatus.MIRRORING) {
            mirrorManager.stopMirror()
            Log.i(tag, "结束屏幕镜像")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SCREEN_PROJECTION_REQUEST_CODE -> {
                // Mirroring starts only when the prompt was not cancelled, an Intent came back and
                // applyProjectionPermission has set the manager.
                if (resultCode != Activity.RESULT_CANCELED && data != null && mediaProjectionManager != null) {
                    val mediaProjection = mediaProjectionManager!!.getMediaProjection(
                        resultCode,
                        data
                    )
                    mirrorManager.startMirror(mediaProjection)
                    Log.i(tag, "开始屏幕镜像")
                }
            }
        }
    }

    /**
     * Stores the manager for onActivityResult and launches the system capture prompt; context must
     * be a MainActivity, or the cast throws ClassCastException.
     */
    private fun applyProjectionPermission(context: Context) {
        mediaProjectionManager =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val intent = mediaProjectionManager?.createScreenCaptureIntent();
        (context as MainActivity).startActivityForResult(intent, SCREEN_PROJECTION_REQUEST_CODE)
    }
}
