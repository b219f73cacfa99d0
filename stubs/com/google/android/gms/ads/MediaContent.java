// Stand-in for Google Mobile Ads (an ad service, not served by any registry here): a native ad's media.
package com.google.android.gms.ads;

/**
 * It declares no methods, unlike the real interface, which reports aspect ratio and video.
 */
public interface MediaContent {
}
