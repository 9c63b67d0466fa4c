// Stand-in for the Mobile Ads SDK's main-thread handler.
package app.wiring;

import android.os.Handler;
import android.os.Looper;

public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
