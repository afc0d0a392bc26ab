/*
 * Plain JVM tests of the size formatters, the suffix checks for file kinds in DisplayUtils and
 * FileUtils, and FileEntry's ordering. Files are written with exact lengths into a
 * TemporaryFolder, so getSizeText sums true sizes, and JUnit removes the folder after each test.
 */
package app.storage.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StorageRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes size zero bytes, so length() equals size exactly.
     */
    private File file(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void formatSizeTruncatesToKilobytesAndRoundsOneDecimal() {
        // 500 * 1024 + 1023 bytes is 500 KB plus 1023 bytes, shown as "500 KB", so partial
        // kilobytes are dropped. 1048575, one byte short of a megabyte, still shows in KB.
        assertEquals("500 KB", DisplayUtils.formatSize(500 * 1024 + 1023));
        assertEquals("1023 KB", DisplayUtils.formatSize(1048575));
        assertEquals("1.0 MB", DisplayUtils.formatSize(1048576));
        assertEquals("1.0 MB", DisplayUtils.formatSize(1049599));
        // 3000000 / 1048576 is about 2.86 and shows as 2.9, so megabytes are rounded to one
        // decimal rather than truncated. 1049599 gives about 1.001, hence 1.0.
        assertEquals("2.9 MB", DisplayUtils.formatSize(3000000));
        // Exactly 1073741824 bytes still reads as 1024.0 MB rather than GB; 3221225472 bytes is 3
        // GiB.
        assertEquals("1024.0 MB", DisplayUtils.formatSize(1073741824L));
        assertEquals("3.0 GB", DisplayUtils.formatSize(3221225472L));
    }

    @Test
    public void formatBytesKeepsTwoDecimalsForMegaAndGigaOnly() {
        assertEquals("512 B", FileUtils.formatBytes("512"));
        // 1536 bytes is 1.5 KB but shows as "1 KB", because kilobytes carry no decimals. 5500000 /
        // 1048576 is about 5.245, which shows as 5.25. An exact 2 GiB shows "2.0" rather than
        // "2.00".
        assertEquals("1 KB", FileUtils.formatBytes("1536"));
        assertEquals("5.25 MB", FileUtils.formatBytes("5500000"));
        assertEquals("2.0 GB", FileUtils.formatBytes("2147483648"));
        // Non-numeric input must throw NumberFormatException; if it does not, assertTrue(false)
        // fails the test.
        try {
            FileUtils.formatBytes("many");
            assertTrue(false);
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void sizeTextOfMissingFileOrDirectorySumsEverythingBelow() throws IOException {
        assertEquals("0 B", FileUtils.getSizeText(null));
        assertEquals("0 B", FileUtils.getSizeText(new File(folder.getRoot(), "gone")));
        assertEquals("2 KB", FileUtils.getSizeText(file(folder.getRoot(), "one", 2048)));
        File sub = folder.newFolder("sub");
        file(sub, "two", 600 * 1024);
        // The subfolder's own length() is part of the total, so getSizeText counts directory
        // entries too. That length depends on the file system, which is why the expected text is
        // built with formatBytes instead of written out.
        long expected = 2048 + sub.length() + 600 * 1024;
        assertEquals(FileUtils.formatBytes(String.valueOf(expected)), FileUtils.getSizeText(folder.getRoot()));
    }

    @Test
    public void kindsMatchCaseInsensitiveSuffixesAndSomeShareTwoKinds() {
        assertTrue(DisplayUtils.isDocumentFile("/a/REPORT.PDF") && FileUtils.isDocument("/a/REPORT.PDF"));
        assertTrue(DisplayUtils.isImageFile("/a/b.JPEG") && FileUtils.isImage("/a/b.JPEG"));
        assertTrue(DisplayUtils.isApk("/a/App.APK"));
        // ".ogg" is audio and video in both classes, and ".pps" is audio and a document in
        // DisplayUtils.
        assertTrue(DisplayUtils.isAudioFile("/a/s.ogg") && DisplayUtils.isVideoFile("/a/s.ogg"));
        assertTrue(FileUtils.isAudio("/a/s.ogg") && FileUtils.isVideo("/a/s.ogg"));
        assertTrue(DisplayUtils.isAudioFile("/a/s.pps") && DisplayUtils.isDocumentFile("/a/s.pps"));
        // A file merely named "png" has no dot and matches nothing, and ".mp4.part" ends in
        // "part"; only the final extension counts.
        assertFalse(DisplayUtils.isImageFile("/a/png") || DisplayUtils.isVideoFile("/a/b.mp4.part"));
    }

    @Test
    public void entriesSortLargestFirst() {
        List<FileEntry> entries = new ArrayList<>();
        for (long size : new long[]{10, 500, 30}) {
            entries.add(new FileEntry(new File("f" + size), size));
        }
        // sizeComparator orders by descending size, so 10, 500, 30 become 500, 30, 10; the names
        // play no part.
        Collections.sort(entries, FileEntry.sizeComparator);
        List<Long> sizes = new ArrayList<>();
        for (FileEntry entry : entries) {
            sizes.add(entry.size);
        }
        assertEquals(Arrays.asList(500L, 30L, 10L), sizes);
    }
}
