/*
 * Gives the slideshow a different page transition on each page change by walking the slider
 * library's preset transformers in declaration order, using the activity's currentSlide as the
 * shared cursor.
 */
package app.gallery.listeners;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.smart.iphone.gallary.ui.SlideshowActivity;

public class SlideshowTransformerListener implements ViewPagerEx.OnPageChangeListener {

    public final SlideshowActivity activity;

    public SlideshowTransformerListener(SlideshowActivity activity) {
        this.activity = activity;
    }

    // Moves on to the next preset transformer on every page change, wrapping around at the end.
    @Override
    public void onPageSelected(int position) {
        // With N presets the cursor runs from 0 to N-1 and is reset here when it reaches N, so the
        // transformer at index 0 follows the last one.
        if (activity.currentSlide >= SliderLayout.Transformer.values().length) {
            activity.currentSlide = 0;
        }
        String transformer = SliderLayout.Transformer.values()[activity.currentSlide].toString();
        activity.currentSlide++;
        activity.slider.setPresetTransformer(transformer);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
