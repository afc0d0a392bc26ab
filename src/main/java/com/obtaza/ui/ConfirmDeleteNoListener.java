/*
 * Negative-button handler of the delete confirmation: it only cancels the dialog, so nothing is
 * deleted.
 */
package com.obtaza.ui;

import android.content.DialogInterface;

class ConfirmDeleteNoListener implements DialogInterface.OnClickListener {
    final ConfirmDeleteDialogListener owner;

    ConfirmDeleteNoListener(ConfirmDeleteDialogListener confirmDeleteDialogListener) {
        owner = confirmDeleteDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
