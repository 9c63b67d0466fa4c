package app.gallery.listeners;

import com.smart.iphone.gallary.library.SliderLayout;
import com.smart.iphone.gallary.ui.SlideshowActivity;

import slider.SliderViewPager;

public class SlideshowTransformerListener implements SliderViewPager.PageChangeListener {

    public final SlideshowActivity activity;

    public SlideshowTransformerListener(SlideshowActivity activity) {
        this.activity = activity;
    }

    // Moves on to the next preset transformer on every page change, wrapping around at the end.
    @Override
    public void onPageSelected(int i) {
        // Resetting before the read wraps an index left past the end: with three transformers, the
        // indices run 0, 1, 2, 0.
        if (activity.transformerIndex >= SliderLayout.PresetTransformer.values().length) {
            activity.transformerIndex = 0;
        }
        SliderLayout sliderLayout = activity.sliderLayout;
        String str = SliderLayout.PresetTransformer.values()[activity.transformerIndex].transformerName;
        activity.transformerIndex++;
        sliderLayout.setPresetTransformer(str);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
}
