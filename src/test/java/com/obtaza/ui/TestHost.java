/*
 * Robolectric tests use these helpers: file() writes a file of zeros under the device's external
 * storage, and waitForPicture() runs the main looper until Glide puts a picture in a view or ten
 * seconds pass.
 */
package com.obtaza.ui;

import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The tests' part of the host: files under its external storage, and pictures that Glide loads. */
final class TestHost {

    static File file(String name, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs lets a nested name such as "a/b.jpg" be written. Its result is ignored, so a
        // folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Glide decodes on its own threads and posts the picture to the main looper. */
    static void waitForPicture(ImageView view) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Returns quietly when time runs out, so the caller must check the drawable itself.
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            // Running tasks queued on the main looper is what delivers Glide's posted result to
            // the view.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
