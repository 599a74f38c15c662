/*
 * Drives MainActivity under Robolectric by sending method calls on its native channel as Dart
 * would, then checks the reply and the calls the app pushes back toward Dart. The call helper
 * turns each reply into a string and idles the main looper, so work the handlers post runs before
 * the test reads toDart. answerPermission plays the screen-capture dialog for a pending
 * startActivityForResult. The @After step stops the connection and disposes both views between
 * tests.
 */
package com.evrebex.synevel.assistant.common

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import com.king.app.updater.UpdateConfig
import com.king.app.updater.constant.Constants
import com.king.app.updater.service.DownloadService
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.function.BiConsumer

private const val NATIVE = "com.evrebex.synevel.assistant.channel/native"

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val toDart = mutableListOf<String>()

    init {
        // Records every call the app sends toward Dart as "method arguments", the exact form the
        // assertions compare; the channel is dropped, so calls on any channel land in the same
        // list.
        activity.flutterEngine.dartExecutor.toDart = BiConsumer { _, call -> toDart += "${call.method} ${call.arguments}" }
    }

    /** Sends a call as Dart would and tells the reply in words. */
    private fun call(method: String, arguments: Any? = null, channel: String = NATIVE): String {
        // Stays "none" if the handler neither answers nor throws, which tells a silent handler
        // apart from the three kinds of reply.
        var reply = "none"
        activity.flutterEngine.dartExecutor.dispatch(channel, MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        // Runs the messages posted to the main looper, so events the handler posts reach toDart
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /** Answers the capture permission dialog as the user would. */
    private fun answerPermission(resultCode: Int) {
        // The request left by startScreenShare; a startScreenShare call must come first so that a
        // request is pending.
        val request = shadowOf(activity).nextStartedActivityForResult
        // The result carries a Binder under the projection extra in both the OK and the CANCELED
        // case, so only the result code differs between the tests.
        val data = Intent().putExtras(android.os.Bundle().apply {
            putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        })
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
    }

    /** The singletons outlive the activity: leave them as a new app finds them. */
    @After
    fun disposeViews() {
        // Disconnects before the views are disposed, because after onDevicesViewDispose connection
        // calls such as startConnectByAirCode answer notImplemented.
        call("stopConnect")
        call("onDevicesViewDispose")
        call("onScreenShareViewDispose")
    }

    @Test
    fun startsWithTheRtmqPluginAnsweringPlatformVersion() {
        assertEquals("success Android 15", call("getPlatformVersion", channel = "rtmq"))
    }

    @Test
    fun updateStartsTheDownloadServiceWithTheUrl() {
        // The result is an empty string, which prints as "success " with nothing after the space;
        // a null result would print as "success null".
        assertEquals("success ", call("startDownLoadAndUpdate", "http://127.0.0.1:1/app.apk"))
        val service = shadowOf(activity.application).nextStartedService
        assertEquals(DownloadService::class.java.name, service.component!!.className)
        // The url reaches DownloadService inside an UpdateConfig parcelable stored under
        // Constants.KEY_UPDATE_CONFIG.
        assertEquals("http://127.0.0.1:1/app.apk", service.getParcelableExtra<UpdateConfig>(Constants.KEY_UPDATE_CONFIG)!!.url)
        // A non-string argument is answered with the error code "error".
        assertEquals("error error", call("startDownLoadAndUpdate", 1))
    }

    @Test
    fun connectByAirCode() {
        call("startConnectByAirCode", 123456)
        call("startConnectByAirCode", "999")
        call("startConnectByAirCode", "123456")
        // Three calls give four state changes; neither the Int 123456 nor "999" ends in SUCCESS,
        // and only the string "123456" does.
        assertEquals(listOf("onConnectStateChange CONNECTING", "onConnectStateChange ERROR",
            "onConnectStateChange CONNECTING", "onConnectStateChange SUCCESS"), toDart)
    }

    @Test
    fun stopConnectDisconnects() {
        call("startConnectByAirCode", "123456")
        // Drops the connect events, so the list holds only what stopConnect sends.
        toDart.clear()
        assertEquals("success null", call("stopConnect"))
        assertEquals(listOf("onConnectStateChange DISCONNECTED"), toDart)
    }

    @Test
    fun mirrorsOnceConnectedAndPermitted() {
        call("startConnectByAirCode", "123456")
        call("initScreenShare")
        call("startScreenShare")
        // Clears the connect events, so the mirror events below come only from the permission
        // answer and the stop and destroy calls.
        toDart.clear()
        answerPermission(Activity.RESULT_OK)
        call("stopScreenShare")
        call("destroyScreenShare")
        // Granting the permission while connected gives SUCCESS, and stopping and then destroying
        // the share gives a single EXIT.
        assertEquals(listOf("onMirrorStateChange SUCCESS", "onMirrorStateChange EXIT"), toDart)
    }

    @Test
    fun mirrorFailsWhenNotConnected() {
        call("initScreenShare")
        call("startScreenShare")
        answerPermission(Activity.RESULT_OK)
        // There is no connect step here, so toDart needs no clearing and ERROR is the only event.
        assertEquals(listOf("onMirrorStateChange ERROR"), toDart)
    }

    @Test
    fun refusedPermissionSendsNothing() {
        call("startConnectByAirCode", "123456")
        call("initScreenShare")
        call("startScreenShare")
        toDart.clear()
        answerPermission(Activity.RESULT_CANCELED)
        // A cancelled dialog sends no mirror event at all, not even ERROR.
        assertEquals(emptyList<String>(), toDart)
    }

    @Test
    fun disposedViewsNoLongerAnswer() {
        call("onDevicesViewDispose")
        call("onScreenShareViewDispose")
        // After disposal, both views' methods answer notImplemented and send nothing toward Dart.
        assertEquals("notImplemented", call("startConnectByAirCode", "123456"))
        assertEquals("notImplemented", call("initScreenShare"))
        assertEquals(emptyList<String>(), toDart)
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", call("openTheDoor"))
    }
}
