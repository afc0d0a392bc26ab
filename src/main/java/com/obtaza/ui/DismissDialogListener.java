/*
 * Negative button of the rating dialog: it just closes the dialog, so declining changes nothing
 * and the dialog can appear again on a later qualifying open.
 */
package com.obtaza.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SearchingActivity activity;

    /**
     * Create new dismiss dialog listener
     */
    DismissDialogListener(SearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
