/*
 * Worker-thread body of a scan. It walks each mount found in the mount table, then primary
 * external storage, sorts the shared list largest first and posts the result display to the UI
 * thread. A failure among the mounts is only logged, so primary storage is still scanned.
 */
package com.obtaza.ui;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;

class StorageScanTask implements Runnable {
    final SearchingActivity activity;

    StorageScanTask(SearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            HashSet<String> externalMounts = SearchingActivity.getMountedStorageDirs();
            for (String s : externalMounts) {
                activity.scanDirectory(new File(s));
            }
        } catch (Exception e) {
            Log.e("externalMounts ", "error");
        }

        // Normal external storage
        activity.scanDirectory(Environment.getExternalStorageDirectory());

        // Sort files
        Collections.sort(activity.files, new FileSizeComparator(this));

        // Update
        activity.runOnUiThread(new AdapterUpdateRunnable(this));
    }
}
