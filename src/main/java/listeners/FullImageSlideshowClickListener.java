/*
 * Hands the viewer's list to SlideshowActivity through its static slides field, so both screens
 * share one list object, and passes the current page index as the "position" extra.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.smart.iphone.gallary.ui.FullImageViewActivity;
import com.smart.iphone.gallary.ui.SlideshowActivity;

/**
 * Starts the slideshow over the viewer's list, at the page on screen.
 */
public class FullImageSlideshowClickListener implements View.OnClickListener {
    public final FullImageViewActivity activity;

    public FullImageSlideshowClickListener(FullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SlideshowActivity.slides = FullImageViewActivity.mediaList;
        Intent intent = new Intent(activity, SlideshowActivity.class);
        intent.putExtra("position", activity.viewPager.getCurrentItem());
        activity.startActivity(intent);
        // Set right after startActivity, so this start fades in and out instead of using the
        // default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
