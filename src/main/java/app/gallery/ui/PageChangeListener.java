/*
 * Reacts to page changes in the activity's image pager by recording the selected index and showing
 * the file's name, without its extension, as the toolbar title. The scroll callbacks are left
 * empty.
 */
package app.gallery.ui;

import androidx.viewpager.widget.ViewPager;

import com.smart.iphone.gallary.securityquestion.PrivateFullImageViewActivity;

import java.io.File;
import java.util.regex.Pattern;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final PrivateFullImageViewActivity activity;

    public PageChangeListener(PrivateFullImageViewActivity activity) {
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
        // The slideshow index follows the visible page, and the menu is invalidated so it is
        // rebuilt for the new item.
        this.activity.slideshowIndex = position;
        this.activity.invalidateOptionsMenu();
        try {
            File file = new File(PrivateFullImageViewActivity.photoList.get(position).path);
            // The name is cut at the first dot: "IMG_1.jpg" gives "IMG_1", "a.b.jpg" gives "a",
            // and a name without a dot stays whole.
            this.activity.toolbar.setTitle("" + file.getName().split(Pattern.quote("."))[0]);
        } catch (Exception e) {
            // An out-of-range position or another failure leaves an empty title instead of the
            // previous one.
            this.activity.toolbar.setTitle("");
        }
    }
}
