/*
 * Base fragment with a plain layout and a helper that launches an activity after checking ad
 * settings. startWithAds reads both stored ad objects, requires both to be present only when ads
 * are on, and then starts the intent.
 */
package app.albums;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smart.iphone.gallary.R;

import java.util.Objects;

import adconfig.AdObject;
import helpers.PrefsHelper;

public class BaseFragment extends Fragment {
    public void startWithAds(final Intent intent) {
        AdObject googleAdsObject = PrefsHelper.getAdObject(requireActivity(), "GoogleAdObject");
        AdObject facebookAdsObject = PrefsHelper.getAdObject(requireActivity(), "FacebookObject");
        // With ads on, a missing ad object makes requireNonNull throw NullPointerException before
        // the activity starts; with ads off the two lookups are not checked.
        if (PrefsHelper.hasAds(requireActivity())) {
            Objects.requireNonNull(googleAdsObject);
            Objects.requireNonNull(facebookAdsObject);
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_base, viewGroup, false);
    }
}
