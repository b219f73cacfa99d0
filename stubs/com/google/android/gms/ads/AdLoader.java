// Stand-in for Google Mobile Ads (an ad service, not served by any registry here): loads a native
// ad at once, a plain one with only a headline.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;

    AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once with a fixed ad; the real AdLoader fetches one over the network, later.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onNativeAdLoaded(new NativeAd("Advertisement"));
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
