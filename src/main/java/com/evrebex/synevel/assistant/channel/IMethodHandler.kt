/*
 * Contract for binding a method channel to a given Flutter engine.
 */
package com.evrebex.synevel.assistant.channel

import io.flutter.embedding.engine.FlutterEngine

/**
 * methodChannel管理类.
 *
 */
interface IMethodHandler {
    fun initChannel(flutterEngine: FlutterEngine)
}
