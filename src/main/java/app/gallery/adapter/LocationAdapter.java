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

import app.gallery.PlatformPrefs;
import listener.ItemClickListener;
import model.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per key of locationMap. HashMap keys have no stable order, so row order is fixed by the
 * key snapshot taken in the constructor and in setData.
 */
public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ItemClickListener clickListener;
    public ArrayList<String> locationNames = new ArrayList<>();
    public HashMap<String, ArrayList<MediaItem>> locationMap;

    @Override
    public int getItemCount() {
        // The row count comes from the map, while the names are copied by the constructor and
        // setData. The two must stay the same size.
        return this.locationMap.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 1, so the null branch of onCreateViewHolder is never reached.
        return 1;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            LocationViewHolder holder = (LocationViewHolder) viewHolder;
            ArrayList<MediaItem> items = this.locationMap.get(this.locationNames.get(viewHolder.getAdapterPosition()));
            Log.d("TAG", "onBindViewHolder: " + items.size());
            // Thumbnail and name are set only when the location has at least one item. The first
            // item supplies the thumbnail.
            if (items.size() != 0) {
                if (items.get(0).type == 1) {
                    holder.videoIcon.setVisibility(View.GONE);
                } else {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                }
                Glide.with(this.activity).load(items.get(0).path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.thumbnail);
                holder.nameText.setText("" + this.locationNames.get(position));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public LocationAdapter(Activity activity, HashMap<String, ArrayList<MediaItem>> items,
                           ItemClickListener itemClickListener) {
        this.activity = activity;
        this.locationMap = items;
        this.clickListener = itemClickListener;
        // The key set is copied here, so this snapshot decides row order until setData.
        this.locationNames.addAll(items.keySet());
        PlatformPrefs.getPlatformId(activity);
    }

    /**
     * Takes the map again with a fresh snapshot of its keys, so the names match the map's rows.
     */
    public void setData(HashMap<String, ArrayList<MediaItem>> items) {
        this.locationMap = items;
        this.locationNames = new ArrayList<>(items.keySet());
        notifyDataSetChanged();
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView thumbnail;
        public ImageView videoIcon;

        public LocationViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.img_folder);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_folder_name);
            this.videoIcon = (ImageView) itemView.findViewById(R.id.img_video);
            // A TextView scrolls a marquee ellipsis only while selected, so this lets a long name
            // scroll if the layout uses one.
            this.nameText.setSelected(true);
            LocationAdapter.this.activity.getResources().getDisplayMetrics();
            this.thumbnail.invalidate();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemClickListener itemClickListener = LocationAdapter.this.clickListener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(LocationViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }
}
