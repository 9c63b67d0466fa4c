package listeners;

/**
 * The host an adapter reports back to; see app.gallery.ui.HiddenPhotosFragmentHost.
 */
public interface AdapterCallback {
}
