/*
 * Gives the variant's mapping file if it exists on disk, otherwise null.
 */
package com.appdynamics.android.gradle

class ProguardUtils {
    static File findMappingFile(project, proGuardTask, applicationVariant) {
        applicationVariant.mappingFile?.exists() ? applicationVariant.mappingFile : null
    }
}
