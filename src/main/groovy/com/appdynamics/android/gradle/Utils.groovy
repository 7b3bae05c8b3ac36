/*
 * Creates loggers over the project logger and uploads a file's bytes by HTTP with a Basic
 * Authorization header.
 */
package com.appdynamics.android.gradle

import com.appdynamics.android.logging.BCILogger

class Utils {
    static BCILogger getBCILogger(project, Class type) {
        new BCILogger(logger: project.logger)
    }

    static uploadFile(String url, String contentType, File file, String authHeader, BCILogger logger) {
        new URL(url).openConnection().with {
            doOutput = true
            setRequestProperty("Content-Type", contentType)
            setRequestProperty("Authorization", "Basic $authHeader")
            outputStream << file.bytes
            logger.info("Upload answered HTTP $responseCode")
            // Any status of 400 or more, e.g. 401 for a wrong credential, becomes an IOException.
            if (responseCode >= 400) {
                throw new IOException("HTTP $responseCode")
            }
        }
    }
}
