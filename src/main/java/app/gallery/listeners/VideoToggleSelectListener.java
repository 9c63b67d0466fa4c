/*
 * Toggles select-all on the video screen: when allSelected is set the adapter's selection is
 * cleared, otherwise every item is selected, and the radio icon and flag follow.
 */
package app.gallery.listeners;

import android.view.View;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.VideoViewActivity;

public class VideoToggleSelectListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoToggleSelectListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.allSelected) {
            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
            activity.adapter.clearSelection();
            activity.allSelected = false;
        } else {
            activity.allSelected = true;
            activity.selectIcon.setImageResource(R.drawable.radio_select);
            activity.adapter.selectAll();
        }
    }
}
