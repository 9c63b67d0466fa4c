// Stand-in for Meta Audience Network's SDK start. There is no ad network here to start.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
