package com.smart.iphone.gallary.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.a_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.k0_2;

import com.smart.iphone.gallary.R;

import app.gallery.listeners.ProgressBaseActivity;
import databinding.ActivityLocationBinding;
import app.albums.LocationFragment;

/**
 * Hosts a LocationFragment in R.id.content.
 */
public class LocationActivity extends ProgressBaseActivity {
    public k0_2 fragmentTransaction;

    /**
     * Back press calls t.b() and then finishes.
     */
    @Override
    public void onBackPressed() {
        t.b();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding root is cast to RelativeLayout, so the layout's root must be one.
        setContentView((RelativeLayout) ActivityLocationBinding.inflate(getLayoutInflater()).rootView);
        c0_2 fragmentManager = B();
        fragmentTransaction = new a_2(fragmentManager);
        fragmentTransaction.f(R.id.content, new LocationFragment());
        fragmentTransaction.d();
    }
}
