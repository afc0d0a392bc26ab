/*
 * Handles the confirm button of the delete dialog on the file details screen. It first counts the
 * attempt on the activity. It then picks a media-specific removal by the file's path (image,
 * video, audio or other) and deletes the file directly if it still exists. Only when the file is
 * really gone does it hand RESULT_OK to the caller and close the screen. Otherwise the screen
 * stays open with no result set.
 */
package com.obtaza.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.storage.util.FileActions;
import app.storage.util.FileUtils;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final FileDetailsActivity activity;

    final File file;

    /**
     * Create new dialog listener to delete the given file
     */
    DeleteConfirmListener(FileDetailsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
            activity.incrementDeleteCount();
            // Images are handled first, and any exception from the image removal is swallowed so
            // the direct deletion below still runs.
            if (FileUtils.isImage(file.getAbsolutePath())) {
                try {
                    FileActions.deleteImage(activity.getApplicationContext(), file);
                } catch (Exception ex) {
                }
                if (file.exists()) activity.deleteRecursively(file);
                // The existence check after deleting decides the outcome, so the caller's rescan
                // is triggered only for a file that is actually gone.
                if (!file.exists()) {
                    Intent returnIntent = new Intent();
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }
            } else if (FileUtils.isVideo(file.getAbsolutePath())) {
                    FileActions.deleteVideo(activity.getApplicationContext(), file);
                if (file.exists()) file.delete();
                if (!file.exists()) {
                    Intent returnIntent = new Intent();
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }
            } else if (FileUtils.isAudio(file.getAbsolutePath())) {
                FileActions.deleteAudio(activity.getApplicationContext(), file);
                if (file.exists()) file.delete();
                if (!file.exists()) {
                    Intent returnIntent = new Intent();
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }
            } else {
                FileActions.deleteOtherFile(activity.getApplicationContext(), file);
                if (file.exists()) file.delete();
                if (!file.exists()) {
                    Intent returnIntent = new Intent();
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }
            }
    }
}
