package com.obtaza.ui;

import android.view.View;

import app.storage.util.FileActions;

import java.io.File;

/**
 * Opens this listener's file through FileActions.openFile, passing its path and the details
 * activity.
 */
class FileOpenClickListener implements View.OnClickListener {

    final FileDetailsActivity activity;

    final File file;

    /**
     * Create a new file open click listener for the specified activity and file
     */
    FileOpenClickListener(FileDetailsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        FileActions.openFile(file.getPath(), activity);
    }
}
