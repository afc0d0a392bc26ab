/*
 * Orders FileEntry values largest size first by comparing the second size to the first.
 */
package app.storage.util;

import java.util.Comparator;

final class SizeComparator implements Comparator<FileEntry> {
    @Override
    public int compare(FileEntry first, FileEntry second) {
        return Long.compare(second.size, first.size);
    }
}
