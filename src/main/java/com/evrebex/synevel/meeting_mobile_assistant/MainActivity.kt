/*
 * Hosts the Flutter UI through a FlutterActivity that adds no behavior of its own.
 */
package com.evrebex.synevel.meeting_mobile_assistant

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
