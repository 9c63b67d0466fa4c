// Stand-in for the ad network's banner and native ad loader. No ad network is reachable here:
// every load answers "no ad" at once, so the container is hidden and the screen goes on.
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class AdLoader {
    public static void loadAd(Context context, ViewGroup container, boolean option) { noAd(container); }
    public static void showNativeAd(Context context, ViewGroup container, Boolean option) { noAd(container); }
    public static void load(Context context, ViewGroup container, boolean option) { noAd(container); }
    public static void loadBanner(Context context, ViewGroup container, Boolean option) { noAd(container); }

    private static void noAd(ViewGroup container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
