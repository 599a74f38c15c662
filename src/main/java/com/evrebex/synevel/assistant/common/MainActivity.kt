/*
 * Hosts the Flutter UI and wires the native channel. onCreate builds the screen-share and device
 * views. configureFlutterEngine registers plugins and sets up NativeMethodHandler's channel. It
 * then installs its own handler on the same channel name. That handler answers
 * "startDownLoadAndUpdate" itself and forwards every other call to NativeMethodHandler. Activity
 * results go to the screen-share view.
 */
package com.evrebex.synevel.assistant.common

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.evrebex.synevel.assistant.channel.NativeMethodHandler
import com.evrebex.synevel.assistant.module.devices.DevicesView
import com.evrebex.synevel.assistant.module.screenshare.ScreenShareView
import com.king.app.updater.AppUpdater

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    /**
     * Assigned in onCreate; onActivityResult reads it, so it must be set before any result
     * arrives.
     */
    private lateinit var screenShareView: ScreenShareView
    private lateinit var devicesView: DevicesView
    private val tag = javaClass.simpleName

    companion object {
        private const val kChannel = "com.evrebex.synevel.assistant.channel/native"
    }

    private lateinit var methodChannel: MethodChannel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenShareView = ScreenShareView(this)
        devicesView = DevicesView()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // Must come before the handler below, because a later setMethodCallHandler on the same
        // name replaces this one. If the order were swapped, "startDownLoadAndUpdate" would reach
        // only the view list. initChannel also keeps the channel that outgoing status calls use.
        NativeMethodHandler.instance.initChannel(flutterEngine)
        Log.d("Main", "初始化")

        // Same channel name as NativeMethodHandler; this handler is set last, so it receives the
        // calls and passes every other name on to NativeMethodHandler.
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, kChannel)
        methodChannel.setMethodCallHandler { call, result ->
            run {
                Log.d("Main", "call $call")
                when (call.method) {
                    "startDownLoadAndUpdate" -> {
                        Log.d("Main", "下载更新")
                        // The argument is cast to String, so a null or non-String argument throws
                        // before any reply is sent.
                        AppUpdater(this@MainActivity, call.arguments as String).start()
                        // Replies as soon as the updater is started, without waiting for the
                        // download to finish.
                        result.success("")
                    }
                    else -> NativeMethodHandler.instance.onMethodCall(call, result)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is forwarded, and the screen-share view decides which ones it
        // handles.
        screenShareView.onActivityResult(requestCode, resultCode, data)
    }
}
