/*
 * Inflates the full-image layout and keeps the views its screens touch: the ad container, the
 * details and favourite buttons and the heart icon. getRoot gives the inflated root to hand to
 * setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.iphone.gallary.R;

/**
 * Views of the full-image layout (R.layout.full_image_view), shared by the photo, favourites and
 * vault viewers.
 */
public class FullImageViewBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adContainer;
    public final LinearLayout layoutDetails;
    public final LinearLayout layoutFavourite;
    public final ImageView likeIcon;

    public FullImageViewBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.adContainer = rootView.findViewById(R.id.ad_container);
        this.layoutDetails = rootView.findViewById(R.id.layout_details);
        this.layoutFavourite = rootView.findViewById(R.id.layout_favourite);
        this.likeIcon = rootView.findViewById(R.id.img_hart);
    }

    public static FullImageViewBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and cast to RelativeLayout, so a layout with another root type
        // throws ClassCastException.
        return new FullImageViewBinding((RelativeLayout) inflater.inflate(R.layout.full_image_view, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
