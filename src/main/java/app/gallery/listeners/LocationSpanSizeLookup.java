/*
 * Tells the location screen's grid how many spans each position takes, asking the activity's
 * adapter for the view type on every lookup.
 */
package app.gallery.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.smart.iphone.gallary.ui.LocationViewActivity;

public class LocationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final LocationViewActivity activity;

    public LocationSpanSizeLookup(LocationViewActivity activity) {
        this.activity = activity;
    }

    // Items of view type 1 take four spans, all others one.
    @Override
    public int getSpanSize(int position) {
       // The activity's adapter must be set before the grid lays out, since it is read on each
       // call.
       return (activity.adapter.getItemViewType(position) == 1 ? 4 : 1);
    }
}
