/*
 * Stand-in for Flutter's legacy plug-in registry; the program that loads a plug-in hands in the
 * Registrar.
 */
package io.flutter.plugin.common;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();
    }
}
