/*
 * Shows media grouped into sections as a vertical list of rows, each row a label with its key
 * above its own grid of thumbnails. The constructor copies the map's keys into sectionKeys, reads
 * sort and grid preferences, and may reorder the keys. onBindViewHolder then looks up each row's
 * items by key, sorts them once with sortList, and hands them to a SectionGridAdapter kept in
 * sectionAdapters. The inner grids call back through ImageActionListener: updateSelectionState
 * refreshes every grid built so far, and openMediaItem either forwards a video to clickListener or
 * starts FullImageViewActivity over LoadDataService.allImages.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppFlags;
import app.gallery.SortPrefs;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.ui.FullImageViewActivity;
import listener.ImageActionListener;
import listener.ItemClickListener;
import model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Outer list of the gallery, with one row per section key. Each row holds its own grid of media
 * backed by a SectionGridAdapter. This adapter receives item opens and selection changes from those
 * inner grids.
 */
public class FolderSectionAdapter extends RecyclerView.Adapter implements ImageActionListener {

    // --- FIELDS ---
    public Activity activity;
    /**
     * Maps each section key to that section's items, as supplied by the caller.
     */
    public LinkedHashMap<String, ArrayList<MediaItem>> sections;
    /**
     * Row order: position n shows sections.get(sectionKeys.get(n)). It starts in the map's
     * insertion order, which LinkedHashMap keeps.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Number of grid columns for every row. It is also passed to each SectionGridAdapter, which
     * makes its cells the screen width divided by this value.
     */
    public int spanCount = 4;

    public ItemClickListener clickListener;
    /**
     * Has one slot per key present at construction, filled lazily by onBindViewHolder. A null slot
     * means that row has not been bound yet.
     */
    public SectionGridAdapter[] sectionAdapters = {};

    public boolean showLabel;
    /**
     * Both hold the strings from SortPrefs and are matched against string resources in sortList,
     * so only values equal to those resources cause any sorting.
     */
    public String sortBy = "";
    public String sortOrder = "";

    // --- CONSTRUCTOR ---
    public FolderSectionAdapter(Activity activity,
                                LinkedHashMap<String, ArrayList<MediaItem>> sections,
                                ItemClickListener clickListener) {
        this.activity = activity;
        this.sections = sections;
        this.clickListener = clickListener;

            // The constructor dereferences sections, so it must be non-null here, even though
            // getItemCount tolerates null.
            sectionKeys.addAll(sections.keySet());
            sectionAdapters = new SectionGridAdapter[this.sections.size()];

            sortBy = SortPrefs.getPhotoSortType(activity);
            sortOrder = SortPrefs.getPhotoSortOrder(activity);

            // Defaults are 4 columns and labels shown when the preferences file has no value.
            // spanCount must be set before any holder is created, since SectionViewHolder builds
            // its GridLayoutManager from it.
            spanCount = activity
                    .getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE)
                    .getInt("pref_grid_size", 4);

