// Stand-in for the Fabric crash-report SDK: no crash-report service can be had here. with() only
// marks the SDK as set up; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private static Fabric singleton;

    public static Fabric with(Context context, Object... kits) {
        // This ignores the context and kits and replaces the instance on every call, whereas the
        // real with() keeps its first instance.
        singleton = new Fabric();
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
