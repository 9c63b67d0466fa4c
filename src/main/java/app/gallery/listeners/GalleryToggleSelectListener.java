/*
 * Toggles select-all on the gallery screen: allSelected decides whether the click clears every
 * selection or selects every item, and the radio icon and the flag are then updated to match.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.GalleryViewActivity;

public class GalleryToggleSelectListener implements View.OnClickListener {
    public final GalleryViewActivity activity;

    public GalleryToggleSelectListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.allSelected) {
            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
            activity.adapter.clearSelectedItems();
            activity.allSelected = false;
        } else {
            activity.allSelected = true;
            activity.selectIcon.setImageResource(R.drawable.radio_select);
            activity.adapter.selectAllItems();
        }
    }
}
