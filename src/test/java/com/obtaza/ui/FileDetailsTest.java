/*
 * Drives FileDetailsActivity under Robolectric, started with the file path in the "filepath"
 * extra. Native graphics let the image test write a real encoded PNG, so both its dimensions and
 * its preview come from real pixels. Dialog buttons post their handling to the main looper, which
 * press idles. MediaStoreRows takes the media store's place, so the delete test can see which
 * table and row the screen removed.
 */
package com.obtaza.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.util.FileUtils;

import com.obtaza.largefilesfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static com.obtaza.ui.TestHost.file;
import static com.obtaza.ui.TestHost.waitForPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The details screen as SearchingActivity.openFileDetails opens it. */
    private FileDetailsActivity details(File file) {
        Intent intent = new Intent(app, FileDetailsActivity.class).putExtra("filepath", file.toString());
        // setup() runs create, start, resume and the first layout, so the views are filled before
        // the tests read them.
        return Robolectric.buildActivity(FileDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click only posts the dialog's handler; idling the main looper runs it before the
        // caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageDetailsShowNameTimePathSizeRightsPreviewAndDimensions() throws Exception {
        // The file is created empty and then overwritten with an encoded 30x20 bitmap, so the size
        // shown is the PNG's real length.
        File image = file("photo.png", 0);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileDetailsActivity activity = details(image);

        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals("photo.png", text(activity, R.id.fileName));
        // Only the shape is checked: a two-digit day, a month word, a four-digit year, hour:minute
        // and one more word. The exact text depends on the clock and locale.
        assertTrue(text(activity, R.id.detailsTime).matches("\\d\\d \\w+, \\d{4} \\d\\d:\\d\\d \\S+"));
        assertEquals(image.getPath(), text(activity, R.id.detailsPath));
        // A file under a kilobyte shows its byte count with " B".
        assertEquals(image.length() + " B", text(activity, R.id.detailsSize));
        // Both rights hold for the test file, and they are joined by a comma with no space.
        assertEquals("Readable,Writable", text(activity, R.id.detailsPermissions));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileDimensionLL).getVisibility());
        // Images show "WxH" without spaces, while video shows "W x H" with spaces, as the next
        // test expects.
        assertEquals("30x20", text(activity, R.id.fileDimension));
        // Opening the screen leaves a "Large Files Finder" folder beside the file.
        assertTrue(new File(image.getParentFile(), "Large Files Finder").isDirectory());
        ImageView preview = activity.findViewById(R.id.image_id);
        // The preview loads asynchronously, so the drawable is only checked after waitForPicture.
        waitForPicture(preview);
        assertNotNull(preview.getDrawable());
    }

    @Test
    public void onlyImagesAndVideosShowDimensions() throws Exception {
        File video = file("clip.mp4", 100);
        // The file holds no real video; its width and height come only from the shadow metadata,
        // keyed by absolute path.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        FileDetailsActivity activity = details(video);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileDimensionLL).getVisibility());
        assertEquals("640 x 480", text(activity, R.id.fileDimension));

        // A ".bin" file is neither image nor video, so the dimension row is GONE, taking no space,
        // rather than just invisible.
        activity = details(file("data.bin", 100));
        assertEquals(View.GONE, activity.findViewById(R.id.fileDimensionLL).getVisibility());
    }

    @Test
    public void openHandsAViewerTheFileContentUriWithItsType() throws Exception {
        FileDetailsActivity activity = details(file("notes.txt", 10));
        activity.findViewById(R.id.openFileBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A file at the external storage root maps to the provider's "external" path, so the URI
        // keeps only its relative name. The type comes from the "txt" extension.
        assertEquals("content://com.obtaza.largefilesfinder.provider/external/notes.txt", view.getDataString());
        assertEquals("text/plain", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A sibling of external storage, like a removable card, lies outside the "external" path.
        // It is served through the "root" path, and its URI carries the whole absolute path.
        File card = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard1/notes.txt");
        card.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(card)) {
            out.write("on the card".getBytes());
        }
        activity = details(card);
        activity.findViewById(R.id.openFileBtn).performClick();
        view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.obtaza.largefilesfinder.provider/root" + card, view.getDataString());
        assertEquals("text/plain", view.getType());
        // Reading through the resolver proves the URI leads back to the same file, not merely that
        // it is well formed.
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertEquals("on the card", new String(in.readAllBytes()));
        }
    }

    @Test
    public void deleteAsksWithTheSizeAndRemovesTheFileOnlyWhenConfirmed() throws Exception {
        File photo = file("photo.jpg", 2048);
        // The store is installed before the screen opens, so its delete reaches the fake, which
        // records the table and drops the path.
        MediaStoreRows store = MediaStoreRows.install(photo);
        FileDetailsActivity activity = details(photo);

        activity.findViewById(R.id.deleteFileBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 2048 bytes shows as "2 KB", and the question ends with the size followed by " ?".
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith(" 2 KB ?"));
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(photo.exists());
        // Cancel leaves both the file and the screen in place.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.deleteFileBtn).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(photo.exists());
        assertTrue(store.rows.isEmpty());
        // A ".jpg" file's row is deleted through the Images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, store.tables.get(0));
        // Preferences start empty for each test, so the delete counter reads 1 after this first
        // delete.
        assertEquals(1, FileUtils.getIntPreference(app.getString(R.string.delete_pref_name), app));
        // RESULT_OK is what makes the list screen rescan, as ScanScreenTest checks.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
