// Stand-in for Google Mobile Ads (an ad service, not served by any registry here): a banner slot
// that keeps its unit id and size and takes a load, but fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** As with the real service, a banner needs its unit id and size before the first load. */
    public void loadAd(AdRequest request) {
        // Past this check nothing is fetched or shown, unlike Google Mobile Ads, which requests a
        // banner and renders it.
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            setMeasuredDimension(0, 0);
        } else {
            float density = getResources().getDisplayMetrics().density;
            setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
        }
    }
}
