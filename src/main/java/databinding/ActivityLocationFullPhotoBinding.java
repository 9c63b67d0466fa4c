/*
 * Inflates the single place photo layout and looks up its image and action views once, so the
 * screen reads them from final fields instead of searching the view tree on each use.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.iphone.gallary.R;

/**
 * Views of the single place photo screen (R.layout.activity_location_full_photo).
 */
public class ActivityLocationFullPhotoBinding {
    public final RelativeLayout rootView;
    public final ImageView photo;
    public final ImageView backIcon;
    public final ImageView favouriteIcon;
    public final LinearLayout favouriteLayout;
    public final LinearLayout shareLayout;
    public final LinearLayout detailsLayout;
    public final LinearLayout deleteLayout;

    /**
     * Each field is looked up by id under rootView; a view whose id is absent from the layout
     * leaves its field null.
     */
    public ActivityLocationFullPhotoBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.photo = rootView.findViewById(R.id.img_full_photo);
        this.backIcon = rootView.findViewById(R.id.img_back);
        this.favouriteIcon = rootView.findViewById(R.id.favourite_icon);
        this.favouriteLayout = rootView.findViewById(R.id.layout_favourite);
        this.shareLayout = rootView.findViewById(R.id.layout_share);
        this.detailsLayout = rootView.findViewById(R.id.layout_details);
        this.deleteLayout = rootView.findViewById(R.id.layout_delete);
    }

    public static ActivityLocationFullPhotoBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root is detached until the caller
        // passes rootView to setContentView; a layout whose root is not a RelativeLayout throws
        // ClassCastException here.
        return new ActivityLocationFullPhotoBinding(
                (RelativeLayout) inflater.inflate(R.layout.activity_location_full_photo, null, false));
    }
}
