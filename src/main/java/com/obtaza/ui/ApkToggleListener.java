/*
 * Flips the main screen's APK check box on each click, so tapping whatever view carries this
 * listener toggles that box.
 */
package com.obtaza.ui;

import android.view.View;

class ApkToggleListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new apk toggle listener
     */
    ApkToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.apkCheckBox.isChecked()) {
            activity.apkCheckBox.setChecked(false);
        } else {
            activity.apkCheckBox.setChecked(true);
        }
    }
}
