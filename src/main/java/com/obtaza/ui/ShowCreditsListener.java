/*
 * Builds an explicit intent for CreditsActivity with the held MainActivity as its context; no
 * extras are passed.
 */
package com.obtaza.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the credits screen from its drawer row.
 */
class ShowCreditsListener implements View.OnClickListener {

    final MainActivity activity;

    /**
     * Create new show credits listener
     */
    ShowCreditsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CreditsActivity.class));
    }
}
