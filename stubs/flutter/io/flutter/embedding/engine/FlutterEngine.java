/*
 * Stand-in for Flutter's FlutterEngine: it holds the DartExecutor (the messenger towards Dart) and
 * the plug-in registry, which attaches each added plug-in to this engine.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins =
            plugin -> plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(this));

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
