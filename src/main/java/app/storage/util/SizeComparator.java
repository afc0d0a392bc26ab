package app.storage.util;

import java.util.Comparator;

final class SizeComparator implements Comparator<FileEntry> {
    @Override
    public int compare(FileEntry fl, FileEntry f1) {
        long l1 = fl.size;
        long l2 = f1.size;
        // Compares second to first, so the largest size sorts first.
        return Long.valueOf(l2).compareTo(Long.valueOf(l1));
    }
}
