/*
 * Opens a store listing for a fixed package id, built from a string resource prefix plus that id.
 * If no app can take that URI, it retries with the second prefix, and that retry is not guarded.
 */
package com.obtaza.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obtaza.largefilesfinder.R;

class WxLauncherMarketListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create a new market page listener object
     */
    WxLauncherMarketListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.market_url_1) + "com.example.wxlauncher")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.market_url_2) + "com.example.wxlauncher")));
        }
    }
}
