// Stand-in for the StartApp ad SDK's ads: no ad SDK can be had here and no ad is shown.
package com.startapp.android.publish.adsCommon;

public final class StartAppAd {

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }
}
