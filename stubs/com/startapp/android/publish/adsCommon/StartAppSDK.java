// Stand-in for the StartApp ad SDK: no ad SDK can be had here; init only accepts the call.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public final class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
