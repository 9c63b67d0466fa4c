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
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps slideshowIndex in step with the visible page and refreshes the menu.
        this.activity.slideshowIndex = i;
        this.activity.invalidateOptionsMenu();
        try {
            File fname = new File(PrivateFullImageViewActivity.photoList.get(i).path);
            // The title is the name before the first dot: "a.b.jpg" gives "a". Any failure leaves
            // an empty title.
            this.activity.toolbar.setTitle("" + fname.getName().split(Pattern.quote("."))[0]);
        } catch (Exception e4) {
            this.activity.toolbar.setTitle("");
        }
    }
}
