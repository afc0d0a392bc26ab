/*
 * Home screen with a navigation drawer. onCreate sets up crash reporting, the toolbar and the
 * drawer toggle, then wires five file-category switch rows, a count spinner, a start-scan button
 * and a banner ad, and finally the drawer rows for store pages, rating, sharing and credits. Back
 * presses first close the drawer, then need a second press to exit. The banner ad is paused,
 * resumed and destroyed along with the activity's lifecycle.
 */
package com.obtaza.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obtaza.largefilesfinder.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    Button startScanningButton;
    SwitchCompat audioCheckBox;
    SwitchCompat videoCheckBox;
    SwitchCompat picturesCheckBox;
    SwitchCompat docCheckBox;
    SwitchCompat apkCheckBox;
    AdView adView;
    Spinner noSpinner;
    LinearLayout audioLayout;
    LinearLayout videoLayout;
    LinearLayout picturesLayout;
    LinearLayout docLayout;
    LinearLayout apkLayout;
    /**
     * Set by the first back press. A ResetFlagRunnable is posted at that moment to run 2000 ms
     * later with this activity.
     */
    boolean exitPending = false;
    private LinearLayout fastFinderAdLayout;
    private LinearLayout notificationAdLayout;
    private LinearLayout wxAdLayout;
    private LinearLayout moreAppsLayout;
    private LinearLayout rateMeLayout;
    private LinearLayout shareAdsLayout;
    private LinearLayout creditsLayout;
    private TextView navTitle;

    /**
     * Produces 195 strings, "5" through "199", so index i holds the value i + 5.
     */
    private ArrayList<String> getSpinnerValues() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 5; i < 200; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    final void openPublisherPage() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        // A market: search intent; if no installed app handles it, startActivity throws
        // ActivityNotFoundException.
        goToMarket.setData(Uri.parse("market://search?q=pub:Example Publisher"));
        startActivity(goToMarket);
    }

    /**
     * findViewById only finds these views after setContentView, which is why onCreate calls this
     * after setting the layout.
     */
    private void initViews() {
        this.fastFinderAdLayout = (LinearLayout) findViewById(R.id.fastFinderAd);
        this.notificationAdLayout = (LinearLayout) findViewById(R.id.notificationAd);
        this.moreAppsLayout = (LinearLayout) findViewById(R.id.moreapps);
        this.rateMeLayout = (LinearLayout) findViewById(R.id.rateMe);
        this.navTitle = (TextView) findViewById(R.id.navTitle);
        this.wxAdLayout = (LinearLayout) findViewById(R.id.WXAd);
        this.shareAdsLayout = (LinearLayout) findViewById(R.id.shareads);
        this.creditsLayout = (LinearLayout) findViewById(R.id.credits);
        try {
            // Title is the app name plus " v" and the version name, or the name alone if the
            // package lookup fails.
            this.navTitle.setText(getString(R.string.app_name) + " v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            this.navTitle.setText(getString(R.string.app_name));
            e.printStackTrace();
        }
        this.fastFinderAdLayout.setOnClickListener(new SmartFinderMarketListener(this));
        this.notificationAdLayout.setOnClickListener(new NotificationsLogMarketListener(this));
        this.wxAdLayout.setOnClickListener(new WxLauncherMarketListener(this));
        this.moreAppsLayout.setOnClickListener(new MoreAppsListener(this));
        this.rateMeLayout.setOnClickListener(new RateAppListener(this));
        this.shareAdsLayout.setOnClickListener(new ShareAppListener(this));
        this.creditsLayout.setOnClickListener(new ShowCreditsListener(this));
    }

    private void initAdsAndCheckboxes() {
        // StartApp is initialized before its automatic interstitial and splash ads are turned off.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        this.adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        this.audioCheckBox = (SwitchCompat) findViewById(R.id.audiocb);
        this.videoCheckBox = (SwitchCompat) findViewById(R.id.videocb);
        this.picturesCheckBox = (SwitchCompat) findViewById(R.id.picturescb);
        this.docCheckBox = (SwitchCompat) findViewById(R.id.doccb);
        this.apkCheckBox = (SwitchCompat) findViewById(R.id.apkcb);
        this.audioLayout = (LinearLayout) findViewById(R.id.audiocbLayout);
        this.videoLayout = (LinearLayout) findViewById(R.id.videocbLayout);
        this.picturesLayout = (LinearLayout) findViewById(R.id.picturescbLayout);
        this.apkLayout = (LinearLayout) findViewById(R.id.apkcbLayout);
        this.docLayout = (LinearLayout) findViewById(R.id.doccbLayout);
        this.startScanningButton = (Button) findViewById(R.id.startScanning);
        // Clicks are taken on the whole row layouts, not on the switches, and handed to
        // per-category toggle listeners.
        this.audioLayout.setOnClickListener(new AudioToggleListener(this));
        this.videoLayout.setOnClickListener(new VideoToggleListener(this));
        this.picturesLayout.setOnClickListener(new PictureToggleListener(this));
        this.apkLayout.setOnClickListener(new ApkToggleListener(this));
        this.docLayout.setOnClickListener(new DocumentToggleListener(this));
        this.startScanningButton.setOnClickListener(new StartSearchListener(this));
        this.noSpinner = (Spinner) findViewById(R.id.NoSpinner);
        this.noSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item, getSpinnerValues()));
        // Index 45 holds the value 50 (45 + 5), the default choice.
        this.noSpinner.setSelection(45);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first and the activity stays.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (this.exitPending) {
            // A second press before the flag is reset leaves the activity through the default back
            // handling.
            super.onBackPressed();
        } else {
            this.exitPending = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            // onBackPressed runs on the main thread, so this Handler posts the runnable to the
            // main looper.
            new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started before the layout is inflated.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_new_home_try);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Large files finder");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Both init steps rely on the layout set above. Ads and switches are wired before the
        // drawer rows.
        initAdsAndCheckboxes();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a run where onCreate never assigned the banner.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume,
            // mirroring the lifecycle order.
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
