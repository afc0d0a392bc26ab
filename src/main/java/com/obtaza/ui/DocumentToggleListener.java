/*
 * Flips the main screen's document check box on each click, so tapping whatever view carries this
 * listener toggles that box both ways.
 */
package com.obtaza.ui;

import android.view.View;

class DocumentToggleListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new document toggle listener
     */
    DocumentToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.docCheckBox.isChecked()) {
            activity.docCheckBox.setChecked(false);
        } else {
            activity.docCheckBox.setChecked(true);
        }
    }
}
