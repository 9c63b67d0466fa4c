/*
 * When its button becomes checked, stores the name sort type in SortPrefs and has HomeActivity
 * reapply its album options.
 */
package app.gallery.listeners;

import android.widget.CompoundButton;

import app.gallery.SortPrefs;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeCheckListener implements CompoundButton.OnCheckedChangeListener{

    public final HomeActivity activity;

    public HomeCheckListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so only the button that turns on writes a sort type.
        if (isChecked){
            SortPrefs.setSortType(activity, activity.getString(R.string.title_name));
            activity.applyAlbumOptions();
        }
    }
}
