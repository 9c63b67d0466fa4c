/*
 * Toggles select-all on the location screen. Selecting fills a fresh GalleryState.selectedItems
 * with every item from every date group in pendingImagesByLocation, in the map's key order.
 * Deselecting swaps in an empty list and resets the title.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LocationCameraDataService;
import com.smart.iphone.gallary.ui.LocationViewActivity;

import java.util.ArrayList;
import java.util.List;

import app.gallery.GalleryState;

public class LocationSelectAllListener implements View.OnClickListener {

    public final LocationViewActivity activity;

    public LocationSelectAllListener(LocationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.allSelected) {
            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
            // A new list is assigned instead of clearing the old one, so earlier holders of the
            // old reference keep its contents.
            GalleryState.selectedItems = new ArrayList<>();
            activity.allSelected = false;
            activity.adapter.notifyDataSetChanged();
            activity.titleText.setText("Select items");
        } else {
            activity.allSelected = true;
            activity.selectIcon.setImageResource(R.drawable.radio_select);
            GalleryState.selectedItems = new ArrayList<>();
            List<String> section = new ArrayList<>();
            section.addAll(LocationCameraDataService.pendingImagesByLocation.keySet());
            for (int i = 0; i < section.size(); i++) {
                GalleryState.selectedItems.addAll(LocationCameraDataService.pendingImagesByLocation.get(section.get(i)));
            }
            // The count is the total over all groups, e.g. groups of 3 and 2 give 5.
            activity.updateSelectionCount(GalleryState.selectedItems.size());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
