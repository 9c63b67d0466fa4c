/*
 * Shows a list of media items as thumbnails in an AdapterView, with a video badge on every item
 * whose type is not 1. getView inflates a cell once, stores its view holder in the view's tag, and
 * reuses both when AdapterView passes back a recycled view.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.iphone.gallary.R;

import model.MediaItem;

import java.util.ArrayList;

public class ParticularMomentAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<MediaItem> items;
    public ParticularMomentAdapter(Context context, ArrayList<MediaItem> items){
        this.context = context;
        this.items = items;
    }



    public int getCount() {
        // Returns 0 for a null or empty list, so an adapter built without items shows nothing.
        if (items != null && items.size()>0)
            return items.size();
        return 0;
    }

    public Object getItem(int position) {
        // There is no bounds check here, so a position at or past getCount throws.
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    public View getView(int position, View convertView, ViewGroup parent) {
        ParticularMomentHolder particularMomentHolder;
        // The holder pattern: the ids are looked up once per inflated cell, and later calls read
        // the holder back from the tag.
        if (convertView == null) {
            try {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_particular_moment_data, parent, false);
                particularMomentHolder = new ParticularMomentHolder(convertView);
                convertView.setTag(particularMomentHolder);
            }catch (Exception e){
                e.printStackTrace();
                particularMomentHolder = null;
            }
        }else {
            particularMomentHolder = (ParticularMomentHolder)convertView.getTag();
        }

        // Visibility is set on every call, because a recycled cell keeps whatever visibility its
        // previous item had.
        if (items.get(position).type == 1){
            particularMomentHolder.videoIcon.setVisibility(View.GONE);
        }else {
            particularMomentHolder.videoIcon.setVisibility(View.VISIBLE);
        }

        // Loading into a reused ImageView through Glide replaces the earlier request for that
        // view, so a fast scroll does not show another item's image.
        Glide.with(context).load(items.get(position).path).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(particularMomentHolder.photoView);
        Log.e("pppppp", "getView: "+items.get(position).path );

        return convertView;
    }


    public class ParticularMomentHolder {
        public ImageView photoView,videoIcon;

        public ParticularMomentHolder(View itemView){
            photoView = (ImageView) itemView.findViewById(R.id.imag_momnt);
            videoIcon = (ImageView) itemView.findViewById(R.id.imag_video);
        }
    }
}
