/*
 * Shows hidden media items as square thumbnails in a RecyclerView and moves chosen items back out
 * to visible storage. onBindViewHolder draws each cell from photos. It adds a duration label when
 * the file name has a video extension, an overlay while inSelectionMode is on, and a selected look
 * for items in selectedPhotos. MoveFilesTask copies the items it is given and shows a spinner. It
 * then renames or copies each file to its recorded original folder or to DCIM, registers it with
 * MediaStore and asks for a media scan. Finally, on the main thread, it removes the selected items
 * from photos, clears selection state and asks the host fragment to reload.
 */
package app.gallery.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.FavoritePrefs;
import app.gallery.PlatformPrefs;
import listeners.AdapterCallback;
import listener.ItemClickListener;
import listeners.ItemCountListener;
import listener.ItemLongClickListener;
import model.MediaItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class HiddenPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from outside this class. When it is non-null, onPostExecute casts it to
     * HiddenPhotosFragmentHost to reach the fragment that reloads the list.
     */
    public AdapterCallback host;
   /**
    * Backing list for getItemCount and every bind. It is the caller's own list, not a copy, so the
    * removals in onPostExecute shrink the caller's list too.
    */
   public ArrayList<MediaItem> photos;
    public Activity activity;
    public ItemCountListener countListener;
    public ItemClickListener clickListener;
   /**
    * When true, every bound cell shows its bgLayout overlay. Both onPostExecute and
    * ClearStateRunnable set it back to false after a move.
    */
   public boolean inSelectionMode = false;
    /**
     * Items the user has picked. Binding tests membership with contains, and after a move these
     * exact objects, not the task's copies, are removed from photos.
     */
    public ArrayList<MediaItem> selectedPhotos;
    public HashSet<Integer> selectedIds;
   /**
    * Keeps the given list by reference and starts with empty selection collections.
    */
   public HiddenPhotosAdapter(Activity activity, ArrayList<MediaItem> photos, ItemCountListener countListener, ItemClickListener clickListener, ItemLongClickListener itemLongClickListener) {
this.countListener = countListener;
this.clickListener = clickListener;
        this.activity = activity;
        this.photos = photos;
        this.selectedIds = new HashSet<>();
        PlatformPrefs.getPlatformId(activity);
        this.selectedPhotos = new ArrayList<>();
    }

    /**
     * Looks up the cell's views once and sets the root to a square a third of the screen width; a
     * 1080 px wide screen gives 360 x 360 px cells. The overlay is made non-clickable so it does
     * not take taps itself.
     */
    public class HiddenPhotoHolder extends RecyclerView.ViewHolder {
       ImageView hideImage,selectedImage;
      public TextView timeText;
        FrameLayout frameLayout,mainLayout;
       RelativeLayout imageLayout,bgLayout;

        public HiddenPhotoHolder(View view) {
            super(view);

           imageLayout = view. findViewById(R.id.image_layout);
            timeText =  view. findViewById(R.id.time);
           hideImage =  view.findViewById(R.id.img_hidephotos);
           selectedImage =  view.findViewById(R.id.selected_img);
          mainLayout =   view.findViewById(R.id.main_layout);
         frameLayout=  view.findViewById(R.id.framelayout);
          bgLayout =   view.findViewById(R.id.relativelayout_bg);
          bgLayout.setClickable(false);
          bgLayout.setFocusableInTouchMode(false);
      ImageView mVideoImg =  view.findViewById(R.id.img_video);
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
int width = dm.widthPixels;
                mainLayout.getLayoutParams().height = width/3;
                mainLayout.getLayoutParams().width= width/3;
                mainLayout.invalidate();
        }
    }

    /**
     * Items with itemType 1 get view type 1 and all others get 2. onCreateViewHolder ignores the
     * type and inflates the same layout for both.
     */
    @Override
    public int getItemViewType(int position) {
        return photos.get(position).itemType != 1 ? 2 : 1;
    }

    /**
     * Binds one cell in this order: overlay visibility, duration label, selected or unselected
     * styling, click listeners, then the Glide thumbnail. All steps sit in one try, so a failure
     * at any step leaves the later steps undone and only prints the trace.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's current position is used, not the argument. It can be -1 while the holder is
        // detached, and photos.get then throws into the catch below.
        final int adapterPosition = holder.getAdapterPosition();
        Log.e("TAG", ""+holder.getItemViewType());
        try {
final HiddenPhotoHolder photoHolder = (HiddenPhotoHolder) holder;
// The INVISIBLE set here is always replaced by VISIBLE or GONE just below.
photoHolder.bgLayout.setVisibility(View.INVISIBLE);

            if (inSelectionMode) {
        photoHolder.bgLayout.setVisibility(View.VISIBLE);
            }else{
               photoHolder.bgLayout.setVisibility(View.GONE);
            }
            // Video is judged by the file name's extension through isVideoFile, not by the item's
            // type fields.
            if (isVideoFile(new File(photos.get(adapterPosition).path))) {
                photoHolder.timeText.setVisibility(View.VISIBLE);
                photoHolder.timeText.setText(photos.get(photoHolder.getAdapterPosition()).duration);
            } else {
                photoHolder.timeText.setVisibility(View.GONE);
            }



            // A selected item is inset by the _8sdp dimension on every side, drawn over the
            // back_transparncy colour, and gets the filled radio icon. Every other case sets the
            // margins back to zero. All branches set fresh layout params because a recycled holder
            // may still carry the inset from an earlier item.
            if (selectedPhotos.size() > 0) {
                if (selectedPhotos.contains(photos.get(adapterPosition))) {
                    int movevalue=   (int)activity.getResources().getDimension(R.dimen._8sdp);
                    photoHolder.imageLayout.setBackgroundColor(activity.getResources().getColor(R.color.back_transparncy));
                    FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ps.setMargins(movevalue, movevalue,movevalue,movevalue);
                    photoHolder.imageLayout.setLayoutParams(ps);

                    photoHolder.selectedImage.setImageResource(R.drawable.radio_select);
                } else {
                    photoHolder.imageLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ps.setMargins(0, 0, 0,0 );
                    photoHolder.imageLayout.setLayoutParams(ps);
                    photoHolder.selectedImage.setImageResource(R.drawable.radio_unselect);
                }
            } else {
                photoHolder.imageLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ps.setMargins(0, 0, 0,0 );
                photoHolder.imageLayout.setLayoutParams(ps);
                photoHolder.selectedImage.setImageResource(R.drawable.radio_unselect);
            }
            // The click listener captures the position read at bind time, so it is replaced on
            // every rebind.
            photoHolder.hideImage.setOnClickListener(new PhotoItemClickListener(this, photoHolder, adapterPosition));
            photoHolder.hideImage.setOnLongClickListener(new ConsumingLongClickListener(this));

           Uri mImageUri = Uri.fromFile(new File(photos.get(adapterPosition).path));

            Log.e("TAG", "onBindViewHolder: "+ mImageUri.toString() );
            // The thumbnail is loaded directly from the file path as a file Uri, with Glide tied
            // to the activity.
            Glide.with(this.activity).asDrawable().load(mImageUri).into(photoHolder.hideImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new HiddenPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.displayhide_photos_adapter, viewGroup, false));
    }

    /**
     * Unhides a batch of items. Build it and call execute from the main thread, as AsyncTask
     * requires. onPreExecute shows a spinner, doInBackground moves each file, and onPostExecute
     * updates the adapter and dismisses the spinner.
     */
    public class MoveFilesTask extends AsyncTask<Void, Void, Void> {
       public final HiddenPhotosAdapter adapter;
       /**
        * Maps a file name to its original full path, read from the actualphotopathist preference.
        * It stays null if reading or parsing throws.
        */
       HashMap<String,String> actualPaths;
       /**
        * Copies of the items passed in; the background loop reads only these.
        */
       ArrayList<MediaItem> photos;

       Gson gson= new Gson();
ProgressDialog progressDialog;
public MoveFilesTask(HiddenPhotosAdapter adapter, ArrayList<MediaItem> array){
photos= new ArrayList<MediaItem>();
this.adapter=adapter;
            progressDialog =new ProgressDialog(adapter.activity);
            notifyDataSetChanged();
            // Work on detached copies of the items
            for(int i=0;i<array.size();i++){
                // A Gson round trip builds new MediaItem objects, so changes made to the adapter's
                // items while the task runs do not reach the copies.
                photos.add(gson.fromJson(gson.toJson(array.get(i), MediaItem.class),MediaItem.class));
            }
            Type pathMapType = new TypeToken<HashMap<String,String>>() {
            }.getType();
            try {
                actualPaths=gson.fromJson(FavoritePrefs.getStringPref(adapter.activity,"actualphotopathist"), pathMapType);
                Log.e("===>>>ActualPath List",   ""+gson.fromJson(FavoritePrefs.getStringPref(adapter.activity,"actualphotopathist"), pathMapType) );

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
           progressDialog.show();
        }

        /**
         * For each item with a non-empty path, looks up its original location by file name. For
         * example, an entry mapping IMG_1.jpg to /storage/emulated/0/Pictures/IMG_1.jpg sends the
         * file back into Pictures, and with no entry the target is DCIM under external storage.
         * The file is then renamed or copied there, added to MediaStore, and a change notification
         * is sent for its Uri.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            String parentDir=null;
            String orgPath=null;
            for (int i = 0; i < photos.size(); i++) {
                // Null items and items with blank paths are skipped entirely.
                if(photos.get(i)!=null && !TextUtils.isEmpty(photos.get(i).path)) {
                    File OldPath = new File(photos.get(i).path);

                    File fileNewPath;
                    Log.e("old path", "" + photos.get(i));

                    try {
// If actualPaths is null, get throws; the exception is caught and printed here.
orgPath=actualPaths.get(OldPath.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("orgPath","" +orgPath );
                    if(!TextUtils.isEmpty(orgPath)) {
fileNewPath =new File(orgPath);

parentDir=fileNewPath.getParent();

                    }else{
                        // This fallback already ends with a separator, so the path joined below
                        // contains a doubled slash, which java.io.File collapses.
                        parentDir= Environment.getExternalStorageDirectory()+File.separator+"DCIM/";

                    }
                    Log.e("parentDir","" +parentDir );

                    File mFolder= new File(parentDir);
                    // If mkdirs fails, the rename below fails as well. Opening the output stream
                    // then throws an IOException, which is caught, and the original file stays
                    // where it is.
                    if (mFolder.exists() && mFolder.isDirectory()) {
                        Log.e("is directory", "true");
                    } else {
                        try {
                            boolean result = mFolder.mkdirs();

                            if (result) {
                                System.out.println("Directory created");
                            } else {
                                System.out.println("Directory is not created");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The file keeps its name; only the folder changes.
                    String NewPath= parentDir+"/"+OldPath.getName();
File f = new File(NewPath);
boolean succ = OldPath.renameTo(f);
// Type 1 items go to LoadDataService and type 2 items to VideoDataService; other types go to
// neither.
if (photos.get(i).type == 1) {
    LoadDataService.addImage(f);
} else if (photos.get(i).type == 2) {
    VideoDataService.addVideo(f);
}
// renameTo can return false, for example when the source and target lie on different file systems.
if (!succ) {
    // Rename failed: copy the file over and delete the original
    try {
        // The copy is skipped when both paths name the same file, because opening the output
        // stream would empty the input before it is read.
        if (!OldPath.getAbsolutePath().equals(f.getAbsolutePath())) {
            FileInputStream fileInputStream = new FileInputStream(OldPath);
            FileOutputStream fileOutputStream = new FileOutputStream(f);
            byte[]sourceBuff = new byte[1024];
            // Copies in 1 KB chunks. read returns -1 at end of file, which ends the loop.
            while (true) {
                int sourceByteRead = fileInputStream.read(sourceBuff);
                if (sourceByteRead <= 0) {
                    break;
                }
                fileOutputStream.write(sourceBuff, 0, sourceByteRead);
            }
            fileInputStream.close();
            fileOutputStream.close();
        }
        Uri uri;
        // The MediaStore table is picked by extension, so a type 1 item with a video extension is
        // still inserted as a video.
        if (adapter.isVideoFile(f)) {
            ContentValues values = new ContentValues();
            // The new row holds only the file path in _data and the file's modification time as
            // datetaken.
            values.put("_data", f.getPath());
            values.put("datetaken", Long.valueOf(f.lastModified()));
            adapter.activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // Below Android N a file Uri is used. From N on, the Uri comes from the FileProvider
            // registered under the package name plus .provider.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                uri = Uri.fromFile(f);
            } else {

                   uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", f);
            }

        } else {
            ContentValues values = new ContentValues();
            values.put("_data", f.getPath());
            values.put("datetaken", Long.valueOf(f.lastModified()));
            adapter.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(f);
            } else {
                uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", f);
            }

        }

        adapter.activity.getContentResolver().notifyChange(uri, null);
        // The original is deleted only if the copy and the MediaStore steps finish without an
        // IOException.
        OldPath.delete();

    } catch (IOException e) {
        e.printStackTrace();
    }
} else {
    // Same MediaStore registration as the copy branch, but nothing is deleted because the rename
    // has already moved the file.
    Uri uri;
    if (adapter.isVideoFile(f)) {
        ContentValues values = new ContentValues();
        values.put("_data", f.getPath());
        values.put("datetaken", Long.valueOf(f.lastModified()));
        adapter.activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(f);
        } else {


            uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", f);
        }


    } else {
        ContentValues values = new ContentValues();
        values.put("_data", f.getPath());
        values.put("datetaken", Long.valueOf(f.lastModified()));
        adapter.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(f);
        } else {
            uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", f);

        }

    }
    adapter.activity.getContentResolver().notifyChange(uri, null);
}


                }
            }
            // After all items are handled, one scan request is broadcast for the whole external
            // storage root.
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            adapter.activity.sendBroadcast(scanIntent);

            return null;
        }

        /**
         * Runs on the main thread after the moves. The posted ClearStateRunnable runs only after
         * this method returns, by which time the steps below have already removed and cleared the
         * selection. Everything is in one try, so a failure at any step skips the steps after it.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                new Handler().post(new ClearStateRunnable(this));
                if (adapter.host != null) {
                    // The reload runs through the host fragment's own LoadMediaTask.
                    PhotoListFragment hostFragment = ((HiddenPhotosFragmentHost) adapter.host).getFragment();
                  hostFragment.new LoadMediaTask().execute(new Void[0]);
                }
                progressDialog.dismiss();
                // Removes the adapter's own selected objects from photos; with 10 items and 3
                // selected, photos ends with 7.
                for (int i = 0; i < adapter.selectedPhotos.size(); i++) {
                    adapter.photos.remove(adapter.selectedPhotos.get(i));
                }
                adapter.inSelectionMode = false;
                adapter.selectedPhotos.clear();
                adapter.notifyDataSetChanged();


                // A new empty list replaces the cleared one, so the count reported to
                // countListener is 0.
                adapter.selectedPhotos = new ArrayList<MediaItem>();
                adapter.countListener.updateSelectionCount(adapter.selectedPhotos.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the text after the last dot in the name and compares it, ignoring case, with seven
     * video extensions; clip.MP4 gives MP4, which matches. A name with no dot gives lastIndexOf
     * -1, so the whole name is compared.
     */
    public boolean isVideoFile(File file) {
        String filePath = file.getName();
        String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1);
        return fileExtension.equalsIgnoreCase("m4v") || fileExtension.equalsIgnoreCase("wmv") || fileExtension.equalsIgnoreCase("3gp") || fileExtension.equalsIgnoreCase("mp4") || fileExtension.equalsIgnoreCase("mkv") || fileExtension.equalsIgnoreCase("flv") ||fileExtension.equalsIgnoreCase("avi");
    }

}
