// Stand-in for the ad network's native ad loader: every load answers "no ad" at once, so the
// container is hidden.
package app.gallery.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class AdLoader {
    public static void loadNativeAd(Context context, ViewGroup container, Boolean option) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
