package com.evmebex.android.events.update;

/**
 * Result of an update check: the newest version, or "" when there is none.
 */
public class EventCheckNewVersion {
    public final String newVersion;

    public EventCheckNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
}
