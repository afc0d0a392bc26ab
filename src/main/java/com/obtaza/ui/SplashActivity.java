/*
 * Starts crash reporting through Fabric with Crashlytics, then opens the main screen and finishes
 * itself, so back from the main screen does not return here.
 */
package com.obtaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
