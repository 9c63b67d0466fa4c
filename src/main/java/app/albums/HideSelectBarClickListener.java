/*
 * Click handler that hides the vault's selection bar, turns off selectionMode and calls
 * hideSelected on the photo list when one is attached.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.view.View;

public class HideSelectBarClickListener implements View.OnClickListener {

    public final PrivateVaultFragment fragment;

    public HideSelectBarClickListener(PrivateVaultFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        fragment.selectLayout.setVisibility(View.GONE);
        fragment.selectionMode = false;
        if (fragment.actionListener != null) {
            fragment.actionListener.hideSelected();
        }
    }
}
