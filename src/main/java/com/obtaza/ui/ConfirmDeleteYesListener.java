/*
 * Positive-button handler that reaches the activity through the owning dialog listener, deletes
 * the selected files, closes the dialog and then asks the activity for storage permission.
 */
package com.obtaza.ui;

import android.content.DialogInterface;

class ConfirmDeleteYesListener implements DialogInterface.OnClickListener {
    final ConfirmDeleteDialogListener owner;

    ConfirmDeleteYesListener(ConfirmDeleteDialogListener confirmDeleteDialogListener) {
        owner = confirmDeleteDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.searchingActivity.deleteSelectedFiles();
        dialog.dismiss();
        owner.searchingActivity.requestStoragePermission();
    }
}
