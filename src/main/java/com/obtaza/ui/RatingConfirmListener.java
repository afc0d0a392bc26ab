package com.obtaza.ui;

import android.content.DialogInterface;

import app.storage.util.DisplayUtils;

/**
 * "Sure" button of the rating dialog: dismisses it first, then calls DisplayUtils.rateApp with the
 * activity, which can start the store page without a new task.
 */
class RatingConfirmListener implements DialogInterface.OnClickListener {

    final SearchingActivity activity;

    /**
     * Create new rating confirm listener
     */
    RatingConfirmListener(SearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DisplayUtils.rateApp(activity);
    }
}
