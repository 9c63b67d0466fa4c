/*
 * Keeps the video viewer in step with its custom pager: each page change stores the index,
 * rebuilds the options menu and sets the toolbar title.
 */
package app.gallery.listeners;

import com.smart.iphone.gallary.customeview.CustomViewPager;
import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

public class VideoPageChangeListener implements CustomViewPager.PageChangeListener {
    public final VideoFullImageViewActivity videoActivity;

    public VideoPageChangeListener(VideoFullImageViewActivity activity) {
        this.videoActivity = activity;
    }

    @Override
    public void onPageChanged(int position) {
        videoActivity.currentIndex = position;
        videoActivity.invalidateOptionsMenu();
        try {
            // The title is that item's name. An index outside mediaItems throws and is ignored,
            // leaving the old title, and a null name shows as "null".
            videoActivity.toolbar.setTitle(VideoFullImageViewActivity.mediaItems.get(position).name + "");
        } catch (Exception ignored) {
        }
    }
}
