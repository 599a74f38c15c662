package com.evrebex.synevel.assistant.common

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Sends a call as Dart would and tells the reply in words. */
    private fun call(channel: String, method: String, arguments: Any? = null): String {
        var reply = "none"
        activity.flutterEngine.dartExecutor.dispatch(channel, MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    @Test
    fun startsWithTheRtmqPlugin() {
        assertEquals("success Android 15", call("rtmq", "getPlatformVersion"))
    }
}
