/*
 * Holds the adplugin settings: upload url and account and proguard option maps.
 */
package com.appdynamics.android.gradle

class ADPluginExtension {
    String url
    Map _account = [:], _proguard = [:]
}
