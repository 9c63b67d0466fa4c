/*
 * Shows media thumbnails three across, with an empty row for each entry marked as a placeholder.
 * Each MediaViewHolder wires its own tap, long-press and heart handlers, which call the three
 * listeners or toggle. Selection is held twice: selectedPositions keeps adapter positions for
 * drawing the check icon, and toggle mirrors the matching MediaItem into the shared
 * GalleryState.selectedItems. A non-empty selectedPositions makes taps toggle cells instead of
 * opening them.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.gallery.GalleryState;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import model.MediaItem;

/**
 * Grid of the favourite photos and videos. Rows with itemType 2 are the ad placeholder and stay
 * empty. While any position is selected, a tap toggles the cell instead of opening it.
 */
public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The heart on a cell: takes the item out of the favourites. */
    public interface MediaItemListener {
        /**
         * Receives the MediaItem at the holder's current position, not an index.
         */
        void onMenuClick(MediaItem item);
    }

    public Activity activity;
    public ArrayList<MediaItem> items;
    /**
     * onBindViewHolder reads these adapter positions to show the check icon, and the tap handler
     * checks whether the set is empty to choose between toggling and opening.
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();
    /**
     * Any of the three listeners may be null, and each handler checks for that before calling.
     */
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    public MediaItemListener menuListener;

    public MediaGridAdapter(Activity activity, ArrayList<MediaItem> items, ItemClickListener clickListener, ItemLongClickListener longClickListener, MediaItemListener menuListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.menuListener = menuListener;
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView videoIcon;
        public ImageView selectIcon;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_folder);
            videoIcon = itemView.findViewById(R.id.img_video);
            selectIcon = itemView.findViewById(R.id.img_select);
            // Square cells, a third of the screen width, as in the other grids.
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Width and height both use widthPixels / 3, so the cell is square. On a 1080 px wide
            // screen each side is 360 px.
            itemView.getLayoutParams().width = metrics.widthPixels / 3;
            itemView.getLayoutParams().height = metrics.widthPixels / 3;
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION means the holder is no longer bound to a row, so the tap is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Once one cell is selected, every tap changes the selection until the set is
                // empty again.
                if (!selectedPositions.isEmpty()) {
                    toggle(position);
                } else if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            });
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                // The pressed cell is selected here; the drag started by the listener reports
                // only the cells after it.
                if (!selectedPositions.contains(position)) {
                    toggle(position);
                }
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(position);
                }
                // Returning true consumes the press, so the tap handler does not also run and
                // toggle the cell back.
                return true;
            });
            itemView.findViewById(R.id.img_fav).setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && menuListener != null) {
                    menuListener.onMenuClick(items.get(position));
                }
            });
        }
    }

    /** Adds or removes a position, keeping GalleryState.selectedItems in step. */
    public void toggle(int position) {
        MediaItem item = items.get(position);
        // Set.remove returns true only if the position was present, so one call both tests and
        // removes it.
        if (selectedPositions.remove(position)) {
            GalleryState.selectedItems.remove(item);
        } else {
            selectedPositions.add(position);
            // The contains check keeps the shared list from holding this item twice.
            if (!GalleryState.selectedItems.contains(item)) {
                GalleryState.selectedItems.add(item);
            }
        }
        // Rebinding only this cell updates its check icon through onBindViewHolder.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only itemType 2 maps to the placeholder. Every other value gets view type 1, the media
        // cell, which matches the check in onCreateViewHolder.
        return items.get(position).itemType == 2 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // Ads answer "no ad", so the placeholder row is an empty view.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Placeholder holders have no views to fill, so binding stops here.
        if (!(viewHolder instanceof MediaViewHolder)) {
            return;
        }
        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        MediaItem item = items.get(position);
        Glide.with(activity).load(item.path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.thumbnail);
        // This reads type, not itemType. Type 2 shows the video icon, and any other value hides
        // it.
        holder.videoIcon.setVisibility(item.type == 2 ? View.VISIBLE : View.GONE);
        // Both visibilities are set on every bind because a recycled holder keeps the state of the
        // row it showed before.
        holder.selectIcon.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
    }
}
