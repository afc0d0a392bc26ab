// Stand-in for the AdMob SDK's reward item, the type that b_2.a(a_2) names; nothing calls a member
// of it.
package com.google.android.gms.ads.d;

public class a_2 {
}
