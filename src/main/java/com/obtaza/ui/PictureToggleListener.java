/*
 * Flips the main screen's pictures check box on each click, so tapping whatever view carries this
 * listener toggles that box both ways.
 */
package com.obtaza.ui;

import android.view.View;

class PictureToggleListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new picture toggle listener
     */
    PictureToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.picturesCheckBox.isChecked()) {
            activity.picturesCheckBox.setChecked(false);
        } else {
            activity.picturesCheckBox.setChecked(true);
        }
    }
}
