/*
 * Shows the searching screen's interstitial ad as soon as it finishes loading, so it appears
 * without any further user action.
 */
package com.obtaza.ui;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {

    final SearchingActivity activity;

    /**
     * Create a new interstitial ad listener object
     */
    InterstitialAdListener(SearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
