/*
 * Shows media groups as rows in a RecyclerView, where each row is one key of the groups map with a
 * grid of up to six thumbnails, a date line and image and video counts. getItemViewType turns a
 * group's size into a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder by recomputing that type from the same data. Row position i
 * always means keys.get(i), and the same key is used to look up the media list, the summary string
 * and the stored date string from SortPrefs. Every holder sizes its row to a third of the screen
 * height and reports clicks to the shared listener by adapter position.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.R;

import app.gallery.PlatformPrefs;
import app.gallery.SortPrefs;
import listener.ItemClickListener;
import model.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MomentDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Maps each row key to its media items; the map's size is the row count and each list's size
     * picks the row layout.
     */
    public Map<String, ArrayList<MediaItem>> groups;
    public ItemClickListener listener;
    /**
     * Row order: position i reads keys.get(i), so rows follow the key order the map had when the
     * adapter was built.
     */
    public ArrayList<String > keys=new ArrayList<>();
    /**
     * Per-key summary of the form "images,videos"; onBindViewHolder splits on the comma and uses
     * field 0 as the image count and field 1 as the video count.
     */
    public LinkedHashMap<String,String> summaries;
    public MomentDataAdapter(Activity activity, Map<String, ArrayList<MediaItem>> groups,LinkedHashMap<String, String> summaries, ItemClickListener listener) {
        this.activity=activity;
        this.groups=groups;
        this.listener = listener;
        // keys is filled only here, while getItemCount reads groups.size() on each call.
        this.keys.addAll(groups.keySet());
        this.summaries =summaries;
        PlatformPrefs.getPlatformId(activity);
    }

    @Override
    public int getItemCount() {
        // Stays 0 when groups.size() throws, for example when groups is null, so the list shows no
        // rows instead of failing.
        int count = 0;
        try {
            count = groups.size();
           }catch (Exception e){
            e.printStackTrace();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Thresholds on the group size: 0 gives 1, 1 to 3 give 2, exactly 4 gives 3, 5 to 7
            // give 4, 8 to 15 give 5, and 16 or more give 6. For example, 6 items fail the "< 4"
            // and "< 5" checks and pass "< 8", so the type is 4.
            int length = groups.get(keys.get(position)).size();
            if (length == 0) {
                return 1;
            }
            Log.d("MomentDataAdapter", "getItemViewType: " + length);
            if (length < 4) {
                return 2;
            }
            if (length < 5) {
                return 3;
            }
            if (length < 8) {
                return 4;
            }
            // 8 to 15 items give 5 and 16 or more give 6.
            return length >= 16 ? 6 : 5;
        }catch (Exception e){
            e.printStackTrace();
        // Any failure, such as a position past the end of keys or a key with no list, falls back
        // to 1, which onCreateViewHolder serves with the two-photo layout.
        return 1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The type is recomputed from the current data, and each cast below relies on it
            // matching the type the holder was created with. Type 1, an empty group, matches no
            // branch, so nothing is bound for it.
            int viewType = getItemViewType(position);
            if (viewType == 2) {
                TwoPhotoHolder twoPhotoHolder = (TwoPhotoHolder) holder;
                ArrayList<MediaItem> media = groups.get(keys.get(position));
                Log.d("MomentDataAdapter", "onBindViewHolder: " + media.size());
                if (media.size() != 0) {
                    // Each slot loads with disk caching of all variants and shows the placeholder
                    // until the image arrives. Slots are filled from the start of the list, and
                    // each slot loads only when the list is long enough to reach it.
                    Glide.with(activity).load(media.get(0).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(twoPhotoHolder.photo1);
                }

                // Type 2 covers 1 to 3 items. With 2 or 3 items both slots load, and any item past
                // the second is counted only in the summary text.
                if (media.size() > 1) {
                    Glide.with(activity).load(media.get(1).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(twoPhotoHolder.photo2);
                } else {
                    // A group of one leaves the second slot empty, not showing another group's photo.
                    Glide.with(activity).clear(twoPhotoHolder.photo2);
                }

                // The stored string for this key takes priority. When it is empty, the second
                // "/"-separated part of the key is shown instead, so a key "a/b" shows "b". A key
                // with no "/" throws, and the outer catch ends the bind there.
                String full = SortPrefs.getConnectString(activity, keys.get(position));
                if (full.equalsIgnoreCase("")) {
                    twoPhotoHolder.dateText.setText(keys.get(position).split(Pattern.quote("/"))[1]);
                } else {
                    // Pattern.quote makes the comma a literal separator, not a regex. Only the
                    // first field is shown, so "x,y" displays "x".
                    String[] s = full.split(Pattern.quote(","));
                    twoPhotoHolder.dateText.setText("" + s[0]);
                }

                // A key with no summary entry throws here. The exception is caught at the end of
                // the method, so the photos and date already set stay in place and the counts are
                // not updated.
                String[] sum = summaries.get(keys.get(position)).split(Pattern.quote(","));

                // The two-photo row uses the singular wording, so "5,0" reads " 5 image". Only the
                // larger layouts say "images".
                twoPhotoHolder.imageCountText.setText(" " + sum[0] + " image");

                // When the video count is "0", the video text is emptied, so a recycled row does
                // not keep an earlier group's count.
                if(sum[1].equalsIgnoreCase("0")){
                    twoPhotoHolder.videoCountText.setText("");
                    return;
                }

                // For a summary of "12,3" this reads " 3 video".
                twoPhotoHolder.videoCountText.setText(" " + sum[1] + " video");


            } else if (viewType == 3) {
                // Type 3 means exactly four items, so all three size checks below pass and slots 1
                // to 3 show the first three items.
                ThreePhotoHolder threePhotoHolder = (ThreePhotoHolder) holder;
                ArrayList<MediaItem> media = groups.get(keys.get(position));
                Log.d("MomentDataAdapter", "onBindViewHolder:1 " + media.size());
                if (media.size() != 0) {
                    Glide.with(activity).load(media.get(0).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(threePhotoHolder.photo1);
                }

                if (media.size() > 1) {
                    Glide.with(activity).load(media.get(1).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(threePhotoHolder.photo2);
                }
                if (media.size() > 2) {
                    Glide.with(activity).load(media.get(2).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(threePhotoHolder.photo3);
                }


                String full = SortPrefs.getConnectString(activity, keys.get(position));
                if (full.equalsIgnoreCase("")) {
                    threePhotoHolder.dateText.setText(keys.get(position).split(Pattern.quote("/"))[1]);
                } else {
                    String[] s = full.split(Pattern.quote(","));
                    threePhotoHolder.dateText.setText("" + s[0]);
                }

                String[] sum = summaries.get(keys.get(position)).split(Pattern.quote(","));

                // For a summary of "4,1" the count line reads " 4 images" and the video line below
                // reads " 1 videos".
                threePhotoHolder.imageCountText.setText(" " + sum[0] + " images");
                
                // The video text is emptied for a count of "0" so a recycled row does not keep an
                // earlier group's count. The return only skips the last line, because nothing else
                // follows in this method.
                if(sum[1].equalsIgnoreCase("0")){
                    threePhotoHolder.videoCountText.setText("");
                    return;
                }

                threePhotoHolder.videoCountText.setText(" " + sum[1] + " videos");


            } else if (viewType == 4) {
                // Type 4 covers 5 to 7 items, so all four slots always load. The remaining items
                // appear only in the counts.
                FourPhotoHolder fourPhotoHolder = (FourPhotoHolder) holder;


                ArrayList<MediaItem> media = groups.get(keys.get(position));
                Log.d("MomentDataAdapter", "onBindViewHolder:2 " + media.size());
                if (media.size() != 0) {
                    Glide.with(activity).load(media.get(0).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fourPhotoHolder.photo1);
                }
                if (media.size() > 1) {
                    Glide.with(activity).load(media.get(1).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fourPhotoHolder.photo2);
                }
                if (media.size() > 2) {
                    Glide.with(activity).load(media.get(2).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fourPhotoHolder.photo3);
                }
                if (media.size() > 3) {
                    Glide.with(activity).load(media.get(3).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fourPhotoHolder.photo4);
                }

                String full = SortPrefs.getConnectString(activity, keys.get(position));
                if (full.equalsIgnoreCase("")) {
                    fourPhotoHolder.dateText.setText(keys.get(position).split(Pattern.quote("/"))[1]);
                } else {
                    String[] s = full.split(Pattern.quote(","));
                    fourPhotoHolder.dateText.setText("" + s[0]);
                }
                // Same parsing as the smaller layouts: "7,2" gives " 7 images" and " 2 videos".
                String[] sum = summaries.get(keys.get(position)).split(Pattern.quote(","));

                fourPhotoHolder.imageCountText.setText(" " + sum[0] + " images");

                if(sum[1].equalsIgnoreCase("0")){
                    fourPhotoHolder.videoCountText.setText("");
                    return;
                }
                fourPhotoHolder.videoCountText.setText(" " + sum[1] + " videos");


            } else if (viewType == 5) {
                // Type 5 covers 8 to 15 items, so all five slots load from the first five items.
                FivePhotoHolder fivePhotoHolder = (FivePhotoHolder) holder;


                ArrayList<MediaItem> media = groups.get(keys.get(position));
                Log.d("MomentDataAdapter", "onBindViewHolder:3 " + media.size());
                if (media.size() != 0) {
                    Glide.with(activity).load(media.get(0).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fivePhotoHolder.photo1);
                }
                if (media.size() > 1) {
                    Glide.with(activity).load(media.get(1).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fivePhotoHolder.photo2);
                }
                if (media.size() > 2) {
                    Glide.with(activity).load(media.get(2).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fivePhotoHolder.photo3);
                }
                if (media.size() > 3) {
                    Glide.with(activity).load(media.get(3).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fivePhotoHolder.photo4);
                }
                if (media.size() > 4) {
                    Glide.with(activity).load(media.get(4).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(fivePhotoHolder.photo5);
                }

                String full = SortPrefs.getConnectString(activity, keys.get(position));
                if (full.equalsIgnoreCase("")) {
                    fivePhotoHolder.dateText.setText(keys.get(position).split(Pattern.quote("/"))[1]);
                } else {
                    String[] s= full.split(Pattern.quote(","));
                    fivePhotoHolder.dateText.setText(""+s[0]);
                }
                // The summary is read from the comma-separated string by position, not from the
                // media list, so the counts shown can differ from the number of thumbnails.
                String[] sum = summaries.get(keys.get(position)).split(Pattern.quote(","));

                fivePhotoHolder.imageCountText.setText(" " + sum[0] + " images");
                if(sum[1].equalsIgnoreCase("0")){
                    fivePhotoHolder.videoCountText.setText("");
                    return;
                }
                fivePhotoHolder.videoCountText.setText(" " + sum[1] + " videos");


            } else if (viewType == 6) {

                // Type 6 covers 16 or more items. Only the first six are shown, and the rest count
                // only toward the summary.
                SixPhotoHolder sixPhotoHolder = (SixPhotoHolder) holder;

                ArrayList<MediaItem> media = groups.get(keys.get(position));
                Log.d("MomentDataAdapter", "onBindViewHolder:4 " + media.size());
                if (media.size() != 0) {
                    Glide.with(activity).load(media.get(0).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(sixPhotoHolder.photo1);
                }
                if (media.size() > 1) {
                    Glide.with(activity).load(media.get(1).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(sixPhotoHolder.photo2);
                }
                if (media.size() > 2) {
                    Glide.with(activity).load(media.get(2).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(sixPhotoHolder.photo3);
                }
                if (media.size() > 3) {
                    Glide.with(activity).load(media.get(3).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(sixPhotoHolder.photo4);
                }
                if (media.size() > 4) {
                    Glide.with(activity).load(media.get(4).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(sixPhotoHolder.photo5);
                }
                if (media.size() > 5) {
                    Glide.with(activity).load(media.get(5).getPath())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder))
                            .into(sixPhotoHolder.photo6);
                }

                String full = SortPrefs.getConnectString(activity, keys.get(position));
                if (full.equalsIgnoreCase("")) {
                    sixPhotoHolder.dateText.setText(keys.get(position).split(Pattern.quote("/"))[1]);
                } else {
                    String[] s = full.split(Pattern.quote(","));
                    sixPhotoHolder.dateText.setText("" + s[0]);
                }

                // A summary with only one field makes sum[1] throw, which is caught below, after
                // the image count has been set.
                String[] sum = summaries.get(keys.get(position)).split(Pattern.quote(","));

                sixPhotoHolder.imageCountText.setText(" " + sum[0] + " images");
                if(sum[1].equalsIgnoreCase("0")){
                    sixPhotoHolder.videoCountText.setText("");
                    return;
                }
                sixPhotoHolder.videoCountText.setText(" " + sum[1] + " videos");

            }

        }catch (Exception e){
            // Catches every failure in the bind, including bad key formats, missing summaries and
            // a holder of the wrong class. Steps that already ran stay applied.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types 1 and 2 share the two-photo layout. The default returns null, but getItemViewType
        // yields only types 1 to 6.
        switch (viewType) {
            case 1:
            case 2:
                return new TwoPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moment_2, viewGroup, false));
            case 3:
                return new ThreePhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moment_3, viewGroup, false));
            case 4:
                return new FourPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moment_4, viewGroup, false));
            case 5:
                return new FivePhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moment_5, viewGroup, false));
            case 6:
                return new SixPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moment_6, viewGroup, false));
            default:
                return null;
        }
    }

    ///////////2 Photo
    public class TwoPhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo1,photo2;
        public TextView dateText,imageCountText,videoCountText;
        public LinearLayout rowLayout;
        /**
         * Binds the two image slots and the shared text views by id. The holder is an inner class
         * because it reads activity and listener from the adapter.
         */
        public TwoPhotoHolder(@NonNull View itemView) {
            super(itemView);
            photo1 = (ImageView) itemView.findViewById(R.id.image21);
            photo2 = (ImageView) itemView.findViewById(R.id.image22);
            rowLayout =(LinearLayout)itemView.findViewById(R.id.layout2);
            dateText = (TextView)itemView.findViewById(R.id.txt_moment_date);
            imageCountText = (TextView)itemView.findViewById(R.id.txt_no_image_count);
            videoCountText = (TextView)itemView.findViewById(R.id.txt_no_video_count);
            // The cast holds only if rowLayout's parent is a LinearLayout. The row is set to full
            // screen width and one third of the screen height, so a 2400-pixel-tall display gives
            // 800-pixel rows.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
            final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            layoutParams.height = displayMetrics.heightPixels/3;
            layoutParams.width = displayMetrics.widthPixels;
            rowLayout.setLayoutParams(layoutParams);
            // The click reports the holder's current adapter position, which RecyclerView gives as
            // -1 while the row has no position, for example during removal. Clicks are dropped
            // when no listener was passed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener !=null){
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    //////////////// 3 Photo
    public class ThreePhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo1,photo2,photo3;
        public TextView dateText,imageCountText,videoCountText;
        public LinearLayout rowLayout;
        /**
         * Uses the same sizing and click wiring as the two-photo holder, with three image slots
         * from the three-photo layout.
         */
        public ThreePhotoHolder(@NonNull View itemView) {
            super(itemView);
            photo1 = (ImageView) itemView.findViewById(R.id.image31);
            photo2 = (ImageView) itemView.findViewById(R.id.image32);
            photo3 = (ImageView) itemView.findViewById(R.id.image33);
            rowLayout =(LinearLayout)itemView.findViewById(R.id.layout3);
            dateText = (TextView)itemView.findViewById(R.id.txt_moment_date);
            imageCountText = (TextView)itemView.findViewById(R.id.txt_no_image_count);
            videoCountText = (TextView)itemView.findViewById(R.id.txt_no_video_count);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
            final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            layoutParams.height = displayMetrics.heightPixels/3;
            layoutParams.width = displayMetrics.widthPixels;
            rowLayout.setLayoutParams(layoutParams);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener !=null){
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * Holder for the four-photo layout, used by groups of 5 to 7 items, with the same full-width,
     * third-height row sizing.
     */
    public class FourPhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo1,photo2,photo3,photo4;
        public TextView dateText,imageCountText,videoCountText;
        public LinearLayout rowLayout;
        public FourPhotoHolder(@NonNull View itemView) {
            super(itemView);
            photo1 = (ImageView) itemView.findViewById(R.id.image41);
            photo2 = (ImageView) itemView.findViewById(R.id.image42);
            photo3 = (ImageView) itemView.findViewById(R.id.image43);
            photo4 = (ImageView) itemView.findViewById(R.id.image44);
            rowLayout =(LinearLayout)itemView.findViewById(R.id.layout4);
            dateText = (TextView)itemView.findViewById(R.id.txt_moment_date);
            imageCountText = (TextView)itemView.findViewById(R.id.txt_no_image_count);
            videoCountText = (TextView)itemView.findViewById(R.id.txt_no_video_count);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
            final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            layoutParams.height = displayMetrics.heightPixels/3;
            layoutParams.width = displayMetrics.widthPixels;
            rowLayout.setLayoutParams(layoutParams);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener !=null){
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    //////////////// 5 Photo
    public class FivePhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo1,photo2,photo3,photo4,photo5;
        public TextView dateText,imageCountText,videoCountText;
        public LinearLayout rowLayout;
        /**
         * Holder for the five-photo layout, used by groups of 8 to 15 items, and sized and wired
         * like the other holders.
         */
        public FivePhotoHolder(@NonNull View itemView) {
            super(itemView);
            photo1 = (ImageView) itemView.findViewById(R.id.image51);
            photo2 = (ImageView) itemView.findViewById(R.id.image52);
            photo3 = (ImageView) itemView.findViewById(R.id.image53);
            photo4 = (ImageView) itemView.findViewById(R.id.image54);
            photo5 = (ImageView) itemView.findViewById(R.id.image55);
            rowLayout =(LinearLayout)itemView.findViewById(R.id.layout5);
            dateText = (TextView)itemView.findViewById(R.id.txt_moment_date);
            imageCountText = (TextView)itemView.findViewById(R.id.txt_no_image_count);
            videoCountText = (TextView)itemView.findViewById(R.id.txt_no_video_count);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
            final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            layoutParams.height = displayMetrics.heightPixels/3;
            layoutParams.width = displayMetrics.widthPixels;
            rowLayout.setLayoutParams(layoutParams);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener !=null){
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }

    //////////////// 6 Photo
    public class SixPhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo1,photo2,photo3,photo4,photo5,photo6;
        public TextView dateText,imageCountText,videoCountText;
        public LinearLayout rowLayout;
        /**
         * Holder for the six-photo layout, used by groups of 16 or more items. Only the image ids
         * and the layout id differ from the other holders.
         */
        public SixPhotoHolder(@NonNull View itemView) {
            super(itemView);
            photo1 = (ImageView) itemView.findViewById(R.id.image61);
            photo2 = (ImageView) itemView.findViewById(R.id.image62);
            photo3 = (ImageView) itemView.findViewById(R.id.image63);
            photo4 = (ImageView) itemView.findViewById(R.id.image64);
            photo5 = (ImageView) itemView.findViewById(R.id.image65);
            photo6 = (ImageView) itemView.findViewById(R.id.image66);
            rowLayout =(LinearLayout)itemView.findViewById(R.id.layout6);
            dateText = (TextView)itemView.findViewById(R.id.txt_moment_date);
            imageCountText = (TextView)itemView.findViewById(R.id.txt_no_image_count);
            videoCountText = (TextView)itemView.findViewById(R.id.txt_no_video_count);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
            final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            layoutParams.height = displayMetrics.heightPixels/3;
            layoutParams.width = displayMetrics.widthPixels;
            rowLayout.setLayoutParams(layoutParams);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener !=null){
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }
}
