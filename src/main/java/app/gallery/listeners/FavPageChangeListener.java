package app.gallery.listeners;

import androidx.viewpager.widget.ViewPager;

import com.smart.iphone.gallary.ui.FavFullImageViewActivity;

public class FavPageChangeListener implements ViewPager.OnPageChangeListener {

     public final FavFullImageViewActivity activity;

    public FavPageChangeListener(FavFullImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // Rebuilds the options menu each time a new page is selected.
        activity.invalidateOptionsMenu();
        // The empty-string prefix turns a null name into the text "null" instead of throwing.
        activity.toolbar.setTitle("" + FavFullImageViewActivity.mediaItems.get(i).name);
    }

}
