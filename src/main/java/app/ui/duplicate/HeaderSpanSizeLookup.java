/*
 * Sizes each grid cell by reading the activity's adapter items at lookup time, so headers stretch
 * across the row.
 */
package app.ui.duplicate;

import androidx.recyclerview.widget.GridLayoutManager;

import com.smart.iphone.gallary.Duplicate.DuplicatePhotosActivity;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final DuplicatePhotosActivity activity;

    @Override
    public int getSpanSize(int position) {
        boolean isHeader = (activity.adapter.items.get(position) instanceof String);
        // A header takes 4 spans and a photo 1, so in a four-column grid a header at 0 fills its
        // row and photos 1 to 4 share the next.
        return isHeader ? 4 : 1;
    }

    public HeaderSpanSizeLookup(DuplicatePhotosActivity activity) {
        this.activity = activity;
    }
}
