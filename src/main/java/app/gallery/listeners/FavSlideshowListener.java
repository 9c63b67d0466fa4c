/*
 * Starts the slideshow at the favourites viewer's current page, fading between the two screens.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.smart.iphone.gallary.ui.FavFullImageViewActivity;
import com.smart.iphone.gallary.ui.SlideshowActivity;

public class FavSlideshowListener implements View.OnClickListener {

    public final FavFullImageViewActivity activity;

    public FavSlideshowListener(FavFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The slideshow reads its items from this static field, so it must be assigned before the
        // activity starts; both names then refer to the same list.
        SlideshowActivity.slides = FavFullImageViewActivity.mediaItems;
        Intent intent = new Intent(activity, SlideshowActivity.class);
        intent.putExtra("position", activity.viewPager.getCurrentItem());
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
