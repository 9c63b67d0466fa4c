/*
 * A plain holder: the constructor stores each given view in a final field of the same name, so
 * callers read the views straight from the fields and no field can be repointed after
 * construction, though the views themselves stay changeable.
 */
package app.wiring;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Holds the views of the settings layout (fragment_setting) that the settings screen wires up.
 */
public class FragmentSettingBinding {
    public final RelativeLayout root;
    /**
     * The only FrameLayout among the held views; the other eight non-root fields are
     * LinearLayouts.
     */
    public final FrameLayout avNativeMediumRectangle;
    public final LinearLayout llCollage;
    public final LinearLayout llDublicate;
    public final LinearLayout llFav;
    public final LinearLayout llForgotPassword;
    public final LinearLayout llLocation;
    public final LinearLayout llRateUs;
    public final LinearLayout llSecureWallet;
    public final LinearLayout llShareUs;
    public final LinearLayout llShowDuration;

    /**
     * Argument order decides which view lands in which field: the nine LinearLayout parameters
     * share one type, so swapping two still compiles but binds the wrong row to the wrong field.
     */
    public FragmentSettingBinding(RelativeLayout root, FrameLayout avNativeMediumRectangle, LinearLayout llCollage,
                                  LinearLayout llDublicate, LinearLayout llFav, LinearLayout llForgotPassword,
                                  LinearLayout llLocation, LinearLayout llRateUs, LinearLayout llSecureWallet,
                                  LinearLayout llShareUs, LinearLayout llShowDuration) {
        this.root = root;
        this.avNativeMediumRectangle = avNativeMediumRectangle;
        this.llCollage = llCollage;
        this.llDublicate = llDublicate;
        this.llFav = llFav;
        this.llForgotPassword = llForgotPassword;
        this.llLocation = llLocation;
        this.llRateUs = llRateUs;
        this.llSecureWallet = llSecureWallet;
        this.llShareUs = llShareUs;
        this.llShowDuration = llShowDuration;
    }
}
