/*
 * Shows the album fragment's play button while the grid is scrolled away from its first item and
 * the fragment has at least one folder, and hides it otherwise. It reads the fragment's grid
 * layout manager, bucket list and button on every scroll event.
 */
package app.albums;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import folders.VideoFolder;

import java.util.ArrayList;

public class GalleryScrollListener extends RecyclerView.OnScrollListener {
    public final AlbumFragment fragment;
    public GalleryScrollListener(AlbumFragment albumFragment) {
        super();
        this.fragment = albumFragment;
    }

    /**
     * Nothing to do on state changes; visibility is recomputed on each scroll callback.
     */
    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        final GridLayoutManager gridLayoutManager = this.fragment.gridLayoutManager;
        final View firstVisible = gridLayoutManager.findViewByPosition(gridLayoutManager.findFirstCompletelyVisibleItemPosition());
        // Stays -1 when no item is fully visible; -1 is not 0, so that case counts as away from
        // the top.
        int position = -1;
        if (firstVisible != null) {
            position = gridLayoutManager.getPosition(firstVisible);
        }
        // Show the button only when scrolled away from the top and there are items.
        if (position != 0) {
            final ArrayList<VideoFolder> buckets = this.fragment.buckets;
            if (buckets != null && buckets.size() != 0) {
                this.fragment.playButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.fragment.playButton.setVisibility(View.GONE);
    }
}
