/*
 * Holds seven public integer constants, s1 through s7, with consecutive values.
 */
package com.google.android.gms.ads.c;

public final class a_2 {
    public static final int s1 = 2131558484;
    public static final int s2 = 2131558485;
    public static final int s3 = 2131558486;
    public static final int s4 = 2131558487;
    public static final int s5 = 2131558488;
    public static final int s6 = 2131558489;
    public static final int s7 = 2131558490;

}