            showLabel = activity
                    .getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE)
                    .getBoolean("pref_show_lable", true);

        // Sort keys according to filter order
        if (showLabel && SortPrefs.getFilterBy(activity).equals(activity.getString(R.string.title_all))
                && sortOrder.equals(activity.getString(R.string.title_descending))) {
            // Keys are reordered only under the "all" filter: descending when labels are shown,
            // ascending when they are hidden. Every other combination keeps the map's order. Keys
            // compare as the dates they name.
            Collections.sort(sectionKeys, (s1, s2) -> LoadDataService.compareDates(s1, s2));
        } else if (!showLabel && SortPrefs.getFilterBy(activity).equals(activity.getString(R.string.title_all))
                && sortOrder.equals(activity.getString(R.string.title_ascending))) {
            // The reversed arguments give the opposite order of the branch above.
            Collections.sort(sectionKeys, (s1, s2) -> LoadDataService.compareDates(s2, s1));
        }
    }

    // --- SECTION VIEW HOLDER ---
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView photoList;
        public TextView dateLabel;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            dateLabel = itemView.findViewById(R.id.txt_date);
            photoList = itemView.findViewById(R.id.recyclerview);
            // Each row gets its own GridLayoutManager. With spanCount 4, a section of 10 items
            // lays out as rows of 4, 4 and 2.
            photoList.setLayoutManager(new GridLayoutManager(FolderSectionAdapter.this.activity, FolderSectionAdapter.this.spanCount));

            // A click on the row itself, outside its thumbnails, goes to
            // clickListener.onItemClick.
            itemView.setOnClickListener(view -> {
                if (getOuter().clickListener != null) {
                    // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or laid out, and it is passed on unchanged.
                    getOuter().clickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        final FolderSectionAdapter getOuter() {
            return FolderSectionAdapter.this;
        }
    }

    // --- ADAPTER METHODS ---
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the section layout into the parent without attaching it
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_data, parent, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SectionViewHolder.
        SectionViewHolder vh = (SectionViewHolder) holder;
        try {
            // dayItems is the same list object held in sections, so sorting it below also reorders
            // the map's list.
            ArrayList<MediaItem> dayItems = sections.get(sectionKeys.get(position));
            Log.d("TAG", "onBindViewHolder:photoadapter " + sectionKeys.get(position) + "----" + sections.get(sectionKeys.get(position)).size());

            if (showLabel) {
                vh.dateLabel.setVisibility(View.VISIBLE);
                vh.dateLabel.setText("" + sectionKeys.get(position));
            } else {
                vh.dateLabel.setVisibility(View.GONE);
            }

            // A row's items are sorted and its adapter created only on the first bind. Later binds
            // call notifyDataSetChanged() on the kept adapter instead.
            if (sectionAdapters[position] == null) {
                // Sorting happens before the adapter is created, so the grid's first layout
                // already shows the sorted order.
                sortList(dayItems, sortBy, sortOrder);
                sectionAdapters[position] = new SectionGridAdapter(activity, dayItems, spanCount, this);
                vh.photoList.setAdapter(sectionAdapters[position]);
            } else {
                Log.e("ppp", "onBindViewHolder: " + sections.size());
                // The holder for this position already has this adapter set, so only a rebind is
                // needed.
                sectionAdapters[position].notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Catch exceptions to prevent crashes
        }

    }

    @Override
    public int getItemCount() {
        // Counts map entries, which equals sectionKeys.size() while the map is unchanged since
        // construction.
        return sections != null ? sections.size() : 0;
    }

    @Override
    public long getItemId(int position) { return position; }

    /**
     * A distinct view type per position means RecyclerView reuses a row's holder, and the grid
     * adapter set on it, only for that same position.
     */
    @Override
    public int getItemViewType(int position) { return position; }

    /**
     * Fills size with File.length() for every item, in place. A path that does not exist yields 0,
     * so missing files sort as the smallest.
     */
    public void calculateFileSizes(List<MediaItem> mediaList) {
        for (int i = 0; i < mediaList.size(); i++) {
            MediaItem media = mediaList.get(i);
            media.size = new File(media.path).length();
            mediaList.set(i, media);
        }
    }

    /**
     * Picks one of six comparators from the sortBy/sortOrder pair and sorts the list in place; any
     * other pair returns with the list untouched. Collections.sort is stable, so items with equal
     * keys keep their incoming order.
     */
    public void sortList(List<MediaItem> mediaList, String sortBy, String sortOrder) {
        Comparator<MediaItem> comparator = null;

        if (sortBy.equals(activity.getString(R.string.title_name)) && sortOrder.equals(activity.getString(R.string.title_descending))) {
            comparator = (o1, o2) -> o2.name.compareTo(o1.name);
        }  else if (sortBy.equals(activity.getString(R.string.title_name)) && sortOrder.equals(activity.getString(R.string.title_ascending))) {
            comparator = (o1, o2) -> o1.name.compareTo(o2.name);
        }  else if (sortBy.equals(activity.getString(R.string.title_size)) && sortOrder.equals(activity.getString(R.string.title_descending))) {
            // Sizes are read from disk only for size sorts, just before comparing. For example,
            // with sizes 10 and 20 in descending order, the 20-byte item comes first.
            calculateFileSizes(mediaList);
            comparator = (o1, o2) -> Double.valueOf(o2.size).compareTo(Double.valueOf(o1.size));
        }  else if (sortBy.equals(activity.getString(R.string.title_size)) && sortOrder.equals(activity.getString(R.string.title_ascending))) {
            calculateFileSizes(mediaList);
            comparator = (o1, o2) -> Double.valueOf(o1.size).compareTo(Double.valueOf(o2.size));
        }else if (sortBy.equals(activity.getString(R.string.title_date)) && sortOrder.equals(activity.getString(R.string.title_descending))) {
            // Dates compare with dateModified's own compareTo, so the order follows that type's
            // natural ordering.
            comparator = (o1, o2) -> o2.dateModified.compareTo(o1.dateModified);
        } else if (sortBy.equals(activity.getString(R.string.title_date)) && sortOrder.equals(activity.getString(R.string.title_ascending))) {
            comparator = (o1, o2) -> o1.dateModified.compareTo(o2.dateModified);
        } else {
            return;
        }
        Collections.sort(mediaList, comparator);
    }

    /**
     * position is not used. Every row that already has an adapter gets notifyDataSetChanged(), and rows never bound
     * are skipped.
     */
    @Override
    public void updateSelectionState(int position) {
        for (int i = 0; i < sectionAdapters.length; i++) {
            // Sections that were never bound have no adapter yet
            if (sectionAdapters[i] != null) {
                sectionAdapters[i].notifyDataSetChanged();
            }
        }
    }

    @Override
    public void openMediaItem(MediaItem item) {
        // A video (Video and All filters) opens in the fragment's video viewer.
        if (item.type == 2) {
            ((ImageActionListener) clickListener).openMediaItem(item);
            return;
        }
        // The index into LoadDataService.allImages is found by equality, and an item not in that
        // list opens at index 0. For example, an item at allImages[7] opens the viewer at position
        // 7.
        int index = LoadDataService.allImages.contains(item) ? LoadDataService.allImages.indexOf(item) : 0;
        new FullImageViewActivity();
        // The list goes through the static field FullImageViewActivity.mediaList and the intent
        // carries only the index into it, so both must refer to the same list.
        FullImageViewActivity.mediaList = LoadDataService.allImages;
        // Global flags are reset before launching: no current path and selection mode off.
        AppFlags.currentPath = "";
        AppFlags.isSelectionMode = false;
        Intent intent = new Intent(activity, FullImageViewActivity.class);
        intent.putExtra("position", index);
        // Request code 1010 identifies this launch when a result comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1010);
    }
}
