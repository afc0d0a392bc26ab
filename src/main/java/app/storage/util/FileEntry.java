/*
 * Pairs a File with a caller-given size and offers a comparator ordering entries largest first.
 */
package app.storage.util;

import java.io.File;
import java.util.Comparator;

public class FileEntry {

    public File file;
    public long size;

    public FileEntry(File file, long size) {
        this.file = file;
        this.size = size;
    }

    public static Comparator<FileEntry> sizeComparator = new SizeComparator();

}
