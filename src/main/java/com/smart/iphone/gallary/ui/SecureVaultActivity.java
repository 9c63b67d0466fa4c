package com.smart.iphone.gallary.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.k0_2;

import com.smart.iphone.gallary.R;
import databinding.SecureVaultBinding;
import app.albums.PrivateVaultFragment;

public class SecureVaultActivity extends f.h_2 {
    public k0_2 fragmentManager;

    @Override
    public void onBackPressed() {
        // Does not call super; it runs t.b() and then closes this screen itself.
        t.b();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout vaultLayout = (RelativeLayout) SecureVaultBinding.inflate(getLayoutInflater()).rootView;

        setContentView(vaultLayout);

        c0_2 fm = B();
        fragmentManager = new androidx.fragment.app.a_2(fm);
        // The vault content comes from PrivateVaultFragment inside the R.id.content container of
        // the inflated layout.
        PrivateVaultFragment fragment = new PrivateVaultFragment();
        fragmentManager.f(R.id.content, fragment);
        fragmentManager.d();

    }
}
