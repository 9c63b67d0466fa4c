/*
 * Shows media folders in a RecyclerView and runs a multi-select mode whose state lives in the
 * static GalleryState. In that state, isScanning says whether selection mode is on and albums
 * holds the chosen folders. A long click outside the mode turns it on, asks HomeActivity to show
 * its selection controls and starts a new albums list holding the pressed folder. After that,
 * clicks and long clicks toggle folders in and out, each change reports folders.size() to
 * HomeActivity, and onBindViewHolder reads GalleryState to draw the radio icons and highlight.
 * reloadFolders refills the list from static sources chosen by PhotosFragment.filterType, then
 * sorts it with the field and order read from SortPrefs at construction.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.ui.HomeActivity;

import app.albums.PhotosFragment;
import app.albums.FragmentVideoList;
import app.gallery.GalleryState;
import app.gallery.PlatformPrefs;
import app.gallery.SortPrefs;
import listener.ItemClickListener;
import listener.ItemLongClickListener;
import model.MediaItem;
import folders.VideoFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Both hold localized strings from SortPrefs, and sortFolders compares them against string
     * resources. A pair that matches no case leaves the list in its current order.
     */
    public String sortField = "";
    public String sortOrder = "";
    public ItemClickListener clickListener;
    /**
     * The caller's list is stored, not copied, and reloadFolders clears and refills this same list
     * in place.
     */
    public ArrayList<VideoFolder> folders;
    public ItemLongClickListener longClickListener;
    /**
     * selectAll and setRangeSelected add positions here, and clearSelection and setRangeSelected
     * remove them. Row drawing reads GalleryState.albums, not this set.
     */
    public HashSet<Integer> selectedPositions;

    @Override
    public int getItemViewType(int position) {
        // Each folder carries its own view type. Only type 1 gets a holder in onCreateViewHolder
        // and is drawn in onBindViewHolder, and setRangeSelected skips type 2.
        return this.folders.get(position).viewType;
    }

    /**
     * Looks up the row's child views once and wires click handlers that read the adapter position
     * when the click happens, because a holder is reused for different rows.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public TextView folderName;
        public TextView itemCount;
        public RelativeLayout selectLayout;
        public ImageView selectIcon;
        public ImageView thumbnail;
        public ImageView videoIcon;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.img_folder);
            this.folderName = (TextView) itemView.findViewById(R.id.txt_folder_name);
            this.itemCount = (TextView) itemView.findViewById(R.id.txt_no_images);
            this.videoIcon = (ImageView) itemView.findViewById(R.id.img_video);
            this.selectLayout = (RelativeLayout) itemView.findViewById(R.id.rlt_select);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            this.container = (FrameLayout) itemView.findViewById(R.id.main_layout);
            this.thumbnail.invalidate();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while the row is being removed or a layout is
                    // pending, and the click is ignored then.
                    if (FolderViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        int pos = FolderViewHolder.this.getAdapterPosition();
                        // In selection mode a plain click toggles the folder's membership instead
                        // of opening it. contains and remove rely on how VideoFolder defines
                        // equality.
                        if (GalleryState.isScanning) {
                            if (GalleryState.albums.contains(FolderAdapter.this.folders.get(pos))) {
                                GalleryState.albums.remove(FolderAdapter.this.folders.get(pos));
                            } else {
                                GalleryState.albums.add(FolderAdapter.this.folders.get(pos));
                            }
                            ((HomeActivity) FolderAdapter.this.activity).updateFolderSelectionCount(FolderAdapter.this.folders.size());
                            // Only this row is rebound, because the mode itself did not change and
                            // the other rows' icons are still correct.
                            FolderAdapter.this.notifyItemChanged(pos);
                            // Returning here keeps the open-folder listener from also firing on a
                            // selection toggle.
                            return;
                        }
                        ItemClickListener itemClickListener = FolderAdapter.this.clickListener;
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(pos);
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    int pos = FolderViewHolder.this.getAdapterPosition();
                    // The first long click enters selection mode. Later long clicks toggle like a
                    // click in the mode, but they also notify the long-click listener.
                    if (!GalleryState.isScanning) {
                        try {
                            if (FolderAdapter.this.folders != null && FolderAdapter.this.folders.size() >= pos) {
                                ((HomeActivity) FolderAdapter.this.activity).showSelectionMode();
                                // A new list replaces any earlier selection, so the pressed folder
                                // becomes the only one chosen. isSorted is also cleared.
                                GalleryState.albums = new ArrayList<>();
                                GalleryState.isScanning = true;
                                GalleryState.isSorted = false;
                                GalleryState.albums.add(FolderAdapter.this.folders.get(pos));
                                ((HomeActivity) FolderAdapter.this.activity).updateFolderSelectionCount(FolderAdapter.this.folders.size());
                                ItemLongClickListener itemLongClickListener = FolderAdapter.this.longClickListener;
                                if (itemLongClickListener != null) {
                                    itemLongClickListener.onItemLongClick(pos);
                                }
                                // Every row is rebound because every row must now show its select
                                // controls, not just the pressed one.
                                FolderAdapter.this.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            // Any exception here, including one from the cast to HomeActivity, is
                            // printed and dropped, and the long press is still consumed.
                            ex.printStackTrace();
                        }
                    } else {
                        if (GalleryState.albums.contains(FolderAdapter.this.folders.get(pos))) {
                            GalleryState.albums.remove(FolderAdapter.this.folders.get(pos));
                        } else {
                            GalleryState.albums.add(FolderAdapter.this.folders.get(pos));
                        }
                        ((HomeActivity) FolderAdapter.this.activity).updateFolderSelectionCount(FolderAdapter.this.folders.size());
                        ItemLongClickListener itemLongClickListener = FolderAdapter.this.longClickListener;
                        if (itemLongClickListener != null) {
                            itemLongClickListener.onItemLongClick(pos);
                        }
                        FolderAdapter.this.notifyItemChanged(pos);
                    }
                    // Returning true consumes the long press, so a normal click does not follow
                    // it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 is inflated from item_folder; any other type returns null.
        if (viewType == 1) {
            return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
        }
        return null;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Rows of any other view type are left as they are.
        if (this.folders.get(position).viewType == 1) {
            try {
                FolderViewHolder holder = (FolderViewHolder) viewHolder;
                VideoFolder folder = this.folders.get(position);
                ArrayList<MediaItem> items = folder.mediaItems;
                Log.d("TAG", "onBindViewHolder: " + items.size());
                // Select controls follow the global isScanning flag, so all rows show or hide them
                // together. This is why entering the mode rebinds the whole data set.
                if (GalleryState.isScanning) {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    holder.selectLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.selectIcon.setVisibility(View.GONE);
                    holder.selectLayout.setVisibility(View.GONE);
                }
                // Thumbnail, name and count are set only when the folder has items. For an empty
                // folder these views keep whatever the holder showed before.
                if (items.size() != 0) {
                    if (items.get(0).type == 1) {
                        holder.videoIcon.setVisibility(View.GONE);
                    } else {
                        holder.videoIcon.setVisibility(View.GONE);
                    }
                    // The first item's path serves as the folder thumbnail. Glide caches both the
                    // source and the resized image on disk (DiskCacheStrategy.ALL) and shows the
                    // placeholder until the load finishes.
                    Glide.with(this.activity).load(items.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(holder.thumbnail);
                    holder.folderName.setText(folder.name);
                    // For example, 1 item gives "1 item" and 5 items give "5 items".
                    if (items.size() > 1) {
                        holder.itemCount.setText(items.size() + " items");
                    } else {
                        holder.itemCount.setText(items.size() + " item");
                    }
                }
                // Background and radio icon show whether this folder is in albums. Both branches
                // set them, so a recycled holder never keeps the previous row's look.
                if (GalleryState.albums.contains(folder)) {
                    this.activity.getResources().getDimension(R.dimen._8sdp);
                    holder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.back_transparncy));
                    holder.selectIcon.setImageResource(R.drawable.radio_select);
                } else {
                    holder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
                    holder.selectIcon.setImageResource(R.drawable.radio_unselect);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Puts every type-1 folder in albums, while selectedPositions gets every index regardless of
     * type. For example, with 4 folders of which one is type 2, albums gets 3 entries and
     * selectedPositions gets {0, 1, 2, 3}.
     */
    public void selectAll() {
        // clear empties the existing list object, whereas the long-click path and
        // exitSelectionMode assign a new list.
        GalleryState.albums.clear();
        Iterator<VideoFolder> it = this.folders.iterator();
        while (it.hasNext()) {
            VideoFolder model = it.next();
            if (model.viewType == 1) {
                GalleryState.albums.add(model);
            }
        }
        for (int i = 0; i < this.folders.size(); i++) {
            this.selectedPositions.add(i);
        }
        ((HomeActivity) this.activity).updateFolderSelectionCount(this.folders.size());
        System.out.println("folder adapter : " + this.folders.size());
        this.notifyDataSetChanged();
    }

    /**
     * Leaves selection mode by dropping albums and clearing the flag. selectedPositions and the
     * HomeActivity count are not changed here.
     */
    public void exitSelectionMode() {
        GalleryState.albums = new ArrayList<>();
        GalleryState.isScanning = false;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps selection mode on but empties albums and selectedPositions, then redraws every row as
     * unselected.
     */
    public void clearSelection() {
        GalleryState.albums.clear();
        this.selectedPositions.clear();
        ((HomeActivity) this.activity).updateFolderSelectionCount(this.folders.size());
        this.notifyDataSetChanged();
    }

    /**
     * Both bounds are inclusive, so (2, 5, true) selects the folders at 2, 3, 4 and 5 except any
     * of type 2. Every i must be a valid index, because folders.get(i) runs before anything else.
     * HomeActivity gets the count once per non-type-2 index, inside the loop.
     */
    public void setRangeSelected(int startingTrigger, int endingTrigger, boolean selected) {
        for (int i = startingTrigger; i <= endingTrigger; i++) {
            if (this.folders.get(i).viewType != 2) {
                if (i != -1) {
                    if (selected) {
                        this.selectedPositions.add(i);
                        if (this.folders.get(i) != null) {
                            // albums is a list, so this check keeps a folder from being added
                            // twice when ranges overlap.
                            if (!GalleryState.albums.contains(this.folders.get(i))) {
                                GalleryState.albums.add(this.folders.get(i));
                            }
                        }
                    } else {
                        // On a HashSet<Integer>, remove(i) boxes i and removes that value; it does
                        // not remove by index.
                        this.selectedPositions.remove(i);
                        if (this.folders.get(i) != null) {
                            GalleryState.albums.remove(this.folders.get(i));
                        }
                    }
                    notifyItemChanged(i);
                }
                ((HomeActivity) this.activity).updateFolderSelectionCount(this.folders.size());
            }
        }
    }

    /**
     * Sort settings are read once here, and later changes in SortPrefs are not seen by
     * reloadFolders.
     */
    public FolderAdapter(Activity activity, int numberOfColumns, ArrayList<VideoFolder> models, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        this.activity = activity;
        this.folders = models;
        this.clickListener = itemClickListener;
        this.longClickListener = itemLongClickListener;
        this.sortField = SortPrefs.getSortType(activity);
        this.sortOrder = SortPrefs.getSortOrder(activity);
        this.selectedPositions = new HashSet<>();
        PlatformPrefs.getPlatformId(activity);
    }

    /**
     * Chooses sources by comparing filterType with localized titles: photos load
     * LoadDataService.buckets, video loads FragmentVideoList.allVideos when non-empty, and all
     * loads both. Any other value leaves the list empty. The result is then sorted with the stored
     * settings and every row is rebound.
     */
    public void reloadFolders() {
        this.folders.clear();
        if (PhotosFragment.filterType.equals(this.activity.getString(R.string.title_photos))) {
            this.folders.clear();
            this.folders.addAll(LoadDataService.buckets);
        } else if (PhotosFragment.filterType.equals(this.activity.getString(R.string.title_video))) {
            // The null and empty check covers only this branch.
            if (FragmentVideoList.allVideos != null && FragmentVideoList.allVideos.size() != 0) {
                this.folders.addAll(FragmentVideoList.allVideos);
            }
        } else if (PhotosFragment.filterType.equals(this.activity.getString(R.string.title_all))) {
            this.folders.addAll(LoadDataService.buckets);
            this.folders.addAll(FragmentVideoList.allVideos);
        }
        sortFolders(this.sortField, this.sortOrder);
        this.notifyDataSetChanged();
    }

    /**
     * Chooses one of six comparators by matching the field (name, size, last modified) and the
     * order (ascending, descending) against string resources. Any other pair leaves the order
     * unchanged. The parameters shadow the fields, so a caller can sort by another choice without
     * storing it. No rebind happens here.
     */
    public void sortFolders(String sortField, String sortOrder) {
        // A null or empty list is not sorted.
        if (this.folders != null && this.folders.size() != 0) {
            if (sortField.equals(this.activity.getString(R.string.title_name)) && sortOrder.equals(this.activity.getString(R.string.title_descending))) {
                Collections.sort(this.folders, NameDescComparator.instance);
            } else if (sortField.equals(this.activity.getString(R.string.title_name)) && sortOrder.equals(this.activity.getString(R.string.title_ascending))) {
                Collections.sort(this.folders, NameAscComparator.instance);
            } else if (sortField.equals(this.activity.getString(R.string.title_size)) && sortOrder.equals(this.activity.getString(R.string.title_descending))) {
                Collections.sort(this.folders, SizeDescComparator.instance);
            } else if (sortField.equals(this.activity.getString(R.string.title_size)) && sortOrder.equals(this.activity.getString(R.string.title_ascending))) {
                Collections.sort(this.folders, SizeAscComparator.instance);
            } else if (sortField.equals(this.activity.getString(R.string.title_last_modified)) && sortOrder.equals(this.activity.getString(R.string.title_descending))) {
                Collections.sort(this.folders, DateDescComparator.instance);
            } else if (sortField.equals(this.activity.getString(R.string.title_last_modified)) && sortOrder.equals(this.activity.getString(R.string.title_ascending))) {
                Collections.sort(this.folders, DateAscComparator.instance);
            }
        }
    }
}
