/*
 * Click handler that jumps the album recycler view straight to position 0, with no smooth-scroll
 * animation.
 */
package app.albums;

import android.view.View;

public class ScrollToTopClickListener implements View.OnClickListener {
    public final AlbumFragment fragment;

    public ScrollToTopClickListener(AlbumFragment albumFragment) {
        this.fragment = albumFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.recyclerView.scrollToPosition(0);
    }
}
