/*
 * Starts the search screen with the spinner's chosen threshold text and one boolean per file kind,
 * taken from the main screen's check boxes. The extra keys must match the ones SearchingActivity
 * reads in onCreate, since a missing key reads as false there and that kind is then left out.
 */
package com.obtaza.ui;

import android.content.Intent;
import android.view.View;

class StartSearchListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new start search listener
     */
    StartSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent startIntent = new Intent(activity.getApplicationContext(),
                SearchingActivity.class);
        startIntent.putExtra("threshold", activity.noSpinner.getSelectedItem().toString());
        startIntent.putExtra("Audioselected", activity.audioCheckBox.isChecked());
        startIntent.putExtra("Videoselected", activity.videoCheckBox.isChecked());
        startIntent.putExtra("Pictureselected", activity.picturesCheckBox.isChecked());
        startIntent.putExtra("Documentselected", activity.docCheckBox.isChecked());
        startIntent.putExtra("Apkselected", activity.apkCheckBox.isChecked());
        activity.startActivity(startIntent);
    }
}
