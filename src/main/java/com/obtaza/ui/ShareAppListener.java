/*
 * Click handler that hands the main screen to FileUtils.shareApp, which does all the sharing.
 */
package com.obtaza.ui;

import android.view.View;

import app.storage.util.FileUtils;

class ShareAppListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new share app listener
     */
    ShareAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FileUtils.shareApp(activity);
    }
}
