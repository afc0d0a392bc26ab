/*
 * Flips the main screen's video check box on each click, so tapping whatever view carries this
 * listener toggles that box both ways.
 */
package com.obtaza.ui;

import android.view.View;

class VideoToggleListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new video toggle listener
     */
    VideoToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoCheckBox.isChecked()) {
            activity.videoCheckBox.setChecked(false);
        } else {
            activity.videoCheckBox.setChecked(true);
        }
    }
}
