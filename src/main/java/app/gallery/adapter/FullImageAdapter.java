/*
 * Pages through media items full screen in a ViewPager, building each page on demand and loading
 * its image with Glide into a zoomable GestureImageView. Tapping the image reports that page's
 * position to the click listener. For items whose type is not 1, a play overlay opens the file in
 * an external video player through a FileProvider content URI.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.smart.iphone.gallary.R;

import java.io.File;
import java.util.ArrayList;

import listener.ItemClickListener;
import model.MediaItem;

/**
 * Full-screen pager over media items. gestureViews holds the GestureImageView of every page
 * the pager keeps.
 */
public class FullImageAdapter extends PagerAdapter {
    public Context context;
    public ItemClickListener clickListener;
    public ArrayList<MediaItem> items;
    public ArrayList<GestureImageView> gestureViews = new ArrayList<>();
    public LayoutInflater inflater;

    /**
     * The list is stored, not copied, so edits to it show after notifyDataSetChanged.
     */
    public FullImageAdapter(Context context, ArrayList<MediaItem> items, ItemClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        try {
            // A null or empty list gives zero pages.
            if (this.items == null || this.items.size() <= 0) {
                return 0;
            }
            return this.items.size();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // POSITION_NONE makes the pager recreate every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        // Inflation passes attachToRoot false because the page is added to the container by hand
        // below, once it is set up.
        View view = this.inflater.inflate(R.layout.item_full_imageview, viewGroup, false);
        try {
            GestureImageView imageView = (GestureImageView) view.findViewById(R.id.img_full_imageview);
            this.gestureViews.add(imageView);
            Glide.with(this.context).load(this.items.get(position).path).into(imageView);
            // position is final and captured, so the listener always reports the position this
            // page was built for.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemClickListener itemClickListener = FullImageAdapter.this.clickListener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            RelativeLayout videoIcon = (RelativeLayout) view.findViewById(R.id.img_video);
            // Type 1 items show no play overlay; every other type gets it.
            if (this.items.get(position).type == 1) {
                videoIcon.setVisibility(View.GONE);
            } else {
                videoIcon.setVisibility(View.VISIBLE);
            }
            videoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The authority is the package name plus ".provider" and must match a
                        // FileProvider declared in the manifest, or getUriForFile throws. Any
                        // failure here, including having no app that can play video, is swallowed.
                        Uri video = FileProvider.getUriForFile(FullImageAdapter.this.context, FullImageAdapter.this.context.getPackageName() + ".provider", new File(FullImageAdapter.this.items.get(position).path));
                        Intent intent = new Intent(Intent.ACTION_VIEW, video);
                        intent.setDataAndType(video, "video/*");
                        // NEW_TASK lets a non-Activity context start the player. The read grant
                        // lets the player open the content URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        FullImageAdapter.this.context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            Log.d("TAG", "instantiateItem: " + position);
            // The tag "myview" plus the position, such as "myview3", lets this page be found with
            // findViewWithTag.
            view.setTag("myview" + position);
            // A PagerAdapter must add the page to the container itself. The same view is returned
            // as the key that isViewFromObject compares.
            viewGroup.addView(view);
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the inflated page is returned without being added to the container.
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This works because instantiateItem returns the page view itself as its key, which is
        // what isViewFromObject compares against. The page's image view leaves gestureViews with it.
        this.gestureViews.remove(((View) object).findViewById(R.id.img_full_imageview));
        container.removeView((View) object);
    }
}
