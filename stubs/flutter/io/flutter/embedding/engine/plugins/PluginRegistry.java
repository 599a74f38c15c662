/*
 * Stand-in for Flutter's engine plug-in registry.
 */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
