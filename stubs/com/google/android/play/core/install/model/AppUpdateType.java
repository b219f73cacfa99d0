// Stand-in for Play Core (an app store's client, not served by any registry here).
package com.google.android.play.core.install.model;

/**
 * IMMEDIATE is missing, which the real class defines as 1.
 */
public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
}
