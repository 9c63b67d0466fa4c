/*
 * Shows collages by inflating the location layout and replacing R.id.content with a new
 * CollageFragment.
 */
package com.smart.iphone.gallary.ui;

import android.os.Bundle;

import com.smart.iphone.gallary.R;

import app.albums.CollageFragment;
import app.gallery.listeners.ProgressBaseActivity;
import databinding.ActivityLocationBinding;

/**
 * The collages screen: hosts a CollageFragment in R.id.content.
 */
public class CollageActivity extends ProgressBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLocationBinding.inflate(getLayoutInflater()).rootView);
        // Not guarded by savedInstanceState, so a recreated screen swaps any restored fragment for
        // a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new CollageFragment()).commit();
    }
}
