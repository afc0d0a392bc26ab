/*
 * Click handler that empties the activity's file list, detaches the list's adapter and then
 * restarts the analysis, in that order, on the same activity.
 */
package com.obtaza.ui;

import android.view.View;

class ClearResultsListener implements View.OnClickListener {
    final SearchingActivity searchingActivity;

    ClearResultsListener(SearchingActivity searchingActivity) {
        this.searchingActivity = searchingActivity;
    }

    @Override
    public void onClick(View view) {
        searchingActivity.files.clear();
        searchingActivity.recyclerView.setAdapter(null);
        searchingActivity.startAnalysis();
    }
}
