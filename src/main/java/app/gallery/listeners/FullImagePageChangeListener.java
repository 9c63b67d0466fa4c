package app.gallery.listeners;

import android.text.format.DateFormat;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.smart.iphone.gallary.ui.FullImageViewActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FullImagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final FullImageViewActivity fullImageActivity;

    public FullImagePageChangeListener(FullImageViewActivity activity) {
        this.fullImageActivity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // This is set before invalidateOptionsMenu so the rebuilt menu sees the new slide.
        fullImageActivity.position = i;
        fullImageActivity.invalidateOptionsMenu();
        try {
            Toolbar toolbar = fullImageActivity.toolbar;
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            // the stored date is in seconds
            long parseLong = Long.parseLong(FullImageViewActivity.mediaList.get(i).dateModified);
            // For example, 86400 seconds becomes 86,400,000 ms.
            calendar.setTimeInMillis(parseLong * 1000);
            String obj = (String) DateFormat.format("dd", calendar);
            String obj2 = (String) DateFormat.format("MMM", calendar);
            Date date = new Date(parseLong * 1000);
            toolbar.setSubtitle(new SimpleDateFormat("hh:mm aa").format(date));
            fullImageActivity.builder.append(obj + " " + obj2);
            // The title is the day and short month in English, such as "05 Mar". A non-numeric
            // dateModified throws and is ignored, leaving the old title.
            toolbar.setTitle(obj + " " + obj2);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
