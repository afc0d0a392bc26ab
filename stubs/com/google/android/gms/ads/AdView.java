// Stand-in for the AdMob SDK's banner view: no ad SDK can be had here. It takes its place in the
// layouts and accepts the calls the app makes; no ad is served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * The real banner reads its ad size and unit id from layout attributes; this one ignores them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
