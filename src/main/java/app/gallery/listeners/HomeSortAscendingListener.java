/*
 * When its compound button becomes checked, stores the ascending title string as the sort order
 * and has the home activity reapply its album options; unchecking does nothing.
 */
package app.gallery.listeners;

import android.widget.CompoundButton;

import app.gallery.SortPrefs;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeSortAscendingListener implements CompoundButton.OnCheckedChangeListener {
  public final HomeActivity activity;

  public HomeSortAscendingListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    if(isChecked)
    {
      SortPrefs.setSortOrder(activity, activity.getString(R.string.title_ascending));
      activity.applyAlbumOptions();
    }
  }
}
