// Stand-in for the AdMob SDK's interstitial: no ad SDK can be had here. It accepts the calls the
// app makes; no ad is served, so the listener is never called and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The real interstitial throws if no ad unit id was set before loading; this one accepts calls
     * in any order.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
