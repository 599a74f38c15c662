/*
 * Stand-in for Flutter's MethodChannel. As Flutter's standard codec does, it refuses with
 * IllegalArgumentException any value that the codec cannot carry.
 */
package io.flutter.plugin.common;

import java.util.List;
import java.util.Map;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, encodable(arguments)));
    }

    /** Returns the value when the standard codec carries it, and throws otherwise. */
    public static Object encodable(Object value) {
        // Narrower than Flutter's standard codec, which also carries Short, Byte, Float, other
        // CharSequences, and int[], long[] and double[], all refused here.
        if (value instanceof List) {
            ((List<?>) value).forEach(MethodChannel::encodable);
        } else if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((key, item) -> {
                encodable(key);
                encodable(item);
            });
        } else if (!(value == null || value instanceof Boolean || value instanceof Integer
                || value instanceof Long || value instanceof Double || value instanceof String
                || value instanceof byte[])) {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '"
                    + value.getClass() + "'");
        }
        return value;
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
