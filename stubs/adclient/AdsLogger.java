// Stand-in for the Mobile Ads SDK's logger.
package adclient;

import android.util.Log;

public final class AdsLogger {
    public static void logInfo(String message) {
        Log.i("Ads", message);
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
