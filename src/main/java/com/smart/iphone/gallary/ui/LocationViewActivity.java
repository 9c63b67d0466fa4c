package com.smart.iphone.gallary.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.smart.iphone.gallary.Duplicate.fastScrollRecyclerView.FastScrollRecyclerView;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.LocationCameraDataService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.gallery.GalleryState;
import app.gallery.adapter.LocationPhotoAdapter;
import app.gallery.listeners.LocationViewBackClickListener;
import app.gallery.listeners.LocationDeleteListener;
import app.gallery.listeners.LocationSelectAllListener;
import app.gallery.listeners.LocationShareListener;
import app.gallery.listeners.LocationSpanSizeLookup;
import listener.ImageActionListener;
import model.DateHeader;
import model.MediaItem;
import selection.SelectionState;

/**
 * One place's photos by day: a DateHeader row per day label of
 * LocationCameraDataService.pendingImagesByLocation, then that day's items, four to a row. A long
 * press starts selection (GalleryState.selectedItems); the selection can be shared or deleted. A
 * tap opens the photo in LocationFullPhotoActivity.
 */
public class LocationViewActivity extends AppCompatActivity implements ImageActionListener {
    /**
     * The place's items, set by the caller before this screen starts; deletes change this list.
     */
    public static ArrayList<MediaItem> mediaList;

    /** Rows shown by the adapter, rebuilt by refreshList: DateHeader and MediaItem objects. */
    public List<Object> displayList = new ArrayList<>();
    public LocationPhotoAdapter adapter;
    public FastScrollRecyclerView recyclerView;
    public TextView subtitleView;
    /** The selection bar's count text. */
    public TextView titleText;
    public ImageView selectIcon;
    public ImageView shareIcon;
    public ImageView deleteIcon;
    public RelativeLayout selectLayout;
    public LinearLayout bottomSelectLayout;
    public LinearLayout selectAllLayout;
    public SelectionState selectionHelper;
    public boolean allSelected = false;
    public boolean isUpdated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_view);
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }

        selectionHelper = new SelectionState();
        // A drag after a long press selects or unselects the photos of the reported range; the
        // day headers in it are skipped.
        selectionHelper.listener = (start, end, select) -> {
            for (int i = start; i <= end && i < displayList.size(); i++) {
                if (!(displayList.get(i) instanceof MediaItem)) {
                    continue;
                }
                MediaItem item = (MediaItem) displayList.get(i);
                if (select && !GalleryState.selectedItems.contains(item)) {
                    GalleryState.selectedItems.add(item);
                } else if (!select) {
                    GalleryState.selectedItems.remove(item);
                }
                adapter.notifyItemChanged(i);
            }
            updateSelectionCount(GalleryState.selectedItems.size());
        };

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_blue);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("name"));
        subtitleView = toolbar.findViewById(R.id.toolbar_subtitle);
        subtitleView.setTextColor(Color.GRAY);

        recyclerView = findViewById(R.id.All_folder_recyclerview);
        recyclerView.addOnItemTouchListener(selectionHelper);
        titleText = findViewById(R.id.txt_selcted_count);
        selectLayout = findViewById(R.id.layout_select);
        bottomSelectLayout = findViewById(R.id.layout_select_bottom);
        selectLayout.setVisibility(View.GONE);
        bottomSelectLayout.setVisibility(View.GONE);
        shareIcon = findViewById(R.id.txt_share);
        deleteIcon = findViewById(R.id.txt_delete);
        selectIcon = findViewById(R.id.img_select);
        selectAllLayout = findViewById(R.id.layout_select_all);

        // The selection is shared by every grid, so a new screen starts with none.
        GalleryState.selectedItems = new ArrayList<>();
        GalleryState.isSorted = false;
        adapter = new LocationPhotoAdapter(this, displayList, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new LocationSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshList();

        toolbar.setNavigationOnClickListener(new LocationViewBackClickListener(this));
        selectAllLayout.setOnClickListener(new LocationSelectAllListener(this));
        shareIcon.setOnClickListener(new LocationShareListener(this));
        deleteIcon.setOnClickListener(new LocationDeleteListener(this));
    }

    /**
     * Drops the photos deleted in the photo view (their files are gone) from the place and the
     * photo lists, as LocationFragment.onResume does for the places.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (ArrayList<MediaItem> items : LocationCameraDataService.pendingImagesByLocation.values()) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!new File(items.get(i).path).exists()) {
                    mediaList.remove(items.get(i));
                    LoadDataService.removeImage(Long.parseLong(items.get(i).dateModified) * 1000L, items.get(i));
                    items.remove(i);
                    isUpdated = true;
                }
            }
        }
        refreshList();
    }

    /**
     * Rebuilds the rows from the place's day groups and redraws them.
     */
    public void refreshList() {
        displayList.clear();
        int count = 0;
        for (String label : LocationCameraDataService.pendingImagesByLocation.keySet()) {
            ArrayList<MediaItem> items = LocationCameraDataService.pendingImagesByLocation.get(label);
            if (items == null || items.size() == 0) {
                continue;
            }
            displayList.add(new DateHeader(label));
            displayList.addAll(items);
            count += items.size();
        }
        subtitleView.setText(count == 1 ? "1 photo" : (count + " photos"));
        adapter.notifyDataSetChanged();
    }

    /**
     * The label reads "Select items" for 0, "1 item" for 1 and "3 items" for 3; share and delete
     * show only with a selection. The radio shows all selected when every item is.
     */
    public void updateSelectionCount(int count) {
        if (count == 0) {
            titleText.setText("Select items");
            shareIcon.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
        } else {
            titleText.setText(count > 1 ? (count + " items") : (count + " item"));
            shareIcon.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
        }
        allSelected = count != 0 && count == displayList.size() - countHeaders();
        selectIcon.setImageResource(allSelected ? R.drawable.radio_select : R.drawable.radio_unselect);
    }

    private int countHeaders() {
        int headers = 0;
        for (Object row : displayList) {
            if (row instanceof DateHeader) {
                headers++;
            }
        }
        return headers;
    }

    /**
     * Opens the tapped photo on its own.
     */
    @Override
    public void openMediaItem(MediaItem item) {
        Intent intent = new Intent(this, LocationFullPhotoActivity.class);
        intent.putExtra("path", item.path);
        startActivity(intent);
    }

    /**
     * Anchors a drag selection at the long-pressed position.
     */
    @Override
    public void updateSelectionState(int position) {
        selectionHelper.active = true;
        selectionHelper.start = position;
        selectionHelper.end = position;
        selectionHelper.lastStart = position;
        selectionHelper.lastEnd = position;
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves selection mode.
        if (selectLayout.getVisibility() == View.VISIBLE) {
            adapter.clearSelection();
            allSelected = false;
            selectIcon.setImageResource(R.drawable.radio_unselect);
            selectLayout.setVisibility(View.GONE);
            bottomSelectLayout.setVisibility(View.GONE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isUpdate", isUpdated);
        setResult(RESULT_OK, intent);
        finish();
    }
}
