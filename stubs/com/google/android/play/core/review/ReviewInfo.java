// Stand-in for Play Core (an app store's client, not served by any registry here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
