// Stand-in for the Mobile Ads SDK's module loader. There is no ad module here to load.
package initializer;

import android.content.Context;

public class AdsInitHelper {
    public static AdsInitHelper instance;

    public AdsInitHelper(int kind) {
    }

    public void init(Context context, String appId) {
    }
}
