/*
 * Runs Gradle on the example project against a stub collector on port 8080 that keeps authorized
 * uploads in a temp folder. Each run applies the given settings through an init script after
 * evaluation, asserts the exit code and returns the output.
 */
package com.appdynamics.android.gradle

class UploadProguardMappingFileTaskTest {
    static uploads = File.createTempDir()
    static server = new GroovyShell().run(new File("stubs/CollectorServer.groovy"), ["8080", uploads.path, "example:key"])

    static gradle(exitValue, settings, tasks = "uploadReleaseProguardMappingFile") {
        def init = File.createTempFile("init", ".gradle") << "allprojects { afterEvaluate { $settings } }"
        def process = ["sh", "-c", "gradle -p example -I $init $tasks 2>&1"].execute()
        def output = process.text
        assert process.waitFor() == exitValue: output
        output
    }

    void testUploadAfterProguard() {
        gradle(0, "", "proguardRelease")
        assert new File(uploads, "v2/account/example/com.example/1/proguard-mapping").text == "com.example.Main -> a"
    }

    /**
     * A missing mapping file still succeeds. An empty application name and a wrong account fail
     * the build. With failBuildOnUploadFailure false, a failed upload succeeds.
     */
    void testFailureBranches() {
        assert gradle(0, "buildDir.deleteDir(); proguardRelease.enabled = false").contains("not generated")
        assert gradle(1, "uploadReleaseProguardMappingFile.applicationName = ''").contains("should not be null")
        assert gradle(1, "adplugin._account.name = 'x'").contains("HTTP 401")
        gradle(0, "adplugin._account.name = 'x'; adplugin._proguard.failBuildOnUploadFailure = false")
    }
}
