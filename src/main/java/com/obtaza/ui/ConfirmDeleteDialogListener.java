/*
 * On click, builds and shows a confirmation dialog stating how many files are selected and their
 * total size, both taken from the activity. The positive button goes to ConfirmDeleteYesListener,
 * which does the deletion, and the negative one to ConfirmDeleteNoListener.
 */
package com.obtaza.ui;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDeleteDialogListener implements View.OnClickListener {
    final SearchingActivity searchingActivity;

    ConfirmDeleteDialogListener(SearchingActivity searchingActivity) {
        this.searchingActivity = searchingActivity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(searchingActivity);
        dialog.setTitle("Confirm Delete?");
        // The count and size are read when the dialog opens, so the message reflects the selection
        // at that moment.
        dialog.setMessage("Are you sure you want to delete the " + searchingActivity.adapter.getSelectedCount() + " selected file(s) of " + searchingActivity.getSelectedSizeText() + " from your storage.Action is irreversible.\n\nWe do not hold any responsibility if it causes to your system or any apps.Delete at your own risk.");
        dialog.setPositiveButton("Continue,I Know", new ConfirmDeleteYesListener(this));
        dialog.setNegativeButton("Cancel", new ConfirmDeleteNoListener(this));
        dialog.show();
    }
}
