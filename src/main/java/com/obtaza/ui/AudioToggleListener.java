/*
 * Flips the main screen's audio check box on each click, so tapping whatever view carries this
 * listener toggles that box both ways.
 */
package com.obtaza.ui;

import android.view.View;

class AudioToggleListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new audio toggle listener
     */
    AudioToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.audioCheckBox.isChecked()) {
            activity.audioCheckBox.setChecked(false);
        } else {
            activity.audioCheckBox.setChecked(true);
        }
    }
}
