/*
 * Asks for confirmation and, on Yes, deletes every selected item from disk and from the location
 * screen's shared lists. For each item it drops a date header that would be left empty, removes
 * the item from mediaList and displayList, and removes it from the image or video data service. It
 * then deletes the file and asks the media scanner to rescan the path. Afterwards it sorts
 * mediaList newest first and rebuilds pendingImagesByLocation as date label to items. Last, it
 * closes the screen if nothing is left and refreshes the list.
 */
package app.gallery.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.LocationCameraDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.LocationViewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;

import app.albums.LocationFragment;
import app.gallery.AppFlags;
import app.gallery.GalleryState;
import model.DateHeader;
import model.MediaItem;

public class LocationDeleteListener implements View.OnClickListener {

    public final LocationViewActivity activity;

    public LocationDeleteListener(LocationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The list reference is taken when the dialog opens, so a later reassignment of
        // GalleryState.selectedItems is not seen by the Yes handler.
        ArrayList<MediaItem> selectedItems = GalleryState.selectedItems;
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        TextView not_now = dialog.findViewById(R.id.btnNotNow);
        TextView yes = dialog.findViewById(R.id.btnAllow);
        yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                int index = 0;

                for (int i = 0; i < selectedItems.size(); i++) {

                    MediaItem delDataItem = selectedItems.get(i);
                    File f = new File(selectedItems.get(i).path);
                    // Read before the file is deleted, since lastModified returns 0 for a missing
                    // file.
                    long lastModified = f.lastModified();
                    AppFlags.isSelectionMode = true;
                    // displayList mixes DateHeader rows with item rows; a header is removed when
                    // this item is its only child.
                    int position = activity.displayList.indexOf(delDataItem);
                    // In [H1, a, H2, b], deleting b, the last row, drops H2, and deleting a drops
                    // H1 because a sits between two headers.
                    if (position == activity.displayList.size() - 1) {
                        if (activity.displayList.get(position - 1) instanceof DateHeader) {
                            activity.displayList.remove(position - 1);
                        }
                    } else {
                        String previousName = activity.displayList.get(position - 1).getClass().getName();
                        String nextName = activity.displayList.get(position + 1).getClass().getName();
                        if (previousName.equalsIgnoreCase(DateHeader.class.getName()) && nextName.equalsIgnoreCase(DateHeader.class.getName())) {
                            activity.displayList.remove(position - 1);
                        }
                    }
                    LocationViewActivity.mediaList.remove(delDataItem);
                    // Removal by object, done after the header removal, so the index shift caused
                    // by that removal does not matter.
                    activity.displayList.remove(delDataItem);
                    // Type 1 goes to removeImage and type 2 to removeVideo; other types skip both,
                    // but the file is still deleted.
                    if (selectedItems.get(i).type == 1) {
                        LoadDataService.removeImage(lastModified, delDataItem);
                    } else if (selectedItems.get(i).type == 2) {
                        VideoDataService.removeVideo(lastModified, delDataItem);
                    }
                    f.delete();
                    // Asks the media scanner to process the deleted path so the system media index
                    // can update it.
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scanIntent.setData(Uri.fromFile(f));
                    activity.sendBroadcast(scanIntent);
                }
                activity.isUpdated = true;
                activity.adapter.clearSelection();
                Log.d("TAG", "onClick:imagedatasie " + LocationViewActivity.mediaList.size());
                // A new LinkedHashMap replaces the old one and is refilled from the sorted list,
                // so its keys are formatDateLabel texts in newest-first order.
                LocationCameraDataService.pendingImagesByLocation = new LinkedHashMap<>();
                Collections.sort(LocationViewActivity.mediaList, new MediaDateComparator(LocationDeleteListener.this));
                for (int j = index; j < LocationViewActivity.mediaList.size(); j++) {
                    SimpleDateFormat s = new SimpleDateFormat("EEEE, MMM dd yyyy");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(new File(LocationViewActivity.mediaList.get(j).path).lastModified());

                    String point = s.format(calendar.getTime());

                    String date = LocationFragment.formatDateLabel(new File(LocationViewActivity.mediaList.get(j).path).lastModified());
                    Log.d("TAG", "onItemClick:date123 " + date + "   " +  point);
                    ArrayList<MediaItem> imagesList = new ArrayList<>();
                    // Items with the same label share one list, so the map's size counts distinct
                    // labels, e.g. three photos under two labels give size 2.
                    if (LocationCameraDataService.pendingImagesByLocation.containsKey(date)) {
                        imagesList = LocationCameraDataService.pendingImagesByLocation.get(date);
                    } else {
                        imagesList = new ArrayList<>();
                    }
                    imagesList.add(LocationViewActivity.mediaList.get(j));
                    LocationCameraDataService.pendingImagesByLocation.put(date, imagesList);
                }
                Log.d("TAG", "onClick:locationdata " + LocationCameraDataService.pendingImagesByLocation.size() + "   " + LocationViewActivity.mediaList.size());
                activity.adapter.notifyDataSetChanged();
                // When no items are left, the screen closes with RESULT_OK and the isUpdate
                // flag.
                if (LocationCameraDataService.pendingImagesByLocation.size() == 0) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("isUpdate", activity.isUpdated);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
                // finish() does not end this method, so the refresh and the hiding of the bars
                // still run after it.
                activity.refreshList();
                activity.bottomSelectLayout.setVisibility(View.GONE);
                activity.selectLayout.setVisibility(View.GONE);
            }
        });

        not_now.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
