// Stand-in for Google Mobile Ads (an ad service, not served by any registry here): a failed load.
package com.google.android.gms.ads;

/**
 * It carries no code or message, unlike the real class's getCode and getMessage.
 */
public class LoadAdError {
}
