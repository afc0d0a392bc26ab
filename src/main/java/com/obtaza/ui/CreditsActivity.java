/*
 * Credits screen: shows its layout with a titled action bar and an up arrow, and gives two library
 * text views their own click listeners.
 */
package com.obtaza.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.obtaza.largefilesfinder.R;

public class CreditsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        getSupportActionBar().setTitle("Credits");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both views must exist in activity_credits, or the listener calls below throw
        // NullPointerException.
        TextView glideTv = (TextView) findViewById(R.id.glideTv);
        TextView mkTV = (TextView) findViewById(R.id.mkloaderTV);
        glideTv.setOnClickListener(new GlideLinkListener(this));
        mkTV.setOnClickListener(new MkLoaderLinkListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this activity. The super call still runs for every item,
        // including this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
