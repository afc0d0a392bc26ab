// Stand-in for the AdMob SDK's ad listener: no ad is served here, so nothing calls it back.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
