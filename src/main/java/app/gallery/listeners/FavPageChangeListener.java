/*
 * Keeps the favourites viewer's menu and toolbar title in step with the pager: each newly selected
 * page rebuilds the options menu and shows that item's name.
 */
package app.gallery.listeners;

import androidx.viewpager.widget.ViewPager;

import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

public class FavPageChangeListener implements ViewPager.OnPageChangeListener {

     public final FavFullImageViewActivity activity;

    public FavPageChangeListener(FavFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.invalidateOptionsMenu();
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // failing.
        activity.toolbar.setTitle("" + FavFullImageViewActivity.mediaItems.get(position).name);
    }

}
