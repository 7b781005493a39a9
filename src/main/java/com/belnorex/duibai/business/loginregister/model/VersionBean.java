/*
 * Holds the parsed app version reply, with the version string one object deep under
 * version.version.
 */
package com.belnorex.duibai.business.loginregister.model;

/**
 * Response of getAppVersion: {"version":{"version":"1.2.5"}}.
 */
public class VersionBean {
    public AppVersion version;

    public static class AppVersion {
        public String version;

        public String getVersion() {
            return version;
        }
    }
}
