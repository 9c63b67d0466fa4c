/*
 * PIN lock callback bound to a vault fragment; it declares no methods beyond its constructor.
 */
package app.albums;

import app.gallery.ui.PinLockCallback;

public class VaultCallbacks implements PinLockCallback {

    public final PrivateVaultFragment fragment;

    public VaultCallbacks(PrivateVaultFragment fragment) {
        this.fragment = fragment;
    }

}
