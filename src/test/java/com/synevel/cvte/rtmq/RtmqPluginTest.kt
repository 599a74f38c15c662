/*
 * Registers the generated plugins on a bare FlutterEngine and dispatches calls on the "rtmq"
 * channel, turning each reply into a string. Unlike the activity test, call does not idle the
 * looper, so only replies given during dispatch are seen; any other outcome leaves "none".
 */
package com.synevel.cvte.rtmq

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.GeneratedPluginRegistrant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RtmqPluginTest {
    private val engine = FlutterEngine(RuntimeEnvironment.getApplication()).also { GeneratedPluginRegistrant.registerWith(it) }

    private fun call(method: String, arguments: Any? = null, dart: DartExecutor = engine.dartExecutor): String {
        var reply = "none"
        dart.dispatch("rtmq", MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        return reply
    }

    /**
     * Only uid varies between calls; an empty uid makes init answer false.
     */
    private fun init(uid: String?) = call("init", mapOf("host" to "127.0.0.1", "appid" to "a", "cid" to "c", "uid" to uid, "platform" to 2))

    @Test
    fun initConnectsOnlyWithAUid() {
        assertEquals("success false", init(""))
        assertEquals("success true", init("u1"))
    }

    @Test
    fun sendIMSingleCommandAnswersTheSendMessage() {
        init("u1")
        val command = mapOf("toAppid" to "a", "toPlatform" to arrayListOf(2), "msg" to "hi", "ttl" to 1)
        assertEquals("success sent to [u1]", call("sendIMSingleCommand", command + ("toUid" to arrayListOf("u1"))))
        // An empty toUid list still answers success, with an explanation as the result instead of
        // an error.
        assertEquals("success toUid is empty", call("sendIMSingleCommand", command + ("toUid" to arrayListOf<String>())))
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", call("openTheDoor"))
    }

    @Test
    fun legacyRegistrationGivesTheSameChannel() {
        val dart = DartExecutor()
        // The Registrar hands out only this separate executor, so the answer shows that the legacy
        // entry point registers the same handler on the messenger it is given.
        RtmqPlugin.registerWith(PluginRegistry.Registrar { dart })
        assertEquals("success Android 15", call("getPlatformVersion", dart = dart))
    }
}
