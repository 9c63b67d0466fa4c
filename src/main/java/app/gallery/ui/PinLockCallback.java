package app.gallery.ui;

/**
 * The vault's callbacks handed to PinLockFragment (see VaultCallbacks); PinLockFragment casts it
 * back to reach the owning fragment.
 */
public interface PinLockCallback {
}
