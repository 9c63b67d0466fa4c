// Stand-in for the Mobile Ads SDK's flag registry. With no flag service here, the SDK's start
// function is off, so the SDK reports itself started at once.
package app.wiring;

import android.content.Context;

public final class Flags {
    public static final Flag<Boolean> initFunctionality = new Flag<>("init_functionality", Boolean.FALSE);

    /** Sets up the flag store once. */
    public static synchronized void initialize(Context context) {
        if (FlagStore.instance == null) {
            FlagStore.instance = new FlagStore();
        }
    }
}
