/*
 * Shows the moments screen by inflating the shared host layout and putting a new MomentFragment in
 * its content container.
 */
package com.smart.iphone.gallary.ui;

import android.os.Bundle;

import com.smart.iphone.gallary.R;

import app.albums.MomentFragment;
import app.gallery.listeners.ProgressBaseActivity;
import databinding.ActivityLocationBinding;

/**
 * The moments screen: hosts a MomentFragment in R.id.content.
 */
public class MomentDataActivity extends ProgressBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLocationBinding.inflate(getLayoutInflater()).rootView);
        // replace leaves only the new fragment in R.id.content, whatever the container held
        // before.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new MomentFragment()).commit();
    }
}
