/*
 * Describes the newest app version: its version string, whether the update is forced, the release
 * notes and the address it downloads from.
 */
package com.drariren.patient.model;

/**
 * The latest app version.
 */
public class VersionInfoBean {

    private String version;
    private boolean forceUpdate;
    private String description;
    private String downloadPath;

    public String getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadPath() {
        return downloadPath;
    }
}
