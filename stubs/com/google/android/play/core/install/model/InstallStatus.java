// Stand-in for Play Core (an app store's client, not served by any registry here).
package com.google.android.play.core.install.model;

/**
 * Only two of the real class's statuses are here.
 */
public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;
}
