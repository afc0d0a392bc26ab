package com.obtaza.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for FileDetailsActivity.interstitialAd. It reads that field when fired, so the field
 * must be set.
 */
class FileDetailsAdListener extends AdListener {

    final FileDetailsActivity activity;

    /**
     * Create a new file details ad listener object
     */
    FileDetailsAdListener(FileDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
