/*
 * Bridges Dart calls on the "rtmq" method channel to the RtmqBase and RtmqIM wrappers.
 * onMethodCall dispatches on the method name. "init" passes connection arguments to RtmqBase.init
 * and returns its result. "sendIMSingleCommand" packs recipients and payload into a SingleCmdReq
 * and returns the response's message. "getPlatformVersion" reports the Android release. Each
 * wrapper is created lazily on its first call and then kept on the handler instance, so later
 * calls reuse it, and unknown method names get notImplemented.
 */
package com.synevel.cvte.rtmq

import android.os.Build

import com.renvivex.rtmq.base.jni.PlatformType
import com.renvivex.rtmq.base.jni.RtmqBase
import com.renvivex.rtmq.im.jni.RtmqIM
import com.renvivex.rtmq.im.jni.SingleCmdReq

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

import java.util.ArrayList

/** RtmqPlugin */
class RtmqPlugin : FlutterPlugin, MethodCallHandler {
    /**
     * Created on the first "init" call and reused by every later one.
     */
    private var rtmqBase: RtmqBase? = null
    /**
     * Created on the first "sendIMSingleCommand" call and held on the instance given to
     * setMethodCallHandler.
     */
    private var rtmqIM: RtmqIM? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "rtmq")
        // The handler is a new RtmqPlugin, not this one, so the rtmqBase and rtmqIM fields in use
        // are those of that new instance.
        channel.setMethodCallHandler(RtmqPlugin())
    }

  // Registration through the legacy Registrar API; sets up the same "rtmq" channel
  // as onAttachedToEngine.
    companion object {
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            val channel = MethodChannel(registrar.messenger(), "rtmq")
            channel.setMethodCallHandler(RtmqPlugin())
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "init") {
            val host = call.argument<String>("host")
            val appid = call.argument<String>("appid")
            val cid = call.argument<String>("cid")
            val uid = call.argument<String>("uid")
            val pwd = call.argument<String>("pwd")
            // A missing platform falls back to ANDROID; the other missing arguments reach init as
            // null.
            val platform = call.argument<Int>("platform") ?: PlatformType.ANDROID.value
            val auth = call.argument<String>("auth")
            if (rtmqBase == null) {
                rtmqBase = RtmqBase(true)
            }
            if (rtmqBase != null) {
                result.success(rtmqBase!!.init(host, appid, cid, uid, pwd, platform, auth))
            } else (result.error("rtmq is null", null, null))

        } else if (call.method == "sendIMSingleCommand") {
            val toAppid = call.argument<String>("toAppid")
            // Absent recipient arguments stay null and are set on the request as null.
            val toUid = call.argument<ArrayList<String>>("toUid")
            val toPlatform = call.argument<ArrayList<Int>>("toPlatform")
            val msg = call.argument<String>("msg") ?: ""
            val ttl = call.argument<Int>("ttl") ?: 0
            if (rtmqIM == null) {
                rtmqIM = RtmqIM()
            }
            if (rtmqIM != null) {
                val req = SingleCmdReq()
                req.toAppid = toAppid
                req.toUid = toUid
                req.toPlatform = toPlatform
                req.msg = msg
                req.ttl = ttl
                // Only the message field of the command response goes back to Dart.
                result.success(rtmqIM!!.SendIMSingleCommand(req).message)
            }

        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

}
