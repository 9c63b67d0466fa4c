/*
 * Shows a list of VideoFolder entries in a RecyclerView, one row per folder. Each row has the
 * first media item's thumbnail loaded through Glide, the folder name, the item count and a video
 * badge. The row's view type comes from each folder's own viewType field, and only type 1 is
 * inflated and bound. A tap on a row reports the holder's adapter position to the
 * ItemClickListener given to the constructor, when one was given. The folders list is kept by
 * reference, so getItemCount follows the caller's list as it changes.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.R;

import java.util.ArrayList;

import listener.ItemClickListener;
import model.MediaItem;
import folders.VideoFolder;
import app.gallery.PlatformPrefs;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public ArrayList<VideoFolder> folders;
    public ItemClickListener listener;

    /**
     * Looks up the four row views once for each inflated row and sends a tap on the whole row to
     * the adapter's listener.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView imageCount,folderName;
        public ImageView videoIcon;

        public FolderViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.img_folder);
            folderName = (TextView) view.findViewById(R.id.txt_folder_name);
            imageCount = (TextView) view.findViewById(R.id.txt_no_images);
            videoIcon = (ImageView) view.findViewById(R.id.img_video);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the tap happens, not when the row is bound, so
                        // a row reused for another folder reports that folder's position.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The folder's viewType picks the row layout; onCreateViewHolder and onBindViewHolder both
        // act only on type 1.
        return folders.get(position).viewType;
    }

    public FolderListAdapter(Activity activity,ArrayList<VideoFolder> folders,ItemClickListener listener){

        this.activity = activity;
        this.folders = folders;
        this.listener = listener;

        PlatformPrefs.getPlatformId(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

            if (viewType == 1) {
                holder = new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cut_paste, parent, false));
            }

        return holder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = folders.get(position).viewType;
        if (viewType == 1) {

                try {
                    FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                    VideoFolder folder = folders.get(position);

                    ArrayList<MediaItem> images = folder.mediaItems;
                    Log.d("TAG", "onBindViewHolder: " + images.size());
                    // Nothing is set for a folder whose media list is empty.
                    if (images.size() != 0) {
                        // The video badge is hidden when the first item is of type 1
                        if (images.get(0).type == 1) {
                            folderViewHolder.videoIcon.setVisibility(View.GONE);
                        } else {
                            folderViewHolder.videoIcon.setVisibility(View.VISIBLE);
                        }

                        // The first item's path becomes the folder thumbnail.
                        // DiskCacheStrategy.ALL caches both the source and the resized image, and
                        // the placeholder shows until the load finishes.
                        Glide.with(activity).load(images.get(0).path)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.placeholder))
                                .into(folderViewHolder.thumbnail);

                        folderViewHolder.folderName.setText(folder.name);

                        // The count shown is the size of the folder's media list; for example, 12
                        // items show "12".
                        if (images.size() > 1) {
                            folderViewHolder.imageCount.setText("" + images.size());
                        } else {
                            folderViewHolder.imageCount.setText("" + images.size());
                        }
                    }
                }catch (Exception e){

                }
            }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
