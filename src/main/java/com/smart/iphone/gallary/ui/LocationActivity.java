package com.smart.iphone.gallary.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.iphone.gallary.R;

import app.gallery.listeners.ProgressBaseActivity;
import databinding.ActivityLocationBinding;
import app.albums.LocationFragment;

/**
 * Hosts a LocationFragment in R.id.content.
 */
public class LocationActivity extends ProgressBaseActivity {
    public FragmentTransaction fragmentTransaction;

    /**
     * Back press runs the back dispatcher and then finishes.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding root is a RelativeLayout, so the layout's root must be one.
        setContentView(ActivityLocationBinding.inflate(getLayoutInflater()).rootView);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, new LocationFragment());
        fragmentTransaction.commit();
    }
}
