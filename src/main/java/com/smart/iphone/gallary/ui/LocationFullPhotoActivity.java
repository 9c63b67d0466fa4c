/*
 * Shows one photo full screen from the "path" extra through Glide, sets the heart icon from the
 * stored favourite flag, and passes back, favourite, share, details and delete taps to listener
 * objects built with this activity.
 */
package com.smart.iphone.gallary.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.smart.iphone.gallary.R;

import app.gallery.FavoritePrefs;
import app.gallery.listeners.FileDetailsClickListener;
import app.gallery.listeners.LocationBackClickListener;
import app.gallery.listeners.LocationDeleteClickListener;
import app.gallery.listeners.LocationFavouriteClickListener;
import app.gallery.listeners.LocationShareClickListener;
import databinding.ActivityLocationFullPhotoBinding;

/**
 * One photo of a place (extra "path"), with back, favourite, share, details and delete.
 */
public class LocationFullPhotoActivity extends AppCompatActivity {
    public ActivityLocationFullPhotoBinding binding;
    /**
     * Read from the "path" extra in onCreate; null when the caller put no such extra.
     */
    public String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView so that its root view becomes the screen's
        // content.
        binding = ActivityLocationFullPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        filePath = getIntent().getStringExtra("path");
        Glide.with(this).load(filePath).into(binding.photo);
        // The heart shows the stored favourite flag of this path.
        binding.favouriteIcon.setImageResource(FavoritePrefs.isFavorite(getApplicationContext(), filePath)
                ? R.drawable.like_select_icon : R.drawable.like_icon);

        // Each listener is given this activity, whose public binding and filePath fields hold the
        // views and the shown photo's path.
        binding.backIcon.setOnClickListener(new LocationBackClickListener(this));
        binding.favouriteLayout.setOnClickListener(new LocationFavouriteClickListener(this));
        binding.shareLayout.setOnClickListener(new LocationShareClickListener(this));
        binding.detailsLayout.setOnClickListener(new FileDetailsClickListener(this));
        binding.deleteLayout.setOnClickListener(new LocationDeleteClickListener(this));
    }
}
