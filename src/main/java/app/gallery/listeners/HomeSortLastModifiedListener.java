/*
 * On becoming checked, saves the last-modified title string as the sort type (not the order) and
 * asks the home activity to reapply its album options; unchecking is ignored.
 */
package app.gallery.listeners;

import android.widget.CompoundButton;

import app.gallery.SortPrefs;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.HomeActivity;

public class HomeSortLastModifiedListener implements CompoundButton.OnCheckedChangeListener {
  public final HomeActivity activity;

  public HomeSortLastModifiedListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    if (isChecked) {
      SortPrefs.setSortType(activity, activity.getString(R.string.title_last_modified));
      activity.applyAlbumOptions();
    }
  }
}
