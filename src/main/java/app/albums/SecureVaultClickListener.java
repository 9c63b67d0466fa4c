package app.albums;

import android.content.Intent;
import android.view.View;

import app.gallery.ClickCounter;
import com.smart.iphone.gallary.ui.SecureVaultActivity;
import helpers.PrefsHelper;

/**
 * Unlike some sibling listeners, this one does not save the counter under "click".
 */
public class SecureVaultClickListener implements View.OnClickListener {
    public final SlideTimeDialog fragment;

    public SecureVaultClickListener(final SlideTimeDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickCounter.clicks = ClickCounter.clicks + 1;
        // Only an exact match with "COUNT" goes through startWithAds and resets the counter to 0.
        if (ClickCounter.clicks.equals(PrefsHelper.getInt(fragment.requireActivity(), "COUNT"))) {
            ClickCounter.clicks = 0;
            fragment.startWithAds(new Intent(fragment.requireActivity(), SecureVaultActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.requireActivity(), SecureVaultActivity.class));
        }
    }
}
