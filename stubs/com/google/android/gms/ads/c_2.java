// Stand-in for a Mobile Ads SDK type and its listener a_2, bound by AppComponent.
package com.google.android.gms.ads;

public interface c_2 {
    interface a_2 {
    }
}
