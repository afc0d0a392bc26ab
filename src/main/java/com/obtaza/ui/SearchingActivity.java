/*
 * Drives one large-file search. It reads the threshold and the file-kind flags from the launching
 * intent and asks for storage write permission where runtime permissions apply. A background
 * thread then walks the mounts found in the mount table plus primary external storage, collecting
 * matching files into a shared list. The scan task sorts that list largest first and posts back to
 * the UI thread, which shows the results with an adapter. Row selection switches the floating
 * button from refresh to delete, and a successful delete on the details screen clears the list and
 * rescans. Each creation also counts an app open, which can trigger the rating dialog and an
 * interstitial ad.
 */
package com.obtaza.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.files.ui.FileListAdapter;
import app.storage.util.DisplayUtils;
import app.storage.util.FileActions;
import app.storage.util.FileEntry;
import app.storage.util.FileUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obtaza.largefilesfinder.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class SearchingActivity extends AppCompatActivity {

    /**
     * Shared with the scan task. It is filled on the background thread by addFileIfWanted, sorted
     * there, and handed to the adapter on the UI thread. startAnalysis clears it before each scan.
     */
    ArrayList<FileEntry> files = new ArrayList<>();
    RelativeLayout secondScreen, thirdScreen;
    TextView totalFilesText;
    FileListAdapter adapter;
    AdView adView;
    InterstitialAd interstitialAd;
    private FloatingActionButton fab;
    RecyclerView recyclerView;
    /**
     * Threshold text as chosen on the start screen; here it is only passed on to the adapter.
     */
    String threshold;
    /**
     * Counts the files kept by addFileIfWanted during one scan; startAnalysis resets it to zero.
     */
    private int processedCount = 0;
    private Activity activity = this;
    /**
     * These flags are set once in onCreate from the intent; addFileIfWanted reads them on the scan
     * thread.
     */
    private boolean audioSelected = false;
    private boolean videoSelected = false;
    private boolean pictureSelected = false;
    private boolean documentSelected = false;
    private boolean apkSelected = false;
    /**
     * Created once per activity and never started itself. startAnalysis wraps it in a fresh Thread
     * each time, so every rescan runs the same StorageScanTask again.
     */
    Thread scanThread = new Thread(new StorageScanTask(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.new_app_first_screen, null);
        setContentView(view);
        getSupportActionBar().setTitle("Large files Finder");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        trackAppOpen();
        secondScreen = (RelativeLayout) findViewById(R.id.secondScreenCV);
        thirdScreen = (RelativeLayout) findViewById(R.id.thirdScreenRL);
        // Both screens start hidden. startAnalysis reveals the progress screen, and
        // showLargeFilesView swaps it for the results.
        secondScreen.setVisibility(View.GONE);
        thirdScreen.setVisibility(View.GONE);
        // If the intent carries no extras, getExtras returns null and this line throws, so this
        // screen needs the start screen's extras.
        threshold = getIntent().getExtras().getString("threshold");

        // A missing flag reads as false, which means files of that kind are left out of the
        // results. They are read before a scan can start, since the scan filters with them.
        audioSelected = getIntent().getExtras().getBoolean("Audioselected");
        videoSelected = getIntent().getExtras().getBoolean("Videoselected");
        pictureSelected = getIntent().getExtras().getBoolean("Pictureselected");
        documentSelected = getIntent().getExtras().getBoolean("Documentselected");
        apkSelected = getIntent().getExtras().getBoolean("Apkselected");

        // From API 23 storage access is a runtime permission, so the scan waits for
        // requestStoragePermission or its result callback. Older versions scan at once.
        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermission();
        } else {
            startAnalysis();
        }
    }

    /**
     * Used while at least one row is selected: it swaps the floating button to the delete icon and
     * handler.
     */
    private void showDeleteButton() {
        fab.setImageResource(R.drawable.delete_foreca);
        fab.setOnClickListener(new ConfirmDeleteDialogListener(this));
    }

    /**
     * Counterpart of showDeleteButton, used when nothing is selected and each time results are
     * shown.
     */
    private void showRefreshButton() {
        fab.setImageResource(R.drawable.ic_refresh);
        fab.setOnClickListener(new ClearResultsListener(this));
    }

    private void showRatingDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_msg)
                .setPositiveButton(R.string.sure, new RatingConfirmListener(this))
                .setNegativeButton(R.string.maybe_later, new DismissDialogListener(this)).show();
    }

    /**
     * Reads the stored open count, increments it, and saves it back after the checks. Every 11th
     * open shows the rating dialog and every 7th loads an interstitial. For a count of 7, 7 / 3 is
     * 2, so the second test passes. Integer division gives zero only for counts from -2 to 2, so
     * that test rules out just a count of 0. A count of 77 triggers both.
     */
    private void trackAppOpen() {
        int count = FileUtils.getIntPreference(getString(R.string.app_open_count_pref_name), getApplicationContext());
        count++;
        if (count % 11 == 0) {
            showRatingDialog();
        }
        if (count % 7 == 0 && count / 3 != 0) {
            loadInterstitialAd(this);
        }
        FileUtils.saveIntPreference(getString(R.string.app_open_count_pref_name), count, getApplicationContext());
    }

    /**
     * Called from AdapterUpdateRunnable on the UI thread once a scan finishes. It looks up the ad,
     * button and list views on each call and resets the button to refresh.
     */
    void showLargeFilesView() {
        getSupportActionBar().setTitle("Large files");
        secondScreen.setVisibility(View.GONE);
        thirdScreen.setVisibility(View.VISIBLE);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new banner request is made every time results are shown, including after each rescan.
        adView.loadAd(adRequest);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        showRefreshButton();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void openFileDetails(File file) {
        Intent fileDetailsIntent = new Intent(this, FileDetailsActivity.class);
        fileDetailsIntent.putExtra("filepath", file.toString());
        fileDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 123 routes the result to onActivityResult, which rescans when the details
        // screen reports a deletion.
        this.startActivityForResult(fileDetailsIntent, 123);
    }

    /**
     * Deletes children depth first so each directory is empty before its own delete. The return
     * value reflects only the top-level delete.
     */
    boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Keeps the title and floating button in line with the adapter's selection. With 3 rows
     * selected the title reads "3 selected" and the button switches to delete.
     */
    public void updateSelectionTitle() {
        if (adapter.getSelectedCount() > 0) {
            getSupportActionBar().setTitle(adapter.getSelectedCount() + " selected");
            showDeleteButton();
        } else {
            getSupportActionBar().setTitle("Large files");
            showRefreshButton();
        }
    }

    /**
     * Works through each selected position while a non-cancelable progress dialog is shown on the
     * caller's thread. Each file goes through the media-specific helper chosen by its path, then
     * is deleted directly if it still exists, as on the details screen. The toast reports the
     * adapter's selected count.
     */
    final void deleteSelectedFiles() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Please wait");
        dialog.setMessage("Deleting files");
        dialog.setIcon(R.drawable.splash_icon);
        dialog.setCancelable(false);
        dialog.show();
        // Both the count and the position list are read again on each pass, so the selection must
        // stay unchanged while this loop runs.
        for (int i = 0; i < adapter.getSelectedCount(); i++) {
            int thisSelectedPos = adapter.getSelectedPositions().get(i);
            File fileToDel = adapter.getFile(thisSelectedPos);
            if (FileUtils.isImage(fileToDel.getAbsolutePath())) {
                FileActions.deleteImage(getApplicationContext(), fileToDel);
                // Images fall back to recursive deletion; the other kinds use a single
                // File.delete.
                if (fileToDel.exists()) deleteRecursively(fileToDel);
            } else if (FileUtils.isVideo(fileToDel.getAbsolutePath())) {
                FileActions.deleteVideo(getApplicationContext(), fileToDel);
                if (fileToDel.exists()) fileToDel.delete();
            } else if (FileUtils.isAudio(fileToDel.getAbsolutePath())) {
                FileActions.deleteAudio(getApplicationContext(), fileToDel);
                if (fileToDel.exists()) fileToDel.delete();
            } else {
                FileActions.deleteOtherFile(getApplicationContext(), fileToDel);
                if (fileToDel.exists()) fileToDel.delete();
            }
        }
        Toast.makeText(activity, adapter.getSelectedCount() + " files deleted", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    /**
     * Sums the stored sizes of the selected positions and formats the total. With no selection the
     * loop never runs and a total of 0 is formatted.
     */
    final String getSelectedSizeText() {
        long totalSize = 0;
        for (int i = 0; i < adapter.getSelectedCount(); i++) {
            int pos = adapter.getSelectedPositions().get(i);
            totalSize += adapter.getFileSize(pos);
        }
        return DisplayUtils.formatSize(totalSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the details screen rescans. The list is cleared and the
        // adapter detached first, so no stale rows show while the new scan runs.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, R.string.file_succ_del, Toast.LENGTH_SHORT).show();
            files.clear();
            recyclerView.setAdapter(null);
            startAnalysis();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen; the event still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is set only by showLargeFilesView, so until results appear it is null and these
        // lifecycle calls are skipped.
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    /**
     * Both branches of the rationale check make the same request with code 1002, so no explanation
     * is shown. The scan starts here only when permission is already held; otherwise
     * onRequestPermissionsResult starts it.
     */
    final void requestStoragePermission() {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat
                        .requestPermissions(
                                activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1002);
            } else {
                ActivityCompat
                        .requestPermissions(
                                activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1002);
            }
        } else {
            startAnalysis();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case 1002:
                // An empty result array, as with a cancelled request, counts as a denial: the
                // toast shows and no scan starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startAnalysis();
                } else {
                    Toast.makeText(
                            activity,
                            R.string.app_cannout_con_wo_permission,
                            Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If no adapter is set yet, the null access throws, and the catch below falls back to
            // a normal back press.
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            // Is recyclerview visible?
            if (recyclerView.getVisibility() == View.VISIBLE) {
                // Are there selected items?
                if (adapter.getSelectedCount() > 0) {
                    // A back press with rows selected clears the selection instead of leaving. The
                    // count is checked again, and the title and button are restored only once it
                    // reaches zero.
                    adapter.resetSelectionColors();
                    if (adapter.getSelectedCount() == 0) {
                        getSupportActionBar().setTitle("Large files");
                        showRefreshButton();
                    }
                    return;
                }
            }
            // Normal back press
            super.onBackPressed();
        } catch (Exception ex) {
            super.onBackPressed();
        }
    }

    /**
     * Each unselected kind acts as a veto, so the file is dropped when its path matches that kind.
     * A path that matches none of the five checks is always kept, so with every flag false only
     * files of other kinds remain.
     */
    private void addFileIfWanted(File candidate) {
        if (!audioSelected) {
            if (DisplayUtils.isAudioFile(candidate.getAbsolutePath())) {
                return;
            }
        }
        if (!videoSelected) {
            if (DisplayUtils.isVideoFile(candidate.getAbsolutePath())) {
                return;
            }
        }
        if (!pictureSelected) {
            if (DisplayUtils.isImageFile(candidate.getAbsolutePath())) {
                return;
            }
        }
        if (!documentSelected) {
            if (DisplayUtils.isDocumentFile(candidate.getAbsolutePath())) {
                return;
            }
        }
        if (!apkSelected) {
            if (DisplayUtils.isApk(candidate.getAbsolutePath())) {
                return;
            }
        }
        processedCount++;
        // The size is read once, at scan time, and stored with the file for sorting and for the
        // selected-size total.
        FileEntry fileEntry = new FileEntry(candidate, candidate.length());
        files.add(fileEntry);
    }

    /**
     * Walks depth first and recurses into every subdirectory. listFiles returns null for a path
     * that is not a directory or cannot be read, which quietly ends that branch.
     */
    final void scanDirectory(final File curDir) {
        final File[] children = curDir.listFiles();
        if (children == null) {
            return;
        }
        for (final File child : children) {
            if (child == null) {
                continue;
            }
            if (child.isDirectory()) {
                scanDirectory(child);
            } else {
                addFileIfWanted(child);
            }
        }
    }

    /**
     * Changes views, so it must run on the UI thread. It resets the count and the list, then
     * starts a new background thread over scanThread.
     */
    final void startAnalysis() {
        getSupportActionBar().setTitle("Analysing Large files");
        secondScreen.setVisibility(View.VISIBLE);
        thirdScreen.setVisibility(View.GONE);
        totalFilesText = (TextView) findViewById(R.id.totalFilesProcessedTV);
        processedCount = 0;
        totalFilesText.setText("Analysing your storage, Please wait");
        files.clear();
        Thread thread = new Thread(scanThread);
        thread.start();
    }

    /**
     * The listener is attached after loadAd is called; InterstitialAdListener shows the ad once it
     * has loaded.
     */
    private void loadInterstitialAd(final Context context) {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    /**
     * Runs the mount command and reads its whole output into one string. It keeps lines that
     * mention vold, one of the listed filesystem types and rw, ignoring case, and skips any line
     * containing asec. From each kept line, every space-separated token that starts with a slash
     * and does not contain vold is added. For example, "/dev/block/vold/x /mnt/media_rw/ABCD vfat
     * rw" yields only /mnt/media_rw/ABCD. If the command fails, the output stays empty and an
     * empty set is returned.
     */
    public static HashSet<String> getMountedStorageDirs() {
        HashSet<String> out = new HashSet<>();
        String reg =
                "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
        String s = "";
        try {
            final Process process =
                    new ProcessBuilder().command("mount").redirectErrorStream(true)
                            .start();
            // The output is read only after the process has exited.
            process.waitFor();
            final InputStream is = process.getInputStream();
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                // Each chunk read is decoded on its own with the platform's default charset and
                // appended.
                s = s + new String(buffer, 0, read);
            }
            is.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // parse output
        final String[] lines = s.split("\n");
        for (String line : lines) {
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                if (line.matches(reg)) {
                    String[] parts = line.split(" ");
                    for (String part : parts) {
                        if (part.startsWith("/")) {
                            if (!part.toLowerCase(Locale.US).contains("vold")) {
                                out.add(part);
                            }
                        }
                    }
                }
            }
        }
        return out;
    }
}
