/*
 * Wraps a Gradle logger, adding an error overload taking the throwable first.
 */
package com.appdynamics.android.logging

import org.gradle.api.logging.Logger

class BCILogger {
    @Delegate Logger logger

    void error(Throwable throwable, String message) {
        logger.error(message, throwable)
    }
}
