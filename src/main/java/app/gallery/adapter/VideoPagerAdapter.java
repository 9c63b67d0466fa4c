/*
 * Builds one full-screen video page for each MediaItem in a ViewPager. Each page has its own
 * VideoView, seek bar, time labels, and play/pause, previous, next and lock controls, all wired in
 * instantiateItem. setPrimaryItem pauses every other attached page and starts the one shown,
 * keeping it in the videoView field. Each page polls its player once a second through a Runnable
 * posted on its seek bar, moving the bar and the elapsed-time label. The previous, next and
 * completion handlers cast the listener to VideoFullImageViewActivity and use its currentIndex,
 * viewPager and showNextItem, so the listener passed in must be that activity. The toolbar passed
 * in is shared by every page, and each page's controls hide or show it.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.customeview.CustomViewPager;
import com.smart.iphone.gallary.ui.VideoFullImageViewActivity;

import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

/**
 * Pager adapter whose pages each hold a VideoView with their own controls; the page shown plays
 * (see setPrimaryItem).
 */
public class VideoPagerAdapter extends PagerAdapter {

    /**
     * The VideoView of the page last made primary. setPrimaryItem compares the shown page against
     * it so that a page is started only when it first becomes the shown one.
     */
    public VideoView videoView;
    /**
     * A new Handler is made on each instantiateItem call. The play/pause click posts and removes
     * the hide runnable on whichever handler is current when the click happens.
     */
    public Handler handler;
    /**
     * Replaced by the constructor's list; getCount and each page's video path read from it.
     */
    public List<MediaItem> items = new ArrayList<>();
    public Context context;
    public VideoActionListener listener;
    public LayoutInflater inflater;
    public Runnable hideControlsRunnable;
    public Runnable progressRunnable;
    public Toolbar toolbar;

    /**
     * Declares no methods. The handlers cast the listener to VideoFullImageViewActivity before
     * using it.
     */
    public interface VideoActionListener {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with attachToRoot false, then added to the container by hand at the end, since
        // a PagerAdapter must attach the page itself before returning it.
        View view = inflater.inflate(R.layout.item_video_play, container, false);

        RelativeLayout centerLayout = (RelativeLayout) view.findViewById(R.id.lout_center);
        AppCompatTextView totalDuration = (AppCompatTextView) view.findViewById(R.id.txt_video_total_dur);
        AppCompatTextView currentDuration = (AppCompatTextView) view.findViewById(R.id.txt_video_current_dur);
        CardView playPause = (CardView) view.findViewById(R.id.btn_play_pause);
        ImageView playPauseIcon = (ImageView) view.findViewById(R.id.iv_center_play_pause);
        ImageView previous = (ImageView) view.findViewById(R.id.previous);
        ImageView next = (ImageView) view.findViewById(R.id.next);
        ImageView lock = (ImageView) view.findViewById(R.id.ic_lock);
        // The page's own video view and runnables, so its controls act on this page even when a
        // neighbour was created after it.
        VideoView videoView = (VideoView) view.findViewById(R.id.video_view);
        SeekBar videoSeek = (SeekBar) view.findViewById(R.id.video_seek);
        LinearLayout loutBottom = (LinearLayout) view.findViewById(R.id.lout_bottom);

        // An empty click listener makes the bottom bar take taps itself, so a tap there does not
        // reach the page's show/hide listener below.
        loutBottom.setOnClickListener(v -> {});

