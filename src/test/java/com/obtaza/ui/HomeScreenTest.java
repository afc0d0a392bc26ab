/*
 * Tests the launch path, MainActivity's drawer, switches, back handling and Start button, and the
 * credits screen under Robolectric. Clicks are made on real views. Whatever intent the activity
 * then starts is taken from its shadow's queue without being launched. Each action is judged by
 * the intent it builds or by the state it leaves behind.
 */
package com.obtaza.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtaza.largefilesfinder.R;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // This takes the next unconsumed started intent, or null if the click started nothing,
        // which makes a caller's dereference fail.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsSplashWhichSetsUpCrashReportsAndOpensHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash initialises Fabric crash reporting during setup, before it starts home.
        assertTrue(Fabric.isInitialized());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTitlesSwitchesAndCountThatRowsFlip() {
        MainActivity home = home();
        assertEquals("Large files finder", home.getSupportActionBar().getTitle());
        assertEquals("Large Files Finder v1.0", ((TextView) home.findViewById(R.id.navTitle)).getText().toString());
        Spinner spinner = home.findViewById(R.id.NoSpinner);
        // The count list runs from "5" to "199" with "50" preselected. ScanScreenTest selects
        // position count - 5, which relies on "5" being at position 0.
        assertEquals("50", spinner.getSelectedItem());
        assertEquals("5", spinner.getItemAtPosition(0));
        assertEquals("199", spinner.getItemAtPosition(spinner.getCount() - 1));
        // Each pair is a clickable row layout and the switch inside it; tapping the row, not the
        // switch, flips the switch.
        int[][] rows = {{R.id.audiocbLayout, R.id.audiocb}, {R.id.videocbLayout, R.id.videocb},
                {R.id.picturescbLayout, R.id.picturescb}, {R.id.doccbLayout, R.id.doccb},
                {R.id.apkcbLayout, R.id.apkcb}};
        for (int[] row : rows) {
            SwitchCompat kind = home.findViewById(row[1]);
            assertFalse(kind.isChecked());
            // The second tap must switch it back off, so the row toggles the switch rather than
            // only setting it.
            home.findViewById(row[0]).performClick();
            assertTrue(kind.isChecked());
            home.findViewById(row[0]).performClick();
            assertFalse(kind.isChecked());
        }
    }

    @Test
    public void drawerRowsOpenStorePagesPublisherRatingAndShare() {
        MainActivity home = home();
        String market = "market://details?id=";
        // Each promotion row opens a store details link built from the same prefix and an app id.
        assertEquals(market + "com.example.smartfinder", click(home, R.id.fastFinderAd).getDataString());
        assertEquals(market + "com.example.notificationslog", click(home, R.id.notificationAd).getDataString());
        assertEquals(market + "com.example.wxlauncher", click(home, R.id.WXAd).getDataString());
        // More apps opens a store search by publisher rather than a details page.
        assertEquals("market://search?q=pub:Example Publisher", click(home, R.id.moreapps).getDataString());
        Intent rate = click(home, R.id.rateMe);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(market + "com.obtaza.largefilesfinder", rate.getDataString());
        Intent chooser = click(home, R.id.shareads);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with this app's web store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.obtaza.largefilesfinder"));
    }

    @Test
    public void storeLinkFallsBackToWebPageWhenNoMarketAppIsThere() {
        MainActivity home = home();
        String web = "https://play.google.com/store/apps/details?id=com.example.wxlauncher";
        // With checkActivities(true), startActivity throws when nothing resolves the intent. Only
        // the browser is registered, and only for the web intent, so the store app appears to be
        // absent.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // The store intent fails to resolve, so the row retries with the web address for the same
        // app id.
        assertEquals(web, click(home, R.id.WXAd).getDataString());
    }

    @Test
    public void backClosesDrawerThenAsksAgainThenLeaves() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens without animation; idling lets it settle so it counts as open before
        // back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        // With the drawer open, back only starts closing it.
        home.onBackPressed();
        // The host draws no frames, so the closing slide is stepped by hand.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        // With the drawer closed, the first back shows a toast and keeps the activity.
        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 2.1 seconds is long enough for the window for a second press to lapse, so the next back
        // counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A second press soon after the toast finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void startSendsCountAndKindsToScanScreen() {
        MainActivity home = home();
        home.findViewById(R.id.audiocbLayout).performClick();
        home.findViewById(R.id.apkcbLayout).performClick();
        ((Spinner) home.findViewById(R.id.NoSpinner)).setSelection(0);
        // Position 0 is "5", and the count travels as a String extra.
        Intent scan = click(home, R.id.startScanning);
        assertEquals(SearchingActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("5", scan.getStringExtra("threshold"));
        assertTrue(scan.getBooleanExtra("Audioselected", false));
        // Each default is the opposite of the expected value, so a missing extra fails as well.
        assertFalse(scan.getBooleanExtra("Videoselected", true));
        assertFalse(scan.getBooleanExtra("Pictureselected", true));
        assertFalse(scan.getBooleanExtra("Documentselected", true));
        assertTrue(scan.getBooleanExtra("Apkselected", false));
    }

    @Test
    public void creditsOpenFromDrawerLinkLibrariesAndCloseByUpArrow() {
        Intent open = click(home(), R.id.credits);
        assertEquals(CreditsActivity.class.getName(), open.getComponent().getClassName());
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class, open).setup().get();
        assertEquals("Credits", credits.getSupportActionBar().getTitle());
        assertEquals("https://github.com/bumptech/glide", click(credits, R.id.glideTv).getDataString());
        assertEquals("https://github.com/nntuyen/mkloader", click(credits, R.id.mkloaderTV).getDataString());
        // The up arrow arrives as the android.R.id.home menu item.
        credits.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(credits.isFinishing());
    }
}
