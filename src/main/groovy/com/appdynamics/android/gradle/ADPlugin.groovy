/*
 * Adds the adplugin extension and gives every Android application variant with a ProGuard task an
 * upload task. That task gets the ProGuard task, version code, application id, extension and
 * variant.
 */
package com.appdynamics.android.gradle

import org.gradle.api.*

class ADPlugin implements Plugin<Project> {
    void apply(Project project) {
        project.extensions.create("adplugin", ADPluginExtension)
        project.android.applicationVariants.all { variant ->
            if (variant.obfuscation) {
                // finalizedBy runs the upload whenever ProGuard runs, e.g.
                // uploadReleaseProguardMappingFile for release.
                variant.obfuscation.finalizedBy project.task("upload${variant.name.capitalize()}ProguardMappingFile",
                        type: UploadProguardMappingFileTask, dependsOn: variant.obfuscation) {
                    proGuardTask = variant.obfuscation
                    versionCode = variant.versionCode
                    applicationName = variant.applicationId
                    ext = project.adplugin
                    applicationVariant = variant
                }
            }
        }
    }
}
