/*
 * Drives SearchingActivity with the intents the real home screen builds. startIntent ticks kind
 * rows, picks a count and takes the intent that Start sends. The scan runs off the main thread and
 * hands its adapter over through the main looper, so waitForScan polls until a new adapter
 * appears. Rows are read through view holders after a short idle for layout. The tests read the
 * adapter, files, recyclerView and interstitialAd fields directly.
 */
package com.obtaza.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.files.ui.FileListAdapter;
import app.storage.util.FileUtils;

import com.obtaza.largefilesfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.obtaza.ui.TestHost.file;
import static com.obtaza.ui.TestHost.waitForPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ScanScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The intent that the home screen's Start button sends, with these kind rows ticked. */
    private Intent startIntent(int count, int... kindRows) {
        // Spinner positions start at "5", so setSelection(count - 5) picks the wanted count; a
        // count below 5 would give a negative position.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int row : kindRows) {
            home.findViewById(row).performClick();
        }
        ((Spinner) home.findViewById(R.id.NoSpinner)).setSelection(count - 5);
        home.findViewById(R.id.startScanning).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private SearchingActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchingActivity.class, intent).setup().get();
    }

    /** A slow main thread: after the first, each read of the extras takes a while. */
    private static Intent slowToRead(Intent intent) {
        // An anonymous subclass that copies the original intent, extras included, and slows each
        // later call of getExtras.
        return new Intent(intent) {
            private int reads;

            @Override
            public Bundle getExtras() {
                try {
                    // reads++ > 0 compares before incrementing: the first call sees 0 and does not
                    // sleep, and every later call sleeps 300 ms.
                    Thread.sleep(reads++ > 0 ? 300 : 0);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.getExtras();
            }
        };
    }

    /** With the grant already there, the scan starts in onCreate. */
    private SearchingActivity scanned(Intent intent) throws InterruptedException {
        // The grant is made through the application shadow, which the activity's permission check
        // consults.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return waitForScan(open(intent), null);
    }

    /** Waits until the background scan has handed a new adapter to the list, and lays it out. */
    private static SearchingActivity waitForScan(SearchingActivity activity, FileListAdapter before)
            throws InterruptedException {
        // The wait ends after 20 seconds without failing on its own; a timeout shows up as a
        // failed assertion in the caller.
        long end = System.currentTimeMillis() + 20000;
        // A null adapter means the first scan has not finished. Comparing with before detects a
        // rescan while the old adapter is still set.
        while ((activity.adapter == null || activity.adapter == before) && System.currentTimeMillis() < end) {
            // Idling runs posted main-thread work, which is how the scan delivers its adapter; the
            // sleep gives the scan thread time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A short advance of the clock lets the RecyclerView lay out the new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static View row(SearchingActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // reading itemView would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int cardColor(SearchingActivity activity, int position) {
        return ((CardView) row(activity, position)).getCardBackgroundColor().getDefaultColor();
    }

    private static String title(SearchingActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static View.OnClickListener fabAction(SearchingActivity activity) {
        // The button's listener changes with selection state, so it is read from the view's
        // shadow.
        return shadowOf((View) activity.findViewById(R.id.fab)).getOnClickListener();
    }

    @Test
    public void storagePermissionIsAskedAndDenialStopsTheScan() throws InterruptedException {
        SearchingActivity activity = open(startIntent(50));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without the grant, the activity asks for write access with code 1002 as soon as it
        // opens.
        assertEquals(1002, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        activity.onRequestPermissionsResult(1002, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows the toast and keeps the idle title, so no scan has started.
        assertEquals(app.getString(R.string.app_cannout_con_wo_permission), ShadowToast.getTextOfLatestToast());
        assertEquals("Large files Finder", title(activity));

        activity.onRequestPermissionsResult(1002, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A later grant starts the scan: the title shows the analysing text, then "Large files"
        // once results arrive.
        assertEquals("Analysing Large files", title(activity));
        assertEquals("Large files", title(waitForScan(activity, null)));
    }

    @Test
    public void scanKeepsTickedAndUnknownKindsLargestFirstUpToTheCount() throws Exception {
        // Sizes fall in steps of 500 bytes, so the order is unambiguous. With video and apk
        // ticked, the mp3, png, ogg and txt files are dropped, and clip.ogg goes even though video
        // is ticked. The bin, dat and extensionless files belong to no kind and are kept.
        file("music/song.mp3", 9000);
        file("photo.png", 8500);
        file("clip.ogg", 8000);
        file("notes.txt", 7500);
        File video = file("movies/film.mp4", 7000);
        file("app.apk", 6000);
        file("data.bin", 5000);
        file("a.dat", 4000);
        file("b.dat", 3000);
        file("noextension", 2000);

        SearchingActivity activity =
                scanned(slowToRead(startIntent(5, R.id.videocbLayout, R.id.apkcbLayout)));

        // files holds all six kept entries while the adapter shows five, so the count limits the
        // list shown, not the scan.
        assertEquals(6, activity.files.size());
        assertEquals(5, activity.adapter.getItemCount());
        String[] expected = {"film.mp4", "app.apk", "data.bin", "a.dat", "b.dat", "noextension"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], activity.files.get(i).file.getName());
        }
        View first = row(activity, 0);
        assertEquals("film.mp4", text(first, R.id.filename));
        // 7000 bytes is about 6.84 KB, truncated to "6 KB".
        assertEquals("6 KB", text(first, R.id.fileSize));
        // The path column shows the parent folder, not the full file path.
        assertEquals(video.getParentFile().getAbsolutePath(), text(first, R.id.filepath));
        // The list uses a numeric day/month/year date, unlike the details screen's month word.
        assertTrue(text(first, R.id.fileDateModified).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d \\S+"));
        // Row 2 is data.bin, a file of no kind; its thumbnail still loads, asynchronously.
        ImageView thumbnail = row(activity, 2).findViewById(R.id.thumbnail);
        waitForPicture(thumbnail);
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void tapOpensDetailsAndAReportedDeleteRescans() throws Exception {
        File big = file("big.bin", 5000);
        file("small.bin", 1000);
        SearchingActivity activity = scanned(startIntent(50));

        row(activity, 0).performClick();
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FileDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(big.getAbsolutePath(), details.intent.getStringExtra("filepath"));
        // The details screen is started for a result with code 123, and it receives the absolute
        // path in "filepath".
        assertEquals(123, details.requestCode);

        // Deleting the file here means the rescan that RESULT_OK triggers finds only small.bin.
        big.delete();
        FileListAdapter before = activity.adapter;
        // RESULT_OK for that request shows the deleted toast and starts a rescan, which is
        // detected when the adapter is replaced.
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.file_succ_del), ShadowToast.getTextOfLatestToast());
        waitForScan(activity, before);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("small.bin", text(row(activity, 0), R.id.filename));
    }

    @Test
    public void longPressStartsSelectionTapsToggleAndBackClearsIt() throws Exception {
        file("one.bin", 3000);
        file("two.bin", 2000);
        file("three.bin", 1000);
        SearchingActivity activity = scanned(startIntent(50));
        int selected = ContextCompat.getColor(app, R.color.colorAccent);
        int plain = ContextCompat.getColor(app, R.color.colorPrimary);
        // With nothing selected, the floating button clears the results.
        assertTrue(fabAction(activity) instanceof ClearResultsListener);

        // A long press selects that row. After that a tap toggles rows instead of opening details,
        // which the empty started-activity queue confirms.
        row(activity, 0).performLongClick();
        assertEquals("1 selected", title(activity));
        assertEquals(selected, cardColor(activity, 0));
        assertTrue(fabAction(activity) instanceof ConfirmDeleteDialogListener);
        row(activity, 2).performClick();
        assertEquals("2 selected", title(activity));
        // Tapping a selected row deselects it, and its card returns to the primary colour.
        row(activity, 0).performClick();
        assertEquals("1 selected", title(activity));
        assertEquals(plain, cardColor(activity, 0));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // Back with a selection only clears it, restoring the title, the colours and the clear
        // action. The next back leaves the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Large files", title(activity));
        assertEquals(0, activity.adapter.getSelectedCount());
        assertEquals(plain, cardColor(activity, 2));
        assertTrue(fabAction(activity) instanceof ClearResultsListener);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheSelectionAsksFirstAndCancelKeepsFiles() throws Exception {
        // one.ogg matches both ticked kinds and the .bin files belong to no kind, so all three are
        // listed. All three are also in the fake store.
        File one = file("one.ogg", 3000);
        File two = file("two.bin", 2000);
        File three = file("three.bin", 1000);
        MediaStoreRows store = MediaStoreRows.install(one, two, three);
        SearchingActivity activity = scanned(startIntent(50, R.id.audiocbLayout, R.id.videocbLayout));
        row(activity, 0).performLongClick();
        // This selects one.ogg and two.bin: 3000 + 2000 = 5000 bytes, about 4.88 KB, shown as "4
        // KB".
        row(activity, 1).performClick();

        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("the 2 selected file(s) of 4 KB"));
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(one.exists() && two.exists());

        activity.findViewById(R.id.fab).performClick();
        FileListAdapter before = activity.adapter;
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Confirming removes both files from disk and their rows from the store, and leaves
        // three.bin alone.
        assertFalse(one.exists() || two.exists());
        assertTrue(three.exists());
        assertEquals(java.util.Arrays.asList(three.getAbsolutePath()), store.rows);
        // ".ogg" is audio and video alike: the delete tests video first.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, store.tables.get(0));
        // two.bin, of no kind, is deleted through the general Files table.
        assertEquals(MediaStore.Files.getContentUri("external"), store.tables.get(1));
        // The toast counts the files deleted.
        assertEquals("2 files deleted", ShadowToast.getTextOfLatestToast());
        waitForScan(activity, before);
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void refreshClearsTheListAndScansAgain() throws Exception {
        file("old.bin", 1000);
        SearchingActivity activity = scanned(startIntent(50));
        file("new.bin", 2000);
        FileListAdapter before = activity.adapter;

        activity.findViewById(R.id.fab).performClick();
        // The refresh button detaches the adapter at once and shows the analysing title while the
        // new scan runs.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        assertEquals("Analysing Large files", title(activity));
        waitForScan(activity, before);
        // new.bin, written after the first scan, is found, and at 2000 bytes it comes first.
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("new.bin", text(row(activity, 0), R.id.filename));
    }

    @Test
    public void everyEleventhOpenAsksForRatingAndEverySeventhLoadsAnInterstitial() {
        String key = app.getString(R.string.app_open_count_pref_name);
        SearchingActivity first = open(startIntent(50));
        // The first open sets the open counter to 1, which brings neither the rating dialog nor an
        // interstitial.
        assertEquals(1, FileUtils.getIntPreference(key, app));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(first.interstitialAd);

        // Preset to 10, so this open makes 11 and brings the rating dialog; 11 is not a multiple
        // of 7, so no interstitial loads.
        FileUtils.saveIntPreference(key, 10, app);
        SearchingActivity eleventh = open(startIntent(50));
        assertEquals(11, FileUtils.getIntPreference(key, app));
        assertNull(eleventh.interstitialAd);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rating_title), shadowOf(rating).getTitle().toString());
        // Declining only dismisses the dialog.
        press(rating, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(rating.isShowing());

        // 76 + 1 = 77 is a multiple of both 11 and 7, so the rating dialog and the interstitial
        // both appear.
        FileUtils.saveIntPreference(key, 76, app);
        SearchingActivity seventySeventh = open(startIntent(50));
        assertNotNull(seventySeventh.interstitialAd);
        rating = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting opens this app's store page, started through the application context rather
        // than the activity.
        press(rating, AlertDialog.BUTTON_POSITIVE);
        assertFalse(rating.isShowing());
        assertEquals("market://details?id=com.obtaza.largefilesfinder",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
