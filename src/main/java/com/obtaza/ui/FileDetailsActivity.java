/*
 * Shows details of one file whose path comes from an intent extra: name, modified time, path,
 * size, read/write/execute flags and, for images or videos, pixel dimensions and a Glide preview.
 * The open and delete buttons get listeners bound to that file. showDeleteDialog,
 * incrementDeleteCount and deleteRecursively are package-visible rather than private. Each call to
 * incrementDeleteCount bumps a stored counter and starts loading a new interstitial ad, replacing
 * the previous one.
 */
package com.obtaza.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.storage.util.DisplayUtils;
import app.storage.util.FileUtils;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obtaza.largefilesfinder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileDetailsActivity extends AppCompatActivity {
    ImageView previewImage;
    /**
     * Null until the first incrementDeleteCount call, then replaced by a new instance on each
     * call.
     */
    InterstitialAd interstitialAd;

    /**
     * Size text comes from DisplayUtils.formatSize of File.length(). Confirming hands the same
     * file to DeleteConfirmListener; cancel goes to CancelDialogListener.
     */
    final void showDeleteDialog(File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_delete_title);
        builder.setMessage(getString(R.string.confirm_delete_msg1) + " " + DisplayUtils.formatSize(file.length()) + " ?");
        builder.setPositiveButton(R.string.delete, new DeleteConfirmListener(this, file));
        builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this));
        builder.create().show();
    }

    /**
     * Runs on every open of this screen and creates the folder under external storage, with any
     * missing parents, only when it is absent.
     */
    private void createAppFolder() {
        if (!new File(Environment.getExternalStorageDirectory().toString() + "/Large Files Finder").exists()) {
            new File(Environment.getExternalStorageDirectory().toString() + "/Large Files Finder").mkdirs();
        }
    }

    /**
     * Read-increment-write on an integer preference, for example a stored 3 becomes 4. An ad load
     * is started between the read and the save.
     */
    final void incrementDeleteCount() {
        int countVal = FileUtils.getIntPreference(getString(R.string.delete_pref_name), this) + 1;
        loadInterstitial(this);
        FileUtils.saveIntPreference(getString(R.string.delete_pref_name), countVal, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_details);
        this.previewImage = (ImageView) findViewById(R.id.image_id);
        getSupportActionBar().hide();
        // getExtras() must be non-null, so the screen has to be started with extras or this line
        // throws. A missing path string only skips populating the details.
        String path = getIntent().getExtras().getString(getString(R.string.filepath_intent_name));
        File file = null;
        if (path != null) {
            file = new File(path);
        }
        if (file != null) {
            populateDetails(file);
        }
        // Runs even when no file was given.
        createAppFolder();
    }

    @SuppressLint({"SetTextI18n"})
    private void populateDetails(File file) {
        TextView name = (TextView) findViewById(R.id.fileName);
        TextView time = (TextView) findViewById(R.id.detailsTime);
        TextView path = (TextView) findViewById(R.id.detailsPath);
        TextView dimension = (TextView) findViewById(R.id.fileDimension);
        TextView size = (TextView) findViewById(R.id.detailsSize);
        LinearLayout dimensionLayout = (LinearLayout) findViewById(R.id.fileDimensionLL);
        TextView permissions = (TextView) findViewById(R.id.detailsPermissions);
        name.setText(file.getName());
        // Uses a 12-hour clock with an AM/PM marker, so hour 14 shows as 02 PM.
        time.setText(new SimpleDateFormat("dd MMM, yyyy hh:mm aa").format(new Date(file.lastModified())));
        path.setText(file.getPath());
        size.setText(FileUtils.getSizeText(file));
        String mode = "";
        if (file.canRead()) {
            mode = getString(R.string.readable);
        }
        if (file.canWrite()) {
            mode = mode + getString(R.string.writable);
        }
        if (file.canExecute()) {
            mode = mode + getString(R.string.executable);
        }
        // Drop a trailing separator; an empty string is ignored
        try {
            // For an empty mode, substring(-1) throws StringIndexOutOfBoundsException, which is
            // caught below, so the permissions text stays empty.
            if (mode.substring(mode.length() - 1).equals(",")) {
                mode = mode.substring(0, mode.length() - 1);
            }
        } catch (Exception e) {
        }
        permissions.setText(mode);
        if (FileUtils.isImage(file.getAbsolutePath())) {
            Glide.with(this).load(file).into(this.previewImage);
            // The dimension row is shown only for images and videos.
            dimensionLayout.setVisibility(View.VISIBLE);
            // inJustDecodeBounds makes decodeFile read only the image header, filling outWidth and
            // outHeight without allocating pixels. A file that cannot be decoded leaves them at
            // -1, giving "-1x-1".
            BitmapFactory.Options bmpOption = new BitmapFactory.Options();
            bmpOption.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bmpOption);
            int fileWidth = bmpOption.outWidth;
            int fileHeight = bmpOption.outHeight;
            dimension.setText(String.valueOf(fileWidth) + "x" + String.valueOf(fileHeight));
        } else if (FileUtils.isVideo(file.getAbsolutePath())) {
            dimensionLayout.setVisibility(View.VISIBLE);
            dimension.setText(FileUtils.getVideoDimensions(file.getAbsolutePath()));
            BitmapPool bitmapPool = Glide.get(this).getBitmapPool();
            // The value is passed on as the frame time in microseconds, so the preview frame is
            // taken about 6 seconds into the video.
            VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(6000000);
            FileDescriptorBitmapDecoder videoDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);

            // The load goes by path string so the request is typed on String, matching the
            // file-descriptor video decoder set next.
            BitmapTypeRequest<String> requestBuilder = Glide.with(this).load(file.toString()).asBitmap();
            requestBuilder.videoDecoder(videoDecoder);
            requestBuilder.into(this.previewImage);
        }
        // Both buttons are wired for every file type, including files that get no preview or
        // dimensions.
        findViewById(R.id.openFileBtn).setOnClickListener(new FileOpenClickListener(this, file));
        findViewById(R.id.deleteFileBtn).setOnClickListener(new FileDeleteClickListener(this, file));
    }

    /**
     * Builds a fresh interstitial for the ad unit in resources and starts loading it;
     * FileDetailsAdListener receives its events.
     */
    private void loadInterstitial(Context context) {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.inter_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new FileDetailsAdListener(this));
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * non-empty directory. Results for children are ignored, so the return value says only whether
     * this path itself was removed. For dir holding a.txt and sub/b.txt, b.txt goes before sub,
     * and dir is deleted last. A null listing skips straight to the delete attempt.
     */
    boolean deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return dir.delete();
    }
}
