/*
 * Stand-in for Flutter's BinaryMessenger. No bytes cross here: a method call travels as it is,
 * after MethodChannel has checked that the standard codec could carry its values.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a call from the app to Dart on a channel. */
    void send(String channel, MethodCall call);

    /** Sets the handler of a channel's calls from Dart; a later one replaces it, null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
