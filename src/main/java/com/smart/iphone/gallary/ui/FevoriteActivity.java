/*
 * Shows favourites by inflating the location layout and replacing R.id.content with a new
 * MediaGridFragment.
 */
package com.smart.iphone.gallary.ui;

import android.os.Bundle;

import com.smart.iphone.gallary.R;

import app.albums.MediaGridFragment;
import app.gallery.listeners.ProgressBaseActivity;
import databinding.ActivityLocationBinding;

/**
 * The favourites screen: hosts a MediaGridFragment in R.id.content.
 */
public class FevoriteActivity extends ProgressBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLocationBinding.inflate(getLayoutInflater()).rootView);
        // This runs on every onCreate, so after recreation any restored fragment is replaced by a
        // new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new MediaGridFragment()).commit();
    }
}
