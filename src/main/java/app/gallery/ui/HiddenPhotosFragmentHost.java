package app.gallery.ui;

import listeners.AdapterCallback;

/**
 * A HiddenPhotosAdapter host that can hand back the vault's list fragment, so a finished unhide
 * reloads it.
 */
public interface HiddenPhotosFragmentHost extends AdapterCallback {
    PhotoListFragment getFragment();
}
