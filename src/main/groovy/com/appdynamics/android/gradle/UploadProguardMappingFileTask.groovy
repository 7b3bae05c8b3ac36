/*
 * Gradle task that uploads a variant's ProGuard mapping file to the configured server, keyed by
 * account name, application name and version code. The task action finds the mapping file, checks
 * the application name, builds the upload URL and an encoded credential, then hands off to
 * Utils.uploadFile. At each failure point, when ext._proguard.failBuildOnUploadFailure is true the
 * error propagates and fails the build; otherwise it is logged and the task returns.
 */
package com.appdynamics.android.gradle

import com.android.build.gradle.api.ApplicationVariant
import com.appdynamics.android.logging.BCILogger
import org.gradle.api.DefaultTask
import org.gradle.api.Task
import org.gradle.api.tasks.TaskAction

class UploadProguardMappingFileTask extends DefaultTask {
    Task proGuardTask // Task that generates the mapping.txt file
    int versionCode
    String applicationName
    ADPluginExtension ext
    ApplicationVariant applicationVariant

    @TaskAction
    def uploadMappingTxt() {
        BCILogger bciLogger = Utils.getBCILogger(project, this.getClass())

        File mappingFile = null
        try {
            mappingFile = ProguardUtils.findMappingFile(getProject(), proGuardTask, applicationVariant)
            // A missing file only logs and returns, whatever failBuildOnUploadFailure says.
            if (mappingFile == null) {
                bciLogger.error( "Proguard is enabled but mapping file was not generated. Please check your build configuration.")
                return
            }
        } catch (Throwable e) {
            if (ext._proguard.failBuildOnUploadFailure) {
                throw e
            }
            bciLogger.error("Failed to find ProGuard mapping file, but continuing because 'failBuildOnUploadFailure' is false")
            return
        }

        // An empty name is treated the same as null.
        if (applicationName == null || applicationName.isEmpty()) {
            if (ext._proguard.failBuildOnUploadFailure) {
                throw new RuntimeException("Application name should not be null")
            } else {
                bciLogger.error("Did not upload ProGuard mapping file because application name is null, but continuing because 'failBuildOnUploadFailure' is false")
                return
            }
        }

        def url = "${ext.url}/v2/account/${ext._account.name}/${applicationName}/${versionCode}/proguard-mapping"
        // Groovy's `/` yields a decimal, so 1536 bytes logs as 1.5 kb.
        bciLogger.info("Starting to upload proguard mapping file: ${mappingFile} to: ${url}. Size of file = ${mappingFile.length() / 1024} kb")

        // The credential is "accountName:licenseKey" base64-encoded; the GString is converted to a
        // String before taking its bytes.
        def authHeader = "${ext._account.name}:${ext._account.licenseKey}".toString().bytes.encodeBase64().toString()
        try {
            return Utils.uploadFile(url, "text/plain", mappingFile, authHeader, bciLogger)
        } catch (Throwable ex) {
            bciLogger.error(ex, "Error uploading proguard mapping file")
            if (ext._proguard.failBuildOnUploadFailure) {
                throw ex
            } else {
                return
            }
        }
    }

}