        // Posted 2000 ms after play starts; it hides the center controls and the shared toolbar.
        Runnable hideControlsRunnable = () -> {
            centerLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        };
        handler = new Handler();
        // Runs once a second. It sets the bar to the player's position in milliseconds, writes the
        // elapsed time, posts itself again, and then matches the play/pause icon to the player's
        // state.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
            if (videoSeek != null) {
                videoSeek.setProgress(videoView.getCurrentPosition());

                // For example, a position of 3725000 ms gives 3725 s, which is 1 hour, 2 minutes
                // and 5 seconds; only minutes and seconds are formatted, so the label reads 02:05.
                int duration = videoView.getCurrentPosition() / 1000;
                int hours = duration / 3600;
                int minutes = (duration / 60) - (hours * 60);
                int seconds = duration - (hours * 3600) - (minutes * 60);
                String mediaTime = String.format("%02d:%02d", minutes, seconds);
                currentDuration.setText(mediaTime);
            }
            // Posting on this page's seek bar ties the loop to this page's views.
            videoSeek.postDelayed(this,1000);
            if(videoView.isPlaying())
            playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
            else
                playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));

        }};

        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing leaves the controls up. Starting schedules the hide 2000 ms later, and
                // first removes any pending hide so that only the latest start counts.
                if (videoView.isPlaying()){
                    playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
                    videoView.pause();
                }else{
                    playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                    videoView.start();
                    handler.removeCallbacks(hideControlsRunnable);
                    handler.postDelayed(hideControlsRunnable, 2000);
                }
            }
        });
        // showNextItem receives the position this page was built for, not the pager's current
        // index.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoFullImageViewActivity) listener).showNextItem(position);
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoFullImageViewActivity activity = (VideoFullImageViewActivity) listener;
                int current = activity.currentIndex;
                // Step back one page unless already on the first one
                if (current != 0) {
                    // Sets the activity's currentIndex and the target page together. For example,
                    // index 3 sets both to 2, and the pager then scrolls there with animation.
                    int previousPosition = activity.currentIndex = current - 1;
                    CustomViewPager pager = activity.viewPager;
                    // With no pager, only currentIndex changes.
                    if (pager != null) {
                        pager.setCurrentItem(previousPosition, true);
                    }
                }
            }
        });

        // Once the player is ready, the bar's range becomes the duration in milliseconds, matching
        // the positions the progress loop writes. The total-time label is formatted the same way
        // as the elapsed time, so a 95000 ms video shows 01:35.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                videoSeek.setMax(videoView.getDuration());
                int duration = mp.getDuration() / 1000;
                int hours = duration / 3600;
                int minutes = (duration / 60) - (hours * 60);
                int seconds = duration - (hours * 3600) - (minutes * 60);
                String mediaTime = String.format("%02d:%02d", minutes, seconds);
                totalDuration.setText(mediaTime);
                // The first progress tick is scheduled only after preparation, once the duration
                // and positions can be read.
                videoSeek.postDelayed(progressRunnable,1000);
            }
        });

        // When a video ends, the play icon is shown and the activity is asked to show the item
        // after this page's position.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseIcon.setVisibility(View.VISIBLE);
                playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
                ((VideoFullImageViewActivity) listener).showNextItem(position);
            }
        });

        // Uses the seek bar's visibility as the lock flag: visible means unlocked. Locking hides
        // every control except the lock icon, clears the bottom bar's background and hides the
        // shared toolbar. Unlocking shows them all again and restores the gradient.
        lock.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if(videoSeek.getVisibility() == View.VISIBLE){
                    lock.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unlock));
                    videoSeek.setVisibility(View.INVISIBLE);
                    currentDuration.setVisibility(View.INVISIBLE);
                    loutBottom.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    totalDuration.setVisibility(View.INVISIBLE);
                    previous.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.INVISIBLE);
                    playPause.setVisibility(View.INVISIBLE);
                    toolbar.setVisibility(View.GONE);

                }else {
                    lock.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_vault));
                    videoSeek.setVisibility(View.VISIBLE);
                    loutBottom.setBackground(context.getResources().getDrawable(R.drawable.bg_transparent_gradient));
                    currentDuration.setVisibility(View.VISIBLE);
                    totalDuration.setVisibility(View.VISIBLE);
                    lock.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    playPause.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // While locked (lock icon shown, seek bar hidden) a tap leaves the controls
                // hidden; only the lock icon undoes the lock. Otherwise the tap toggles them.
                if (lock.getVisibility() == View.VISIBLE && videoSeek.getVisibility() != View.VISIBLE) {
                    return;
                }
                // With the controls up, a tap hides all of them, the lock icon too, along with the
                // toolbar. With the controls down, the tap shows them all again.
                if(lock.getVisibility() == View.VISIBLE){
                    loutBottom.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    videoSeek.setVisibility(View.INVISIBLE);
                    currentDuration.setVisibility(View.INVISIBLE);
                    totalDuration.setVisibility(View.INVISIBLE);
                    lock.setVisibility(View.INVISIBLE);
                    previous.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.INVISIBLE);
                    playPause.setVisibility(View.INVISIBLE);
                    toolbar.setVisibility(View.GONE);

                }else {
                    videoSeek.setVisibility(View.VISIBLE);
                    currentDuration.setVisibility(View.VISIBLE);
                    loutBottom.setBackground(context.getResources().getDrawable(R.drawable.bg_transparent_gradient));
                    totalDuration.setVisibility(View.VISIBLE);
                    lock.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    playPause.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        videoSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The elapsed label is worked out from the player's position, not from the
                // progress value, in the same minutes and seconds form as the loop.
                int duration = videoView.getCurrentPosition() / 1000;
                int hours = duration / 3600;
                int minutes = (duration / 60) - (hours * 60);
                int seconds = duration - (hours * 3600) - (minutes * 60);
                String mediaTime = String.format("%02d:%02d", minutes, seconds);
                currentDuration.setText(mediaTime);
                // Only a drag by the user seeks, so the loop's own setProgress calls do not move
                // playback.
                if (fromUser) {
                    videoView.seekTo(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged and resumes when it is released.
                videoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.start();
                playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                // A new progress tick is posted only if playback actually resumed.
                if (videoView.isPlaying()) {
                    videoSeek.postDelayed(progressRunnable, 1000);
                }
            }
        });

        // The bar starts at zero; its range is set once the video is prepared.
        videoSeek.setProgress(0);

        // Setting the path begins loading this page's video; setPrimaryItem starts playback when
        // the page is shown.
        videoView.setVideoPath(items.get(position).path);
        videoView.requestFocus();
        container.addView(view);
        return view;
    }

    /**
     * Only the page shown plays: the pages kept ready beside it are paused, and a page newly shown
     * starts. videoView holds the page shown.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Every attached child is checked, so the neighbour pages the pager keeps ready are paused
        // each time the primary page is set.
        VideoView shown = ((View) object).findViewById(R.id.video_view);
        for (int i = 0; i < container.getChildCount(); i++) {
            VideoView page = container.getChildAt(i).findViewById(R.id.video_view);
            if (page != shown) {
                page.pause();
            }
        }
        // The pager can call setPrimaryItem many times for the same page. Comparing with the
        // stored view starts a page only when it newly becomes shown, so a pause by the user is
        // not undone.
        if (shown != videoView) {
            videoView = shown;
            videoView.start();
        }
    }

    /**
     * Every page is made again when the list changes, so a removed video's page goes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, since instantiateItem returns the inflated view itself.
        return view == object;
    }

    @SuppressLint("WrongConstant")
    public VideoPagerAdapter(Context context, List<MediaItem> items, VideoActionListener listener, Toolbar toolbar) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.toolbar = toolbar;
        // The inflater is fetched once here and reused for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is cast to RelativeLayout, so the root of item_video_play has to be one.
        RelativeLayout view = (RelativeLayout) object;
        container.removeView(view);
    }
}
