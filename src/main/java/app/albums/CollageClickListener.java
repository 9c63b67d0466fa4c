package app.albums;

import android.content.Intent;
import android.view.View;

import app.gallery.ClickCounter;
import com.smart.iphone.gallary.ui.CollageActivity;
import helpers.PrefsHelper;

public class CollageClickListener implements View.OnClickListener {
    public final SlideTimeDialog fragment;

    public CollageClickListener(final SlideTimeDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The counter is shared by the settings buttons and saved under "click" before the
        // comparison.
        ClickCounter.clicks++;
        PrefsHelper.putInt(fragment.requireActivity(), "click", ClickCounter.clicks);
        // Only an exact match with "COUNT" goes through startWithAds and resets to 0. With COUNT
        // 2, every second click does.
        if (ClickCounter.clicks.equals(PrefsHelper.getInt(fragment.requireActivity(), "COUNT"))) {
            ClickCounter.clicks = 0;
            fragment.startWithAds(new Intent(fragment.requireActivity(), CollageActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(), CollageActivity.class));
        }
    }
}
