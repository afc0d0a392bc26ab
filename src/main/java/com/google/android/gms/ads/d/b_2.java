/*
 * Declares eight callbacks; one takes a reward object, one an integer code.
 */
package com.google.android.gms.ads.d;

public interface b_2 {
    void N();

    void O();

    void P();

    void Q();

    void R();

    void a(a_2 reward);

    void b(int code);

    void ia();
}
