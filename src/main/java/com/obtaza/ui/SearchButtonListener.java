package com.obtaza.ui;

import android.view.View;

/**
 * Despite its name, this opens the publisher page through MainActivity.
 */
class SearchButtonListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new search button listener
     */
    SearchButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
         activity.openPublisherPage();
    }
}
