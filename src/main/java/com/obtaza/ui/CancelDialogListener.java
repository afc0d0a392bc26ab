/*
 * Dialog button handler that closes the dialog it belongs to and does nothing else, so the details
 * screen stays as it was.
 */
package com.obtaza.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final FileDetailsActivity activity;

    /**
     * Create new cancel dialog listener
     */
    CancelDialogListener(FileDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
