/*
 * Plays the static slides list as an auto-advancing accordion slideshow starting at the "position"
 * extra. The delay between slides comes from the "SlideTime" preference, and tapping a slide shows
 * its name.
 */
package com.smart.iphone.gallary.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.smart.iphone.gallary.R;

import app.gallery.listeners.SlideshowTransformerListener;
import model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Slideshow Screen Activity
 */

public class SlideshowActivity extends androidx.appcompat.app.AppCompatActivity implements BaseSliderView.OnSliderClickListener {

    /**
     * Static and filled by the caller before starting; a null list becomes empty, so the slider
     * then has no slides.
     */
    public static ArrayList<MediaItem> slides;
    public int currentSlide = 0, startPosition= 0;
    public SliderLayout slider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideshow);
        // Index of the slide shown first; default 0.
        startPosition = getIntent().getIntExtra("position",0);
        slider = findViewById(R.id.slider);

        if (slides == null) {
            slides = new ArrayList<>();
        }
        for (int i = 0; i < slides.size(); i++) {
            DefaultSliderView slideView = new DefaultSliderView(SlideshowActivity.this);

            // Entries that are null or have an empty path still get a slide, without an image,
            // description or click listener.
            if (slides.get(i) != null && !TextUtils.isEmpty(slides.get(i).path)) {
                slideView.description(slides.get(i).name);
                slideView.image(new File(slides.get(i).path));
                slideView.setOnSliderClickListener(SlideshowActivity.this);

            }

            slideView.bundle(new Bundle());
            // The name stored under "extra" is what onSliderClick shows; a null entry stores null.
            slideView.getBundle().putString("extra", slides.get(i) != null ? slides.get(i).name : null);

            Objects.requireNonNull(slider);

            slider.addSlider(slideView);
        }

        // Default 3000 ms between slides.
        long duration = 3000;
        String slideTime = getSharedPreferences("ConnectPreferences", MODE_PRIVATE).getString("SlideTime", "");

        if (!TextUtils.isEmpty(slideTime)) {
            // "SlideTime" holds seconds as text, so "2.5" gives 2500 ms; text that is not a number
            // makes parseDouble throw out of onCreate.
            duration = (long) (Double.parseDouble(slideTime) * 1000);
        }

        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setDuration(duration);

        // Set after all slides are added, so the index refers to the full list.
        slider.setCurrentPosition(startPosition);

        Objects.requireNonNull(slider);

        SlideshowTransformerListener listener=new SlideshowTransformerListener(SlideshowActivity.this);

        // The listener is built with this activity and gets every page change.
        slider.addOnPageChangeListener(listener);
    }

    /**
     * A tap on a slide shows the name its bundle carries under "extra".
     */
    @Override
    public void onSliderClick(BaseSliderView slideView) {
        Toast.makeText(this, slideView.getBundle().getString("extra"), Toast.LENGTH_SHORT).show();
    }

}
