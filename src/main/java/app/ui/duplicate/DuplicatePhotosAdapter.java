/*
 * Shows duplicate photos in a grid, grouped under text headers, and tracks which photos the user
 * has picked. onCreateViewHolder builds a header or photo holder from the view type, and
 * onBindViewHolder fills it. A click on a photo row toggles that photo in selectedItems and
 * rebinds only that row. refreshSelection rebuilds selectedItems from each photo's selected flag,
 * so a caller that changes those flags must call it before the check marks show the change.
 */
package app.ui.duplicate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.smart.iphone.gallary.R;

import model.PhotoItem;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * items mixes String headers with PhotoItem photos, and their order is the display order.
 * selectedItems holds only photos. Type checks here, in getItemViewType and in
 * HeaderSpanSizeLookup must all agree that a String means a header.
 */
public class DuplicatePhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Object> items;
    public ArrayList<PhotoItem> selectedItems;

    /**
     * Holds the header's title view; it registers no click listener, so header rows never reach
     * the selection toggle.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.headerText);
        }
    }

    /**
     * Caches the views of one photo cell, and its constructor attaches the selection toggle to the
     * whole item view.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout checkLayout;
        public ImageView checkImage;
        public View selectedOverlay;
        public TextView fileSizeText;
        public ImageView iconImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            checkLayout = (RelativeLayout) itemView.findViewById(R.id.multiselect_check);
            checkImage = (ImageView) itemView.findViewById(R.id.multiselect_check_img);
            selectedOverlay = itemView.findViewById(R.id.selectedView);
            fileSizeText = (TextView) itemView.findViewById(R.id.file_size);
            iconImage = (ImageView) itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PhotoViewHolder holder = DuplicatePhotosAdapter.PhotoViewHolder.this;
                    Objects.requireNonNull(holder);
                    try {
                        DuplicatePhotosAdapter adapter = holder.getAdapter();
                        // If the photo at this row is already selected it is removed, otherwise it
                        // is added; contains and remove match by PhotoItem.equals, and the photo's
                        // own selected flag is left unchanged.
                        if (adapter.selectedItems.contains(adapter.items.get(holder.getAdapterPosition())))
                        {
                            adapter.selectedItems.remove(adapter.items.get(holder.getAdapterPosition()));
                        } else {
                            adapter.selectedItems.add((PhotoItem) adapter.items.get(holder.getAdapterPosition()));
                        }
                        Objects.requireNonNull(holder.getAdapter());
                        // Rebinds just this row so the check image and overlay follow the new
                        // state; any failure, such as getAdapterPosition returning -1 for a
                        // detached holder, is caught and printed.
                        holder.getAdapter().notifyItemChanged(holder.getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

	   /**
	    * Gives the click listener the enclosing adapter instance, whose items and selectedItems it
	    * reads and changes.
	    */
	   final DuplicatePhotosAdapter getAdapter() {
            return DuplicatePhotosAdapter.this;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isPhoto;
        // A String entry is a header, and anything else is cast to PhotoItem, matching the type
        // test in getItemViewType.
        isPhoto = !(items.get(position) instanceof String);
        if (!isPhoto) {
            ((HeaderViewHolder) holder).headerText.setText((String) this.items.get(position));
        } else if (isPhoto) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            PhotoItem item = (PhotoItem) this.items.get(position);
            photoHolder.checkLayout.setVisibility(View.VISIBLE);
            // The check mark comes from membership in selectedItems, not from item.selected, so a
            // photo toggled by click shows as selected even though its flag was never set.
            if (this.selectedItems.contains(item)) {
                photoHolder.checkImage.setImageResource(R.drawable.ic_select);
                photoHolder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                photoHolder.checkImage.setImageResource(R.drawable.ic_unselect);
                photoHolder.selectedOverlay.setVisibility(View.GONE);
            }
            photoHolder.fileSizeText.setVisibility(View.GONE);
            // Loads the image at item.path into the cell, showing the placeholder until it
            // arrives; DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
            Glide.with(context).load(item.path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_image_placeholder)).into(photoHolder.iconImage);
        }
    }

    
    /**
     * Throws away the current selection, adds each photo whose selected flag is true in items
     * order, then rebinds every row; toggles made by click since the last call are dropped.
     */
    public void refreshSelection() {
        this.selectedItems = new ArrayList();
        for (Object item : this.items) {
            if (!(item instanceof String)) {
                PhotoItem photo = (PhotoItem) item;
                if (photo.selected) {
                    this.selectedItems.add(photo);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Starts with empty items and selection, so the grid shows nothing until the caller fills
     * items and notifies the adapter.
     */
    public DuplicatePhotosAdapter(Context context) {
        this.selectedItems =  new ArrayList<>();
        this.context = context;
        this.items = new ArrayList();
        this.selectedItems = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers get view type 0 and photos 1, the same two values onCreateViewHolder handles.
        return !(this.items.get(position) instanceof String) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        inflater.inflate(R.layout.list_item_cache_data, parent, false);
        // Type 0 inflates the header layout, type 1 the photo layout, and any other value yields
        // null.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.list_item_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType != 1) {
            return null;
        } else {
            View view = inflater.inflate(R.layout.list_item_images, parent, false);
            return new PhotoViewHolder(view);
        }
    }
}
