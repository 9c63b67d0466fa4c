package com.smart.iphone.gallary.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.library.SliderLayout;

import app.gallery.listeners.SlideshowTransformerListener;
import model.MediaItem;
import pager.SlidePager;
import slideshow.SlideAdapter;
import slideviews.DefaultSlideView;
import slideviews.SlideView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Slideshow Screen Activity
 */

public class SlideshowActivity extends androidx.appcompat.app.AppCompatActivity implements SlideView.OnSlideClickListener {

    /**
     * Shared through a static field. If nothing was set, it becomes an empty list and the slider
     * gets no slides.
     */
    public static ArrayList<MediaItem> slides;
    public int currentSlide = 0, startPosition= 0;
    public SliderLayout slider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideshow);
        startPosition = getIntent().getIntExtra("position",0);
        slider = findViewById(R.id.slider);

        if (slides == null) {
            slides = new ArrayList<>();
        }
        for (int i = 0; i < slides.size(); i++) {
            DefaultSlideView slideView = new DefaultSlideView(SlideshowActivity.this);

            // Entries with an empty path still get a slide, without an image, description or click
            // listener.
            if (slides.get(i) != null && !TextUtils.isEmpty(slides.get(i).path)) {
                slideView.description = slides.get(i).name;
                slideView.imageFile = new File(slides.get(i).path);
                slideView.clickListener = SlideshowActivity.this;

            }

            slideView.bundle = new Bundle();
            slideView.bundle.putString("extra", slides.get(i).name);

            SlideAdapter aSlide = slider.sliderAdapter;
            Objects.requireNonNull(aSlide);

            slideView.ownerAdapter = aSlide;

            aSlide.slideViews.add(slideView);
            aSlide.notifyDataSetChanged();
        }

        // Defaults to 3000 ms. "SlideTime" is in seconds and may be fractional, e.g. "2.5" gives
        // 2500 ms. It must parse as a double, or this throws.
        long duration = 3000;
        String fileTime = getSharedPreferences("ConnectPreferences", 0).getString("SlideTime", "");

        if (!TextUtils.isEmpty(fileTime)) {
            duration = (long) (Double.parseDouble(fileTime) * 1000);
        }

        slider.setPresetTransformer(SliderLayout.PresetTransformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setDuration(duration);

        slider.setCurrentPosition(startPosition);

        SliderLayout mState = slider;

        Objects.requireNonNull(mState);

        SlidePager mpage=mState.viewPager;
        SlideshowTransformerListener func=new SlideshowTransformerListener(SlideshowActivity.this);

        // Added only if an equal listener is not already registered on the pager.
        if (!mpage.pageChangeListeners.contains(func))
            mpage.pageChangeListeners.add(func);
    }

}
