/*
 * Handles a tap on one cell of the HiddenPhotosAdapter grid. In selection mode it toggles the item
 * at the bound position in the adapter's selectedPhotos, restyles the holder's frame to match,
 * reports the new count to countListener and marks that cell as changed. Outside selection mode it
 * hands the tap to the adapter's clickListener.
 */
package app.gallery.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.iphone.gallary.R;

public class PhotoItemClickListener implements View.OnClickListener {
    public final HiddenPhotosAdapter.HiddenPhotoHolder holder;
    /**
     * Position captured when the listener was created; selection mode uses it, while the normal
     * tap path asks the holder for its current adapter position instead.
     */
    public final int position;
    public final HiddenPhotosAdapter adapter;

    public PhotoItemClickListener(HiddenPhotosAdapter adapter, HiddenPhotosAdapter.HiddenPhotoHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.inSelectionMode) {
            // Toggles the item's selection and its highlighted frame
            try {
                FrameLayout.LayoutParams params;
                if (adapter.photos.size() <= 0) {
                    adapter.selectedPhotos.add(adapter.photos.get(position));
                    int margin = (int) adapter.activity.getResources().getDimension(R.dimen._8sdp);
                    holder.imageLayout.setBackgroundColor(adapter.activity.getResources().getColor(R.color.back_transparncy));
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(margin, margin, margin, margin);
                    holder.imageLayout.setLayoutParams(params);
                    holder.selectedImage.setImageResource(R.drawable.radio_select);
                } else if (adapter.selectedPhotos.contains(adapter.photos.get(position))) {
                    // The item is found and removed by list lookup on the item object, not by its
                    // position.
                    adapter.selectedPhotos.remove(adapter.photos.get(position));
                    holder.imageLayout.setBackgroundColor(adapter.activity.getResources().getColor(R.color.white));
                    FrameLayout.LayoutParams noMarginParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    noMarginParams.setMargins(0, 0, 0, 0);
                    holder.imageLayout.setLayoutParams(noMarginParams);
                    holder.selectedImage.setImageResource(R.drawable.radio_unselect);
                } else {
                    adapter.selectedPhotos.add(adapter.photos.get(position));
                    // Selected cells get an _8sdp margin on every side and a translucent
                    // background. Deselected cells return to zero margin and white.
                    int margin = (int) adapter.activity.getResources().getDimension(R.dimen._8sdp);
                    holder.imageLayout.setBackgroundColor(adapter.activity.getResources().getColor(R.color.back_transparncy));
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(margin, margin, margin, margin);
                    holder.imageLayout.setLayoutParams(params);
                    holder.selectedImage.setImageResource(R.drawable.radio_select);
                }
                // The count is the size of selectedPhotos after the toggle; for example, with two
                // items selected, tapping a third reports 3.
                adapter.countListener.updateSelectionCount(adapter.selectedPhotos.size());
                // Only this one cell is marked changed, so the rest of the grid is not rebound.
                adapter.notifyItemRangeChanged(position, 1);
            } catch (Exception e) {
            }
        } else {
            // Outside selection mode the tap goes on only when a clickListener is set, and it
            // carries the holder's current adapter position.
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick(holder.getAdapterPosition());
            }
        }
    }
}
