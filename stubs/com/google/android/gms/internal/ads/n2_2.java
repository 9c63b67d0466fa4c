// Stand-in for a type bound by the Mobile Ads SDK's AppComponent.
package com.google.android.gms.internal.ads;

public interface n2_2 {
}
