/*
 * Shows a confirmation dialog and, once approved, deletes either whole albums or single selected
 * media files. It then removes them from the in-memory collections that the gallery screens read.
 * In album mode, each album folder is deleted through the content resolver and Apache Commons IO,
 * its items are removed from the image or video indexes by type, the counts are lowered, and the
 * folder list is reloaded. In item mode, each file is deleted and handed to LoadDataService or
 * VideoDataService. Both modes then send media-scan broadcasts, start the activity's refresh task
 * and hide the selection bar.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.gallery.adapter.FolderAdapter;
import folders.VideoFolder;
import app.albums.AlbumFragment;
import app.albums.FragmentVideoList;
import app.gallery.GalleryState;
import model.MediaItem;

public class DeleteConfirmClickListener implements View.OnClickListener {

    public final HomeActivity homeActivity;

    public DeleteConfirmClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        // These locals hold the list objects that GalleryState refers to when the dialog opens.
        // Reassigning the GalleryState fields later does not change the locals, but changes made
        // to the lists themselves are seen.
        ArrayList<MediaItem> selectedItems = GalleryState.selectedItems;
        ArrayList<VideoFolder> albums = GalleryState.albums;
        // The transparent window background lets the custom layout's own shape show. Pressing back
        // or tapping outside closes the dialog without deleting anything.
        final Dialog dialog = new Dialog(homeActivity, R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView btnNotNow = dialog.findViewById(R.id.btnNotNow);
        dialog.findViewById(R.id.btnAllow).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // whole albums are deleted in this mode, single items otherwise
                if (GalleryState.isScanning) {
                    for (int i = 0; i < albums.size(); i++) {

                        // When the album has items, its folder is taken as the parent directory of
                        // one item's path: item i if the album has more than i items, otherwise
                        // item 0. For example, album 0 with first item "/x/A/1.jpg" gives "/x/A".
                        String albumPath = albums.get(i).mediaItems.size() != 0 ?
                                (i < albums.get(i).mediaItems.size() ? new File(albums.get(i).mediaItems.get(i).path) : new File(albums.get(i).mediaItems.get(0).path)).getParent() : "";
                        File file = new File(albumPath);
                        // Any exception here, such as FileProvider rejecting a path outside its
                        // configured roots, is printed and the loop goes on to update the
                        // in-memory lists.
                        try {
                            file.lastModified();
                            Uri uri = FileProvider.getUriForFile(homeActivity, homeActivity.getApplicationContext().getPackageName() + ".provider", file);
                            ContentResolver contentResolver = homeActivity.getContentResolver();
                            contentResolver.delete(uri, null, null);
                            // The folder and everything in it is then deleted directly, whether or
                            // not the resolver delete removed anything.
                            org.apache.commons.io.FileUtils.deleteDirectory(new File(albumPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The first item's type decides the route for the whole album: type 1 goes
                        // to the image indexes and type 2 goes to the video indexes.
                        if (albums.get(i).mediaItems != null && albums.get(i).mediaItems.size() > 0) {
                            if (albums.get(i).mediaItems.get(0).type == 1) {
                                // The album's name is the key of its bucketImages entry, and the
                                // album object itself is removed from buckets.
                                LoadDataService.bucketImages.remove(albums.get(i).name);
                                if (i < albums.size()) {
                                    LoadDataService.buckets.remove(albums.get(i));
                                }
                                for (int j = 0; j < albums.get(i).mediaItems.size(); j++) {
                                    MediaItem item = albums.get(i).mediaItems.get(j);
                                    LoadDataService.displayItems.remove(item);
                                    LoadDataService.allImages.remove(item);
                                    // The keys are copied into a new list so that emptied date
                                    // groups can be removed from the map while the copy is walked.
                                    ArrayList dateKeys = new ArrayList(LoadDataService.dateLabelImages.keySet());
                                    for (int k = 0; k < dateKeys.size(); k++) {
                                        // Each item is removed from every date group that contains
                                        // it. A group left empty is dropped, so no date heading is
                                        // left with nothing under it.
                                        if (!(LoadDataService.dateLabelImages == null || LoadDataService.dateLabelImages.get(dateKeys.get(k)) == null || LoadDataService.dateLabelImages.get(dateKeys.get(k)).size() == 0 || !LoadDataService.dateLabelImages.get(dateKeys.get(k)).contains(item))) {
                                            LoadDataService.dateLabelImages.get(dateKeys.get(k)).remove(item);
                                            if (LoadDataService.dateLabelImages.get(dateKeys.get(k)).size() == 0) {
                                                LoadDataService.dateLabelImages.remove(dateKeys.get(k));
                                            }
                                        }
                                    }
                                }
                            } else if (albums.get(i).mediaItems.get(0).type == 2) {
                                // For video albums, the name is the key in folderVideos, and the
                                // album object is removed from FragmentVideoList.allVideos.
                                FragmentVideoList.folderVideos.remove(albums.get(i).name);
                                FragmentVideoList.allVideos.remove(albums.get(i));
                                for (int j = 0; j < albums.get(i).mediaItems.size(); j++) {
                                    MediaItem item = albums.get(i).mediaItems.get(j);
                                    VideoDataService.displayItems.remove(item);
                                    VideoDataService.allVideos.remove(item);
                                    // This is the same date-group cleanup as for images, applied
                                    // to VideoDataService.videosByDate.
                                    ArrayList dateKeys = new ArrayList(VideoDataService.videosByDate.keySet());
                                    for (int k = 0; k < dateKeys.size(); k++) {
                                        if (!(VideoDataService.videosByDate == null || VideoDataService.videosByDate.get(dateKeys.get(k)) == null || VideoDataService.videosByDate.get(dateKeys.get(k)).size() == 0 || !VideoDataService.videosByDate.get(dateKeys.get(k)).contains(item))) {
                                            VideoDataService.videosByDate.get(dateKeys.get(k)).remove(item);
                                            if (VideoDataService.videosByDate.get(dateKeys.get(k)).size() == 0) {
                                                VideoDataService.videosByDate.remove(dateKeys.get(k));
                                            }
                                        }
                                    }
                                }

                            }

                        }

                        // Asks the media scanner to rescan the deleted path so the system media
                        // store drops it. Failures are only printed.
                        try {
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(file));
                            homeActivity.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Counts are lowered after all deletions, one album at a time. For example, an
                    // image album of 12 items lowers imageCount by 12, and a video album passes
                    // its item count to decreaseCount.
                    for (int i = 0; i < GalleryState.albums.size(); i++) {
                        if (GalleryState.albums.get(i).mediaItems != null && GalleryState.albums.get(i).mediaItems.size() > 0) {
                            if (GalleryState.albums.get(i).mediaItems.get(0).type == 1) {
                                LoadDataService.imageCount -= GalleryState.albums.get(i).mediaItems.size();
                            } else if (GalleryState.albums.get(i).mediaItems.get(0).type == 2) {
                                VideoDataService.decreaseCount(GalleryState.albums.get(i).mediaItems.size());
                            }
                        }
                    }
                    Toast.makeText(homeActivity, R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    FolderAdapter folderAdapter = AlbumFragment.adapter;
                    if (folderAdapter != null) {
                        folderAdapter.reloadFolders();
                    }
                    homeActivity.clearSelection();
                    dialog.dismiss();
                } else {
                    // Each selected file is deleted in turn. The in-memory removal and the scan
                    // broadcast happen only when File.delete returns true, so a file that could
                    // not be deleted stays listed.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        File file = new File(selectedItems.get(i).path);
                        // This is read before the delete because File.lastModified returns 0 once
                        // the file is gone. The value is passed on to removeImage or removeVideo.
                        long lastModified = file.lastModified();
                        if (file.delete()) {
                            MediaItem mediaItem = selectedItems.get(i);
                            if (selectedItems.get(i).type == 1) {
                                LoadDataService.removeImage(lastModified, mediaItem);
                            } else if (selectedItems.get(i).type == 2) {
                                VideoDataService.removeVideo(lastModified, mediaItem);
                            }
                            try {
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(Uri.fromFile(file));
                                homeActivity.sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Toast.makeText(homeActivity, R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();


                }
                // Runs in both modes after the dialog is dismissed. It starts the activity's
                // RefreshTask on GalleryState's executor with no arguments.
                homeActivity.new RefreshTask(null).executeOnExecutor(GalleryState.getExecutor(), new String[0]);
                homeActivity.selectionBar.setVisibility(View.GONE);
            }
        });
        // Tapping btnNotNow closes the dialog without deleting anything.
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
