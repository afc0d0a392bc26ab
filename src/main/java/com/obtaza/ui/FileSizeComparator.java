/*
 * Orders file entries largest first by comparing the second size against the first, so with sizes
 * 10 and 30 the 30 sorts ahead.
 */
package com.obtaza.ui;

import app.storage.util.FileEntry;

import java.util.Comparator;

class FileSizeComparator implements Comparator<FileEntry> {

    final StorageScanTask scanner;

    /**
     * Create new file size comparator
     */
    FileSizeComparator(StorageScanTask task) {
        scanner = task;
    }

    @Override
    public int compare(FileEntry o1, FileEntry o2) {
        return Long.compare(o2.size, o1.size);
    }
}
