/*
 * Hosts the private vault: it shows the SecureVault binding's root and puts a new
 * PrivateVaultFragment into R.id.content with one committed transaction.
 */
package com.smart.iphone.gallary.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.iphone.gallary.R;
import databinding.SecureVaultBinding;
import app.albums.PrivateVaultFragment;

public class SecureVaultActivity extends androidx.appcompat.app.AppCompatActivity {
    public FragmentTransaction fragmentTransaction;

    @Override
    public void onBackPressed() {
        // Does not call super; it runs the back dispatcher and then closes this screen itself.
        getOnBackPressedDispatcher().onBackPressed();
        // Finishes even after the dispatcher has handled back.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the binding's root view is kept; the binding object itself is not.
        RelativeLayout vaultLayout = SecureVaultBinding.inflate(getLayoutInflater()).rootView;

        setContentView(vaultLayout);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        PrivateVaultFragment fragment = new PrivateVaultFragment();
        // replace puts a fresh fragment in the container on every onCreate, including after
        // recreation.
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.commit();

    }
}
