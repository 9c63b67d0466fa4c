// Stand-in for the Mobile Ads SDK's logger (named like the app's sort dialog by the shrinker).
package adclient;

import android.util.Log;

public final class SortDialogFragment {
    public static void logInfo(String message) {
        Log.i("Ads", message);
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
