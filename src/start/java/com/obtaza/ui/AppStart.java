/*
 * Runs the launch path under Robolectric with native graphics, so drawing the window yields real
 * pixels. It reads the launcher entry from the package manager and builds that activity. It then
 * takes the intent that activity started and builds its target fully visible. Finally it reads
 * values from the home activity and renders its decor view into a bitmap.
 */
package com.obtaza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtaza.largefilesfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as the host: it does what the launcher does, follows the
 * activity that the splash starts, prints what the home screen shows and saves a picture of it
 * as target/home-screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line would then throw NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // This is null if the first activity started nothing during setup, and the next statement
        // would then fail.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();

        System.out.println("Started: " + splash.getClass().getSimpleName() + " -> " + home.getClass().getSimpleName());
        // The cast requires the second activity to be MainActivity; any other class throws
        // ClassCastException.
        System.out.println("Toolbar title: " + ((MainActivity) home).getSupportActionBar().getTitle());
        System.out.println("Drawer title: " + ((TextView) home.findViewById(R.id.navTitle)).getText());
        int[] switches = {R.id.audiocb, R.id.videocb, R.id.picturescb, R.id.doccb, R.id.apkcb};
        for (int id : switches) {
            System.out.println(home.getResources().getResourceEntryName(id) + ": "
                    + (((SwitchCompat) home.findViewById(id)).isChecked() ? "on" : "off"));
        }
        System.out.println("Files to list: " + ((Spinner) home.findViewById(R.id.NoSpinner)).getSelectedItem());

        View root = home.getWindow().getDecorView();
        // visible() attaches the window so the decor view has a laid-out size; a zero width or
        // height would make createBitmap throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the run's working directory; if the target folder is
        // absent, FileOutputStream throws FileNotFoundException.
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
