/*
 * Click handler that sends the user to this app's own store page, using the package name read at
 * click time.
 */
package com.obtaza.ui;

import android.view.View;

import app.storage.util.FileUtils;

class RateAppListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new rate app listener
     */
    RateAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FileUtils.openMarketPage(activity, activity.getPackageName());
    }
}
