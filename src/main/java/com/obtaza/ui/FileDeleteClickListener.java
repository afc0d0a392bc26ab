/*
 * Click handler that passes the file fixed at construction to the details activity's
 * showDeleteDialog; the click itself removes nothing here.
 */
package com.obtaza.ui;

import android.view.View;

import java.io.File;

class FileDeleteClickListener implements View.OnClickListener {

    final FileDetailsActivity activity;

    final File file;

    /**
     * Create a new file delete click listener
     */
    FileDeleteClickListener(FileDetailsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog(file);
    }
}
