/*
 * Starts the slideshow screen at the current pager page, using the same photo list.
 */
package app.gallery.ui;

import android.content.Intent;
import android.view.View;

import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;
import com.smart.iphone.gallary.ui.SlideshowActivity;

public class SlideshowListener implements View.OnClickListener {
    public final PrivateFullImageViewActivity activity;

    public SlideshowListener(PrivateFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static field is set to the same list object rather than a copy, so both screens see
        // changes to it.
        SlideshowActivity.slides = PrivateFullImageViewActivity.photoList;
        Intent intent = new Intent(this.activity, SlideshowActivity.class);
        // The pager's current index is passed as "position" so the slideshow can begin at the
        // photo on screen.
        intent.putExtra("position", this.activity.viewPager.getCurrentItem());
        this.activity.startActivity(intent);
        // Replaces the default activity transition with a fade.
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
