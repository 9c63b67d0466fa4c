/*
 * Builds the settings screen. onCreateView inflates the layout and resolves its ten required
 * children in a fixed order, then wraps them in a FragmentSettingBinding. It shows a native ad in
 * the ad frame and gives each of the nine option rows the same press effect and its own click
 * listener, each holding this fragment. If any child is absent, it throws a NullPointerException
 * naming the first missing one. getSlideTime reads the stored slideshow duration that
 * SlideDurationClickListener uses to preselect its spinner.
 */
package app.albums;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdLoader;
import app.wiring.FragmentSettingBinding;
import effects.ButtonTouchEffect;

public class SettingsFragment extends BaseFragment {

    public FragmentSettingBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.smart.iphone.gallary.R.layout.fragment_setting, container, false);

        // Each required child is looked up in turn; missingId names the one reported if it is absent
        int missingId = com.smart.iphone.gallary.R.id.av_native_medium_rectangle;
        FrameLayout avNativeMediumRectangle = (FrameLayout) view.findViewById(com.smart.iphone.gallary.R.id.av_native_medium_rectangle);
        if (avNativeMediumRectangle != null) {
            missingId = com.smart.iphone.gallary.R.id.ll_collage;
            LinearLayout llCollage = (LinearLayout) view.findViewById(com.smart.iphone.gallary.R.id.ll_collage);
            if (llCollage != null) {
                missingId = com.smart.iphone.gallary.R.id.ll_dublicate;
                LinearLayout llDublicate = (LinearLayout) view.findViewById(com.smart.iphone.gallary.R.id.ll_dublicate);
                if (llDublicate != null) {
                    missingId = com.smart.iphone.gallary.R.id.ll_fav;
                    LinearLayout llFav = (LinearLayout) view.findViewById(com.smart.iphone.gallary.R.id.ll_fav);
                    if (llFav != null) {
                        missingId = com.smart.iphone.gallary.R.id.ll_forgot_password;
                        LinearLayout llForgotPassword = (LinearLayout) view.findViewById(
                                com.smart.iphone.gallary.R.id.ll_forgot_password);
                        if (llForgotPassword != null) {
                            missingId = com.smart.iphone.gallary.R.id.ll_location;
                            LinearLayout llLocation = (LinearLayout) view.findViewById(
                                    com.smart.iphone.gallary.R.id.ll_location);
                            if (llLocation != null) {
                                missingId = com.smart.iphone.gallary.R.id.ll_rate_us;
                                LinearLayout llRateUs = (LinearLayout) view.findViewById(
                                        com.smart.iphone.gallary.R.id.ll_rate_us);
                                if (llRateUs != null) {
                                    missingId = com.smart.iphone.gallary.R.id.ll_secure_wallet;
                                    LinearLayout llSecureWallet = (LinearLayout) view.findViewById(
                                            com.smart.iphone.gallary.R.id.ll_secure_wallet);
                                    if (llSecureWallet != null) {
                                        missingId = com.smart.iphone.gallary.R.id.ll_share_us;
                                        LinearLayout llShareUs = (LinearLayout) view.findViewById(
                                                com.smart.iphone.gallary.R.id.ll_share_us);
                                        if (llShareUs != null) {
                                            missingId = com.smart.iphone.gallary.R.id.ll_show_duration;
                                            LinearLayout llShowDuration = (LinearLayout) view.findViewById(
                                                    com.smart.iphone.gallary.R.id.ll_show_duration);
                                            if (llShowDuration != null) {
                                                // The root is cast to RelativeLayout, so the
                                                // layout's root must be one; any other root type
                                                // throws ClassCastException here.
                                                binding = new FragmentSettingBinding((RelativeLayout) view,
                                                        avNativeMediumRectangle, llCollage, llDublicate, llFav,
                                                        llForgotPassword, llLocation, llRateUs, llSecureWallet,
                                                        llShareUs, llShowDuration);
                                                // The ad is shown only after the binding exists,
                                                // because it fills the bound ad frame.
                                                AdLoader.showNativeAd(requireActivity(), binding.avNativeMediumRectangle, Boolean.FALSE);
                                                // Every row repeats the same pattern of attaching
                                                // the effect, setting the same scale values and
                                                // setting a listener that receives this fragment, so
                                                // a new row needs all three calls.
                                                ButtonTouchEffect duplicateEffect = ButtonTouchEffect.attachTo(binding.llDublicate);
                                                duplicateEffect.setScale(0, 0.9f);
                                                duplicateEffect.setOnClickListener(new StorageAccessClickListener(this));
                                                ButtonTouchEffect forgotPasswordEffect = ButtonTouchEffect.attachTo(binding.llForgotPassword);
                                                forgotPasswordEffect.setScale(0, 0.9f);
                                                forgotPasswordEffect.setOnClickListener(new ForgotPasswordClickListener(this));
                                                ButtonTouchEffect shareEffect = ButtonTouchEffect.attachTo(binding.llShareUs);
                                                shareEffect.setScale(0, 0.9f);
                                                shareEffect.setOnClickListener(new ShareUsClickListener(this));
                                                ButtonTouchEffect rateEffect = ButtonTouchEffect.attachTo(binding.llRateUs);
                                                rateEffect.setScale(0, 0.9f);
                                                rateEffect.setOnClickListener(new RateUsClickListener(this));
                                                ButtonTouchEffect collageEffect = ButtonTouchEffect.attachTo(binding.llCollage);
                                                collageEffect.setScale(0, 0.9f);
                                                collageEffect.setOnClickListener(new CollageClickListener(this));
                                                ButtonTouchEffect secureWalletEffect = ButtonTouchEffect.attachTo(binding.llSecureWallet);
                                                secureWalletEffect.setScale(0, 0.9f);
                                                secureWalletEffect.setOnClickListener(new SecureVaultClickListener(this));
                                                ButtonTouchEffect favEffect = ButtonTouchEffect.attachTo(binding.llFav);
                                                favEffect.setScale(0, 0.9f);
                                                favEffect.setOnClickListener(new FavoriteClickListener(this));
                                                ButtonTouchEffect locationEffect = ButtonTouchEffect.attachTo(binding.llLocation);
                                                locationEffect.setScale(0, 0.9f);
                                                locationEffect.setOnClickListener(new LocationClickListener(this));
                                                ButtonTouchEffect durationEffect = ButtonTouchEffect.attachTo(binding.llShowDuration);
                                                durationEffect.setScale(0, 0.9f);
                                                durationEffect.setOnClickListener(new SlideDurationClickListener(this));
                                                // Returning the binding's root, which is the
                                                // inflated view itself, is the only successful exit
                                                // from this method.
                                                return binding.root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the ID into its resource name
        // for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Needs an attached activity, since getActivity() is dereferenced directly. Returns an empty
     * string when no duration has been saved under "SlideTime" in "ConnectPreferences", which
     * callers treat as "no saved choice".
     */
    public final String getSlideTime() {
        return getActivity().getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE)
                .getString("SlideTime", "");
    }
}
