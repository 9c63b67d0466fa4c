/*
 * Chains two animations on a photo view. When the animation it listens to ends, Glide loads the
 * stored URL into the target, caching on disk and skipping Glide's own fade, and then the stored
 * animation is started on that view. The stored animation's listener is first replaced by an empty
 * one, so its own end triggers nothing further.
 */
package app.gallery.listeners;

import android.view.animation.Animation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.ui.PlayImagesActivity;

import slideshow.PhotoView;

public class PlayImageAnimationListener implements Animation.AnimationListener {

    public final PlayImagesActivity activity;
    public final String url;
    public final PhotoView target;
    public final Animation animation;

    public PlayImageAnimationListener(PlayImagesActivity activity, String url, PhotoView target, Animation animation) {
        this.activity = activity;
        this.url = url;
        this.target = target;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    // Loads the next image into the target once the previous animation ends, then animates it in.
    @Override
    public void onAnimationEnd(Animation animation) {

        // Glide loads asynchronously, so the animation below may start before the new image is in
        // place.
        Glide.with(activity)
                .load(this.url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                .into(this.target);

        this.animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.target.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
