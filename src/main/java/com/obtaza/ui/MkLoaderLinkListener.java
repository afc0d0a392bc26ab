/*
 * Keeps the credits activity so a click can start an ACTION_VIEW intent for a fixed web address
 * from it; the clicked view is unused.
 */
package com.obtaza.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the MkLoader library's page from its credit line.
 */
class MkLoaderLinkListener implements View.OnClickListener {

    final CreditsActivity activity;

    /**
     * Create new MkLoader link listener
     */
    MkLoaderLinkListener(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://github.com/nntuyen/mkloader")));
    }
}
