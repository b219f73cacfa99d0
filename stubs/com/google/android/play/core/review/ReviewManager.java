// Stand-in for Play Core (an app store's client, not served by any registry here): as on a device
// with no store, the request for a review flow fails.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(false, null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // No dialog is shown, though the task still reports success.
        return new Task<>(true, null);
    }
}
