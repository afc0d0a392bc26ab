// Stand-in for the AdMob SDK's ad request: no ad SDK can be had here, so a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            // The request has no test-device or targeting settings, and this builder has none of
            // the real builder's setters.
            return new AdRequest();
        }
    }
}
