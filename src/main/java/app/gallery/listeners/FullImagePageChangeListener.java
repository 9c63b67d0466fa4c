/*
 * Keeps the full-image activity in step with its pager. On each page change it stores the new
 * position and rebuilds the options menu. It also sets the toolbar title to the day and month, and
 * the subtitle to the time, both taken from the item's modification timestamp.
 */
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
    public void onPageSelected(int position) {
        fullImageActivity.position = position;
        fullImageActivity.invalidateOptionsMenu();
        try {
            Toolbar toolbar = fullImageActivity.toolbar;
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            // the stored date is in seconds
            long seconds = Long.parseLong(FullImageViewActivity.mediaList.get(position).dateModified);
            // Seconds are turned into milliseconds for Calendar and Date. For example, 1700000000
            // becomes 1700000000000.
            calendar.setTimeInMillis(seconds * 1000);
            String day = (String) DateFormat.format("dd", calendar);
            String month = (String) DateFormat.format("MMM", calendar);
            Date date = new Date(seconds * 1000);
            // The subtitle is 12-hour time with an AM or PM marker, such as "03:20 PM", in the
            // device's default locale and time zone.
            toolbar.setSubtitle(new SimpleDateFormat("hh:mm aa").format(date));
            // The same day-and-month label is also appended to the activity's shared builder on
            // every page change, so the builder keeps growing.
            fullImageActivity.builder.append(day + " " + month);
            // The title is the day and short month in English, such as "05 Mar". A non-numeric
            // dateModified throws and is ignored, leaving the old title.
            toolbar.setTitle(day + " " + month);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
