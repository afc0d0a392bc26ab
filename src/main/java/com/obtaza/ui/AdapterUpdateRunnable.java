/*
 * Runs on the UI thread once a scan has finished. It switches the searching screen to its results
 * view and binds the already sorted file list to the list, using a new adapter built with the
 * activity's threshold.
 */
package com.obtaza.ui;

import app.files.ui.FileListAdapter;

class AdapterUpdateRunnable implements Runnable {

    final StorageScanTask scanner;

    /**
     * Create new adapter update runnable
     */
    AdapterUpdateRunnable(StorageScanTask task) {
        scanner = task;
    }

    @Override
    public void run() {
        scanner.activity.showLargeFilesView();
        scanner.activity.adapter = new FileListAdapter(scanner.activity, scanner.activity.files,
                scanner.activity.threshold);
        scanner.activity.recyclerView.setAdapter(scanner.activity.adapter);
        scanner.activity.totalFilesText.setText("Analysing your storage, Please wait");
    }
}
