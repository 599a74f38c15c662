/*
 * Stand-in for Flutter's DartExecutor, the engine's messenger between the app and Dart. No Dart
 * runs: a caller plays Dart through dispatch (a call to the app) and toDart (each call the app
 * sends).
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /** What Dart hears: the channel and call of each call the app sends. */
    public BiConsumer<String, MethodCall> toDart = (channel, call) -> { };

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, MethodCall call) {
        toDart.accept(channel, call);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Delivers a call from Dart. A channel without a handler answers not-implemented, and a
     * handler's exception is answered as error "error" with its message, as Flutter does.
     */
    public void dispatch(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        MethodCall decoded = new MethodCall(call.method, MethodChannel.encodable(call.arguments));
        try {
            handler.onMethodCall(decoded, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    reply.success(MethodChannel.encodable(result));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.error(errorCode, errorMessage, MethodChannel.encodable(errorDetails));
                }

                @Override
                public void notImplemented() {
                    reply.notImplemented();
                }
            });
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
    }
}
