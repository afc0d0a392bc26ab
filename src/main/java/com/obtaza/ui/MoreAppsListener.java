/*
 * Hands the click to MainActivity.openPublisherPage, so what opens and any fallback are decided
 * there.
 */
package com.obtaza.ui;

import android.view.View;

/**
 * The drawer's "more apps" row: opens the publisher page through MainActivity.
 */
class MoreAppsListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new more apps listener
     */
    MoreAppsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
         activity.openPublisherPage();
    }
}
