// Stand-in for the Mobile Ads SDK's CustomEventAdapter.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
}
