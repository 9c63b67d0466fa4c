/*
 * Shows one section's media as a grid of square cells and handles taps and long presses on them.
 * Selection is kept in the static GalleryState, so every grid shares it: GalleryState.isSorted
 * marks selection mode and GalleryState.selectedItems holds the chosen items. A long press outside
 * selection mode starts it through HomeActivity and asks the listener to refresh all grids; inside
 * selection mode, taps and long presses toggle items. Outside selection mode a tap hands the item
 * to listener.openMediaItem.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.HomeActivity;
import listener.ImageActionListener;
import model.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;

public class SectionGridAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is used directly, not copied, so changes made through it show up on the
     * next rebind.
     */
    public ArrayList<MediaItem> items;
    public ImageActionListener listener;
    public Activity activity;
    public HashSet<Integer> selected = new HashSet<>();
    /**
     * Column count of the grid this adapter fills; each cell is the screen width divided by it.
     */
    public int columns;

    public SectionGridAdapter(Activity activity, ArrayList<MediaItem> items,int col, ImageActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.columns = col;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the item layout into the parent without attaching it
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder vh = (GalleryViewHolder) holder;
        // position indexes items directly, and getItemCount keeps it below items.size().
        MediaItem item = items.get(position);

        // override(300, 300) makes Glide decode every thumbnail at 300 by 300 pixels whatever the
        // cell size, and placeholder1 shows until the load finishes.
        Glide.with(activity)
                .load(item.path)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder1).override(300, 300))
                .into(vh.thumbnail);

        // Only type 1 hides the video badge; any other type value shows it.
        if (item.type == 1)
            vh.videoIcon.setVisibility(View.GONE);
        else
            vh.videoIcon.setVisibility(View.VISIBLE);

        // Select icons show on every cell while selection mode is on, whether or not the item is
        // chosen.
        if (GalleryState.isSorted) {
            vh.selectIcon.setVisibility(View.VISIBLE);
            vh.selectLayout.setVisibility(View.VISIBLE);
        } else {
            vh.selectIcon.setVisibility(View.GONE);
            vh.selectLayout.setVisibility(View.GONE);
        }
        Log.d("TAG", new StringBuilder("onBindViewHolder:videoselect ").append(GalleryState.selectedItems.size()).toString());
        // Both branches set the background, thumbnail margins and icon, because the same holder is
        // rebound after each toggle and must be fully reset. A chosen item's thumbnail is inset by
        // _8sdp on every side.
        if (GalleryState.selectedItems.contains(item)) {

            int padding_in_px = (int) activity.getResources().getDimension(R.dimen._8sdp);
            vh.cardView.setBackgroundColor(activity.getResources().getColor(R.color.back_transparncy));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
            vh.thumbnail.setLayoutParams(params);
            vh.selectIcon.setImageResource(R.drawable.radio_select);
        } else {
            vh.cardView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            vh.thumbnail.setLayoutParams(params);
            vh.selectIcon.setImageResource(R.drawable.radio_unselect);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type per position, so a holder is rebound only for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, videoIcon, selectIcon;
        public CardView cardView;
        public RelativeLayout selectLayout;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_folder);
            videoIcon = itemView.findViewById(R.id.img_video);
            selectIcon = itemView.findViewById(R.id.img_select);
            selectLayout = itemView.findViewById(R.id.rlt_select);
            cardView = itemView.findViewById(R.id.main_layout);

            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

            // Cells are square: for example, a 1080-pixel-wide screen with 4 columns gives
            // 270-pixel cells. A columns value of 0 would throw ArithmeticException here.
            cardView.getLayoutParams().height = displayMetrics.widthPixels / columns;
            cardView.getLayoutParams().width = displayMetrics.widthPixels / columns;
            cardView.invalidate();

            itemView.setOnClickListener(view -> {
                if (GalleryState.isSorted) {
                    // The value of getAdapterPosition() is checked against NO_POSITION and the list size before
                    // indexing. The selection count is still reported when nothing changed.
                    if (getAdapterPosition()!=RecyclerView.NO_POSITION&& getAdapterPosition()<items.size()) {
                        // contains, remove and add all go by MediaItem equality, so an item
                        // already present is taken out rather than added twice.
                        if (GalleryState.selectedItems.contains(getOuter().items.get(getAdapterPosition()))) {
                            GalleryState.selectedItems.remove(getOuter().items.get(getAdapterPosition()));
                        } else {
                            GalleryState.selectedItems.add(getOuter().items.get(getAdapterPosition()));
                        }
                    }
                    ((HomeActivity) activity).updateSelectionCount(GalleryState.selectedItems.size());
                    // Only this section's grid is rebound here; other sections keep their cells as
                    // last bound.
                    SectionGridAdapter.this.notifyDataSetChanged();
                } else {
                    // Opening needs a listener and a position from 0 to items.size() - 1.
                    if (getOuter().listener != null && getAdapterPosition()<items.size()&& getAdapterPosition()>RecyclerView.NO_POSITION) {
                        getOuter().listener.openMediaItem(getOuter().items.get(getAdapterPosition()));
                    }
                }
            });

            itemView.setOnLongClickListener(view -> {
                if (!GalleryState.isSorted) {
                    try {
                        if (items != null && items.size() > getAdapterPosition()) {
                            ((HomeActivity) activity).showSelectionMode();
                            // A fresh list drops any earlier selection, so the long-pressed item
                            // becomes the only one chosen.
                            GalleryState.selectedItems = new ArrayList<>();
                            // The flag is set before the refreshes below, so every rebound cell
                            // shows its select icon.
                            GalleryState.isSorted = true;
                            GalleryState.selectedItems.add(getOuter().items.get(getAdapterPosition()));
                            ((HomeActivity) activity).updateSelectionCount(GalleryState.selectedItems.size());
                            if (getOuter().listener != null) {
                                // The listener refreshes every section's grid, so the select icons
                                // appear in all rows, not only this one.
                                getOuter().listener.updateSelectionState(getAdapterPosition());
                            }
                            SectionGridAdapter.this.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // During selection mode a long press toggles the item just as a tap does, but
                    // rebinds only this cell.
                    if (getAdapterPosition()>RecyclerView.NO_POSITION) {
                        if (!GalleryState.selectedItems.contains(getOuter().items.get(getAdapterPosition()))) {
                            GalleryState.selectedItems.add(getOuter().items.get(getAdapterPosition()));
                        } else {
                            GalleryState.selectedItems.remove(getOuter().items.get(getAdapterPosition()));
                        }
                        ((HomeActivity) activity).updateSelectionCount(GalleryState.selectedItems.size());

                        if (getOuter().listener != null) {
                            getOuter().listener.updateSelectionState(getAdapterPosition());
                        }
                        getOuter().notifyItemChanged(getAdapterPosition());
                    }
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            });
        }
        final SectionGridAdapter getOuter() {
            return SectionGridAdapter.this;
        }
    }
}
