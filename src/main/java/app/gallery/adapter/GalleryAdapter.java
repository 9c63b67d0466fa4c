/*
 * Shows a grid of media thumbnails, each cell a square one third of the screen width, and runs a
 * multi-select mode with its host activity. The mode flag lives in this adapter's selectionMode,
 * while the chosen items live in the static GalleryState.selectedItems. A long click turns the
 * mode on, shows the host's selection bars and adds the pressed item; after that, clicks and long
 * clicks toggle items. Each change sends the selected count to the host, either
 * GalleryViewActivity or HomeActivity. The rows are then rebound so onBindViewHolder can draw the
 * highlight, the inset thumbnail and the radio icon.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.GalleryViewActivity;
import com.smart.iphone.gallary.ui.HomeActivity;

import app.gallery.GalleryState;
import app.gallery.PlatformPrefs;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import model.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    /**
     * Set from outside. While it is null, exitSelectionMode skips resizing the view cache.
     */
    public RecyclerView recyclerView;
    /**
     * Allocated in the constructor. Row drawing reads GalleryState.selectedItems, not this set.
     */
    public HashSet<Integer> selectedItems;
    /**
     * This flag belongs to each adapter instance, whereas the chosen items are global.
     */
    public boolean selectionMode = false;
    public ArrayList<MediaItem> items;

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public CardView container;
        public ImageView selectIcon;
        public RelativeLayout selectLayout;
        public ImageView thumbnail;
        public ImageView videoIcon;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.img_folder);
            this.videoIcon = (ImageView) itemView.findViewById(R.id.img_video);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            this.selectLayout = (RelativeLayout) itemView.findViewById(R.id.rlt_select);
            this.container = (CardView) itemView.findViewById(R.id.main_layout);
            // Every cell is sized to a third of the screen width in pixels, so 1080 px gives
            // 360×360 cells in a three-column square grid.
            DisplayMetrics localDisplayMetrics = GalleryAdapter.this.activity.getResources().getDisplayMetrics();
            this.container.getLayoutParams().height = localDisplayMetrics.widthPixels / 3;
            this.container.getLayoutParams().width = localDisplayMetrics.widthPixels / 3;
            this.container.invalidate();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (GalleryAdapter.this.selectionMode) {
                        try {
                            // If the row has no adapter position, items.get(-1) throws and the
                            // catch below drops the click.
                            if (GalleryState.selectedItems.contains(GalleryAdapter.this.items.get(GalleryViewHolder.this.getAdapterPosition()))) {
                                GalleryState.selectedItems.remove(GalleryAdapter.this.items.get(GalleryViewHolder.this.getAdapterPosition()));
                            } else {
                                GalleryState.selectedItems.add(GalleryAdapter.this.items.get(GalleryViewHolder.this.getAdapterPosition()));
                            }

                            // Only these two host types receive the count.
                            if (GalleryAdapter.this.activity instanceof GalleryViewActivity) {
                                ((GalleryViewActivity) GalleryAdapter.this.activity).updateSelectionCount(GalleryState.selectedItems.size());
                            } else if (GalleryAdapter.this.activity instanceof HomeActivity) {
                                ((HomeActivity) GalleryAdapter.this.activity).updateSelectionCount(GalleryState.selectedItems.size());
                            }

                            GalleryAdapter.this.notifyItemChanged(GalleryViewHolder.this.getAdapterPosition());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (GalleryAdapter.this.clickListener != null) {
                        // Outside selection mode the click goes to the listener with the current
                        // adapter position.
                        GalleryAdapter.this.clickListener.onItemClick(GalleryViewHolder.this.getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    if (!GalleryAdapter.this.selectionMode) {
                        try {
                            if (GalleryAdapter.this.items != null && GalleryAdapter.this.items.size() > GalleryViewHolder.this.getAdapterPosition()) {
                                // A GalleryViewActivity host has its selection, bottom and header
                                // bars shown from here, while HomeActivity shows its own controls.
                                if (GalleryAdapter.this.activity instanceof GalleryViewActivity) {
                                    GalleryViewActivity act = (GalleryViewActivity) GalleryAdapter.this.activity;
                                    act.selectLayout.setVisibility(View.VISIBLE);
                                    act.bottomSelectLayout.setVisibility(View.VISIBLE);
                                    act.headerLayout.setVisibility(View.VISIBLE);
                                } else if (GalleryAdapter.this.activity instanceof HomeActivity) {
                                    ((HomeActivity) GalleryAdapter.this.activity).showSelectionMode();
                                }
                                // The flag is set before the full rebind below, so every row draws
                                // its select controls.
                                GalleryAdapter.this.selectionMode = true;
                                // The item is added to the current list without clearing it first.
                                GalleryState.selectedItems.add(GalleryAdapter.this.items.get(GalleryViewHolder.this.getAdapterPosition()));
                                if (GalleryAdapter.this.activity instanceof GalleryViewActivity) {
                                    ((GalleryViewActivity) GalleryAdapter.this.activity).updateSelectionCount(GalleryState.selectedItems.size());
                                } else if (GalleryAdapter.this.activity instanceof HomeActivity) {
                                    ((HomeActivity) GalleryAdapter.this.activity).updateSelectionCount(GalleryState.selectedItems.size());
                                }
                                ItemLongClickListener itemLongClickListener = GalleryAdapter.this.longClickListener;
                                if (itemLongClickListener != null) {
                                    itemLongClickListener.onItemLongClick(GalleryViewHolder.this.getAdapterPosition());
                                }
                                GalleryAdapter.this.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (GalleryViewHolder.this.getAdapterPosition() > RecyclerView.NO_POSITION) {
                        if (GalleryState.selectedItems.contains(GalleryAdapter.this.items.get(GalleryViewHolder.this.getAdapterPosition()))) {
                            GalleryState.selectedItems.remove(GalleryAdapter.this.items.get(GalleryViewHolder.this.getAdapterPosition()));
                        } else {
                            GalleryState.selectedItems.add(GalleryAdapter.this.items.get(GalleryViewHolder.this.getAdapterPosition()));
                        }
                        if (GalleryAdapter.this.activity instanceof GalleryViewActivity) {
                            ((GalleryViewActivity) GalleryAdapter.this.activity).updateSelectionCount(GalleryState.selectedItems.size());
                        } else if (GalleryAdapter.this.activity instanceof HomeActivity) {
                            ((HomeActivity) GalleryAdapter.this.activity).updateSelectionCount(GalleryState.selectedItems.size());
                        }
                        ItemLongClickListener itemLongClickListener = GalleryAdapter.this.longClickListener;
                        if (itemLongClickListener != null) {
                            itemLongClickListener.onItemLongClick(GalleryViewHolder.this.getAdapterPosition());
                        }
                        GalleryAdapter.this.notifyItemChanged(GalleryViewHolder.this.getAdapterPosition());
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (this.items != null && this.items.size() > 0) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // itemType 1 maps to view type 1 and every other value maps to 2. Both types get a
        // GalleryViewHolder, but only type 1 is drawn.
        return this.items.get(position).itemType != 1 ? 2 : 1;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (this.items.get(position).itemType == 1) {
            GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
            try {
                MediaItem item = this.items.get(position);
                // Unlike folder rows, no placeholder is set here.
                Glide.with(this.activity).load(item.path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.thumbnail);
                // Type 1 items hide the video badge; every other type shows it.
                if (item.type == 1) {
                    holder.videoIcon.setVisibility(View.GONE);
                } else {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                }
                if (this.selectionMode) {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    holder.selectLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.selectIcon.setVisibility(View.GONE);
                    holder.selectLayout.setVisibility(View.GONE);
                }
                // A selected cell gets a tinted background and a thumbnail inset by _8sdp on each
                // side, so the tint shows as a frame. An unselected cell is reset to zero margins,
                // which a recycled holder needs.
                if (GalleryState.selectedItems.contains(item)) {
                    int padding = (int) this.activity.getResources().getDimension(R.dimen._8sdp);
                    holder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.back_transparncy));
                    // These are RelativeLayout params, so the thumbnail's parent is taken to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    param.setMargins(padding, padding, padding, padding);
                    holder.thumbnail.setLayoutParams(param);
                    holder.selectIcon.setImageResource(R.drawable.radio_select);
                } else {
                    holder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    param.setMargins(0, 0, 0, 0);
                    holder.thumbnail.setLayoutParams(param);
                    holder.selectIcon.setImageResource(R.drawable.radio_unselect);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Leaves the mode by assigning a new empty list, then raises the off-screen view cache to the
     * item count before rebinding all rows. The host's count is not updated here.
     */
    public void exitSelectionMode() {
        this.selectionMode = false;
        GalleryState.selectedItems = new ArrayList<>();
        if (this.recyclerView != null && this.items.size() != 0) {
            this.recyclerView.setItemViewCacheSize(this.items.size());
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only itemType 1 items are selected, so 10 items with 2 of another type give a count of 8.
     */
    public void selectAllItems() {
        GalleryState.selectedItems = new ArrayList<>();
        Iterator<MediaItem> it = this.items.iterator();
        while (it.hasNext()) {
            MediaItem item = it.next();
            if (item.itemType == 1) {
                GalleryState.selectedItems.add(item);
            }
        }
        if (this.activity instanceof GalleryViewActivity) {
            ((GalleryViewActivity) this.activity).updateSelectionCount(GalleryState.selectedItems.size());
        } else if (this.activity instanceof HomeActivity) {
            ((HomeActivity) this.activity).updateSelectionCount(GalleryState.selectedItems.size());
        }
        this.notifyDataSetChanged();
    }

    /**
     * Empties the selection but leaves selectionMode on, then updates the host's count and redraws
     * all rows.
     */
    public void clearSelectedItems() {
        GalleryState.selectedItems = new ArrayList<>();
        if (this.activity instanceof GalleryViewActivity) {
            ((GalleryViewActivity) this.activity).updateSelectionCount(GalleryState.selectedItems.size());
        } else if (this.activity instanceof HomeActivity) {
            ((HomeActivity) this.activity).updateSelectionCount(GalleryState.selectedItems.size());
        }
        this.notifyDataSetChanged();
    }

    /**
     * The list is stored as given. selectionMode starts false, and recyclerView stays null until
     * it is set from outside.
     */
    public GalleryAdapter(Activity activity, ArrayList<MediaItem> models, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        this.activity = activity;
        this.items = models;
        this.clickListener = itemClickListener;
        this.selectedItems = new HashSet<>();
        this.longClickListener = itemLongClickListener;
        PlatformPrefs.getPlatformId(activity);
    }
}
