// Stand-in for the Crashlytics kit of the Fabric crash-report SDK: no crash-report service can be
// had here, so the kit reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
