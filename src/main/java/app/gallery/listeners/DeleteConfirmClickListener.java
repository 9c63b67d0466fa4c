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

/**
 * Shows the delete confirmation. Allow deletes either whole albums or the selected items,
 * depending on GalleryState.isScanning. The other button only closes the dialog.
 */
public class DeleteConfirmClickListener implements View.OnClickListener {

    public final HomeActivity homeActivity;

    public DeleteConfirmClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        // These are the GalleryState list objects themselves, so whatever they hold when Allow is
        // tapped is what gets deleted.
        ArrayList<MediaItem> selectedItems = GalleryState.selectedItems;
        ArrayList<VideoFolder> albums = GalleryState.albums;
        final Dialog dialog = new Dialog(homeActivity, R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView txtMsg = dialog.findViewById(R.id.btnNotNow);
        dialog.findViewById(R.id.btnAllow).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // whole albums are deleted in this mode, single items otherwise
                if (GalleryState.isScanning) {
                    for (int i2 = 0; i2 < albums.size(); i2++) {

                        // The album folder is taken as the parent directory of one of the album's
                        // files. An album with no items gives an empty path.
                        String str = albums.get(i2).mediaItems.size() != 0 ?
                                (i2 < albums.get(i2).mediaItems.size() ? new File(albums.get(i2).mediaItems.get(i2).path) : new File(albums.get(i2).mediaItems.get(0).path)).getParent() : "";
                        File file = new File(str);
                        // A failure on one album is logged, and the loop moves on to the next
                        // album.
                        try {
                            file.lastModified();
                            Uri uri = FileProvider.getUriForFile(homeActivity, homeActivity.getApplicationContext().getPackageName() + ".provider", file);
                            ContentResolver contentResolver = homeActivity.getContentResolver();
                            contentResolver.delete(uri, null, null);
                            org.apache.commons.io.FileUtils.deleteDirectory(new File(str));
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }

                        if (albums.get(i2).mediaItems != null && albums.get(i2).mediaItems.size() > 0) {
                            // The first item's type decides which caches the whole album leaves.
                            // Type 1 uses the image lists in LoadDataService, and type 2 uses the
                            // video lists in VideoDataService.
                            if (albums.get(i2).mediaItems.get(0).type == 1) {
                                LoadDataService.bucketImages.remove(albums.get(i2).name);
                                if (i2 < albums.size()) {
                                    LoadDataService.buckets.remove(albums.get(i2));
                                }
                                for (int i3 = 0; i3 < albums.get(i2).mediaItems.size(); i3++) {
                                    MediaItem videoItem = albums.get(i2).mediaItems.get(i3);
                                    LoadDataService.displayItems.remove(videoItem);
                                    LoadDataService.allImages.remove(videoItem);
                                    // The keys are copied first because date groups are removed
                                    // from the map inside this loop.
                                    ArrayList arrayList2 = new ArrayList(LoadDataService.dateLabelImages.keySet());
                                    for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                                        if (!(LoadDataService.dateLabelImages == null || LoadDataService.dateLabelImages.get(arrayList2.get(i4)) == null || LoadDataService.dateLabelImages.get(arrayList2.get(i4)).size() == 0 || !LoadDataService.dateLabelImages.get(arrayList2.get(i4)).contains(videoItem))) {
                                            LoadDataService.dateLabelImages.get(arrayList2.get(i4)).remove(videoItem);
                                            // A date group left empty is dropped from the map.
                                            if (LoadDataService.dateLabelImages.get(arrayList2.get(i4)).size() == 0) {
                                                LoadDataService.dateLabelImages.remove(arrayList2.get(i4));
                                            }
                                        }
                                    }
                                }
                            } else if (albums.get(i2).mediaItems.get(0).type == 2) {
                                FragmentVideoList.folderVideos.remove(albums.get(i2).name);
                                FragmentVideoList.allVideos.remove(albums.get(i2));
                                for (int i5 = 0; i5 < albums.get(i2).mediaItems.size(); i5++) {
                                    MediaItem videoItem2 = albums.get(i2).mediaItems.get(i5);
                                    VideoDataService.displayItems.remove(videoItem2);
                                    VideoDataService.allVideos.remove(videoItem2);
                                    ArrayList arrayList3 = new ArrayList(VideoDataService.videosByDate.keySet());
                                    for (int i6 = 0; i6 < arrayList3.size(); i6++) {
                                        if (!(VideoDataService.videosByDate == null || VideoDataService.videosByDate.get(arrayList3.get(i6)) == null || VideoDataService.videosByDate.get(arrayList3.get(i6)).size() == 0 || !VideoDataService.videosByDate.get(arrayList3.get(i6)).contains(videoItem2))) {
                                            VideoDataService.videosByDate.get(arrayList3.get(i6)).remove(videoItem2);
                                            if (VideoDataService.videosByDate.get(arrayList3.get(i6)).size() == 0) {
                                                VideoDataService.videosByDate.remove(arrayList3.get(i6));
                                            }
                                        }
                                    }
                                }

                            }

                        }

                        try {
                            // The media scanner is told about each album folder. A failed
                            // broadcast is only logged.
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(file));
                            homeActivity.sendBroadcast(intent);
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    }
                    // Counters drop by each album's item count. The first item's type chooses
                    // between the image and video counter.
                    for (int i7 = 0; i7 < GalleryState.albums.size(); i7++) {
                        if (GalleryState.albums.get(i7).mediaItems != null && GalleryState.albums.get(i7).mediaItems.size() > 0) {
                            if (GalleryState.albums.get(i7).mediaItems.get(0).type == 1) {
                                LoadDataService.imageCount -= GalleryState.albums.get(i7).mediaItems.size();
                            } else if (GalleryState.albums.get(i7).mediaItems.get(0).type == 2) {
                                VideoDataService.decreaseCount(GalleryState.albums.get(i7).mediaItems.size());
                            }
                        }
                    }
                    Toast.makeText(homeActivity, R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    FolderAdapter folderAdapter = AlbumFragment.adapter;
                    // The album adapter may be null, so folders reload only when it exists.
                    if (folderAdapter != null) {
                        folderAdapter.reloadFolders();
                    }
                    homeActivity.clearSelection();
                    dialog.dismiss();
                } else {
                    for (int i8 = 0; i8 < selectedItems.size(); i8++) {
                        File file2 = new File(selectedItems.get(i8).path);
                        // This is read before deleting, because once the file is gone lastModified
                        // returns 0.
                        long lastModified = file2.lastModified();
                        // Only files that File.delete actually removed are dropped from the caches
                        // and rescanned. Other files stay listed, and the success toast shows
                        // either way.
                        if (file2.delete()) {
                            MediaItem mediaItem = selectedItems.get(i8);
                            if (selectedItems.get(i8).type == 1) {
                                LoadDataService.removeImage(lastModified, mediaItem);
                            } else if (selectedItems.get(i8).type == 2) {
                                VideoDataService.removeVideo(lastModified, mediaItem);
                            }
                            try {
                                Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent2.setData(Uri.fromFile(file2));
                                homeActivity.sendBroadcast(intent2);
                            } catch (Exception e6) {
                                e6.printStackTrace();
                            }
                        }
                    }
                    Toast.makeText(homeActivity, R.string.delete_successfully, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();


                }
                // Both modes end by running RefreshTask on the GalleryState executor and updating
                // the selection bar.
                homeActivity.new RefreshTask(null).executeOnExecutor(GalleryState.getExecutor(), new String[0]);
                homeActivity.selectionBar.setVisibility(View.GONE);
            }
        });
        // txtMsg holds the btnNotNow view. Tapping it closes the dialog without deleting anything.
        txtMsg.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
