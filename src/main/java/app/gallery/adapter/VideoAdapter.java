/*
 * Shows media in a three-column grid with a duration label on items whose type is not 1, and runs
 * its own selection mode hosted by a VideoViewActivity. Selection state lives in this instance, in
 * selectMode and selectedItems. A long press outside selection mode shows the activity's selection
 * layouts, selects the item and sets selectMode; after that, taps and long presses toggle items
 * and report the count through updateSelectionCount. exitSelectionMode, clearSelection and
 * selectAll reset or fill selectedItems from outside and rebind the grid. Outside selection mode a
 * tap goes to clickListener.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.VideoViewActivity;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import model.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Used directly, not copied; selectAll copies its current contents into selectedItems.
     */
    public ArrayList<MediaItem> items;
    public Activity activity;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    public HashSet<Integer> selected;

    /**
     * True from the first long press until exitSelectionMode, and decides whether a tap toggles or
     * opens.
     */
    public boolean selectMode = false;
    /**
     * Replaced, not cleared, by exitSelectionMode, clearSelection and selectAll. The click
     * handlers read it through the adapter on each call, so they see the new list.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();

    public VideoAdapter(Activity activity, ArrayList<MediaItem> items, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        this.activity = activity;
        this.items = items;
        this.selected = new HashSet<>();
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectIcon;
        public CardView cardView;
        public RelativeLayout selectLayout;
        public TextView durationLabel;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.img_folder);
            ImageView videoIcon = itemView.findViewById(R.id.img_video);
            selectIcon = itemView.findViewById(R.id.img_select);
            selectLayout = itemView.findViewById(R.id.rlt_select);
            cardView = itemView.findViewById(R.id.main_layout);
            durationLabel = itemView.findViewById(R.id.time);

            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // The grid is fixed at 3 columns: a 1080-pixel-wide screen gives 360-pixel square
            // cells.
            int columns = 3;
            cardView.getLayoutParams().height = displayMetrics.widthPixels / columns;
            cardView.getLayoutParams().width = displayMetrics.widthPixels / columns;
            cardView.invalidate();

            // In select mode a tap toggles the item. Otherwise it goes to
            // clickListener.onItemClick.
            itemView.setOnClickListener(view -> {
                if (getOuter().selectMode) {
                    // The try catches an out-of-range getAdapterPosition(), such as NO_POSITION
                    // (-1), and prints it instead of crashing.
                    try {
                        if (getOuter().selectedItems.contains(getOuter().items.get(getAdapterPosition()))) {
                            getOuter().selectedItems.remove(getOuter().items.get(getAdapterPosition()));
                        } else {
                            getOuter().selectedItems.add(getOuter().items.get(getAdapterPosition()));
                        }
                        ((VideoViewActivity) activity).updateSelectionCount(selectedItems.size());
                        // Only the toggled cell is rebound.
                        getOuter().notifyItemChanged(getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (clickListener != null) {
                    // The position is passed as is and may be NO_POSITION (-1).
                    clickListener.onItemClick(getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(view -> {
                if (!getOuter().selectMode) {
                    try {
                        // Selection mode starts only for a position below items.size().
                        if (items != null && items.size() > getAdapterPosition()) {
                            ((VideoViewActivity) activity).selectLayout.setVisibility(View.VISIBLE);
                            ((VideoViewActivity) activity).bottomSelectLayout.setVisibility(View.VISIBLE);
                            ((VideoViewActivity) activity).headerLayout.setVisibility(View.VISIBLE);

                            // The item is added to whatever selectedItems holds; exitSelectionMode
                            // and clearSelection are what empty it.
                            getOuter().selectMode = true;
                            getOuter().selectedItems.add(getOuter().items.get(getAdapterPosition()));
                            ((VideoViewActivity) activity).updateSelectionCount(selectedItems.size());

                            if (longClickListener != null) {
                                // The long-click listener hears about both the start of selection
                                // mode and every later long-press toggle.
                                longClickListener.onItemLongClick(getAdapterPosition());
                            }
                            // A full rebind is needed because every cell must now show its select
                            // icon.
                            VideoAdapter.this.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // In selection mode a long press toggles the item like a tap, then also
                    // notifies longClickListener.
                    if (getOuter().selectedItems.contains(getOuter().items.get(getAdapterPosition()))) {
                        getOuter().selectedItems.remove(getOuter().items.get(getAdapterPosition()));
                    } else {
                        getOuter().selectedItems.add(getOuter().items.get(getAdapterPosition()));
                    }
                    ((VideoViewActivity) activity).updateSelectionCount(selectedItems.size());

                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(getAdapterPosition());
                    }

                    getOuter().notifyItemChanged(getAdapterPosition());
                }
                // Returning true consumes the long press, so no click follows.
                return true;
            });
        }
        final VideoAdapter getOuter() {
            return VideoAdapter.this;
        }
    }

    /**
     * Clears the flag and the selection, then rebinds so every cell hides its select icon and
     * shows as not chosen.
     */
    public void exitSelectionMode() {
        selectMode = false;
        selectedItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Empties the selection but stays in selection mode, reporting a count of 0 to the host.
     */
    public void clearSelection() {
        selectedItems = new ArrayList<>();
        ((VideoViewActivity) activity).updateSelectionCount(selectedItems.size());
        notifyDataSetChanged();
    }

    /**
     * Selects every item by copying all references from items, so the reported count equals
     * items.size(), for example 12 for a 12-item grid.
     */
    public void selectAll() {
        selectedItems = new ArrayList<>();
        selectedItems.addAll(items);
        ((VideoViewActivity) activity).updateSelectionCount(selectedItems.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the item layout into the parent without attaching it
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;

        try {
            // Exceptions here, such as a bad position, are printed and stop binding for that cell.
            MediaItem item = items.get(position);
            // No override is set, so Glide sizes the load to the ImageView, and placeholder shows
            // until the load finishes.
            Glide.with(activity)
                    .load(item.path)
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(vh.thumbnail);

            // Type 1 shows no duration; any other type shows item.duration.
            if (item.type == 1) {
                vh.durationLabel.setVisibility(View.GONE);
            } else {
                vh.durationLabel.setVisibility(View.VISIBLE);
                vh.durationLabel.setText(item.duration);
            }

            if (selectMode) {
                vh.selectIcon.setVisibility(View.VISIBLE);
                vh.selectLayout.setVisibility(View.VISIBLE);
            } else {
                vh.selectIcon.setVisibility(View.GONE);
                vh.selectLayout.setVisibility(View.GONE);
            }

            // Both branches reset the background, thumbnail margins and icon, since a rebound
            // holder may have shown the other state. Chosen items are inset by _8sdp on each side.
            if (selectedItems.contains(item)) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }
}
