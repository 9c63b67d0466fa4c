/*
 * Plays a five-slot slideshow of the MediaItems held in the static imageList, opening with an
 * animated cover. onCreate reads the slide time and fills in the cover image, date, location and
 * item counts. It then runs revealCover and posts PlayImagesSetupRunnable three seconds later.
 * Each slot owns a layout with two stacked PhotoViews and a TextureVideoView, plus a Handler and a
 * Runnable that call playSlot for that slot. playSlot takes the next item from the shared index
 * counter. Videos reschedule the slot when playback completes. Images cross-fade into one
 * PhotoView and reschedule either when a pan transition ends or after the slide duration.
 */
package com.smart.iphone.gallary.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.Transition;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.customeview.TextureVideoView;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import jp.wasabeef.blurry.Blurry;

import app.gallery.listeners.PlayImageAnimationListener;
import app.gallery.listeners.PlayImagesSetupRunnable;
import model.MediaItem;
import app.gallery.SortPrefs;
import slideshow.PhotoView;
import slideshow.PlaybackConfig;

/**
 * Play photos activity of app
 */
public class PlayImagesActivity extends androidx.appcompat.app.AppCompatActivity {
    public TextView dateText, locationText, noPhotosText;
    public LinearLayout bottomLayout;
    public RelativeLayout topLayout;
    public ImageView expandImage;
    /**
     * Raw "date" intent extra. Its second '/'-separated segment is shown on the date line when no
     * stored text exists, and after "on" in the location line.
     */
    public String date;
    /**
     * One Handler per slot, created in the constructor on the constructing thread's looper; each
     * is paired with the runnable of the same number.
     */
    public Handler h0, h1, h2, h3, h4;
    /**
     * True until a slot's first playSlot run. onCreate sets all five entries, and playSlot clears
     * an entry and forces the transition path on that run.
     */
    public boolean[] pending = new boolean[5];
    /**
     * Per slot, chooses which PhotoView of the pair receives the next image in playSlot: true
     * means frontViews, false means backViews. The constructor leaves every entry false.
     */
    public boolean[] showFirst = new boolean[5];
    /**
     * The two image views of each slot; initSlot builds a new pair and adds it to layouts[slot] on
     * every call.
     */
    public PhotoView[] backViews = new PhotoView[5], frontViews = new PhotoView[5];
    public RelativeLayout[] layouts = new RelativeLayout[5];
    /**
     * Index into imageList of the item each slot is showing. It starts as 0 to 4 in onCreate, and
     * playSlot then overwrites it from the shared index.
     */
    public int[] slotIndex = new int[5];
    public Random random = new Random();
    /**
     * Static, so it is shared by every instance and must be filled before the activity starts.
     * With an empty list the lookups in onCreate throw, and the catch block ends setup early.
     */
    public static ArrayList<MediaItem> imageList = new ArrayList<MediaItem>();
    /**
     * Slide length in milliseconds. It defaults to 5000 and is overridden by the SlideTime
     * preference. It is also the cross-fade length and the hold time on the non-transition image
     * path.
     */
    public long duration;
    /**
     * Slot whose video currently has full volume, or -1 before any video has claimed audio.
     */
    public int activeVideoSlot = -1;
    /**
     * Grows once per visible video view in each volume loop; a value of 1 means the current loop
     * is the first to claim audio. Reset to 0 when the audio slot's video completes.
     */
    public int activeVideoCount = 0;
    public TextureVideoView[] videoViews = new TextureVideoView[5];
    /**
     * Shared cursor into imageList for all slots. Each playSlot call takes the item at this
     * position and advances the cursor, wrapping to 0.
     */
    public int index = 0;
    public int[] delays = new int[]{100, 200, 300, 400, 500, 600, 700, 900, 1000, 800};
    /**
     * Number of items whose rotation is 90, counted in onCreate and written to the log in
     * playSlot.
     */
    public int count = 0;
    /**
     * Initialize views instance and setup images with animation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_images);

        duration = 5000;

        SharedPreferences prefs = getSharedPreferences("ConnectPreferences", MODE_PRIVATE);
        // SlideTime is stored as text holding seconds: "2.5" becomes 2500 ms. An empty or absent
        // value keeps the 5000 ms default.
        String time = prefs.getString("SlideTime", "");
        if (!TextUtils.isEmpty(time)) {
            duration = (long) (Double.parseDouble(time) * 1000);
        }
        // Copies the slide length into the static PlaybackConfig.duration, narrowed to int.
        PlaybackConfig.duration = (int) duration;
        // All remaining setup runs inside one try. Any exception, such as from an empty imageList,
        // a null date or a date without '/', is swallowed and leaves the later steps undone.
        try {
            date = getIntent().getStringExtra("date");
            layouts[0] = findViewById(R.id.layout1);
            layouts[1] = findViewById(R.id.layout2);
            layouts[2] = findViewById(R.id.layout3);
            layouts[3] = findViewById(R.id.layout4);
            layouts[4] = findViewById(R.id.layout5);
            videoViews[0] = findViewById(R.id.videoView1);
            videoViews[1] = findViewById(R.id.videoView2);
            videoViews[2] = findViewById(R.id.videoView3);
            videoViews[3] = findViewById(R.id.videoView4);
            videoViews[4] = findViewById(R.id.videoView5);

            // Slots start on items 0 to 4; initSlot wraps any index at or beyond the list size to
            // 0.
            slotIndex[0] = 0;
            slotIndex[1] = 1;
            slotIndex[2] = 2;
            slotIndex[3] = 3;
            slotIndex[4] = 4;


            // The cover item index is size % (size / 3). With 10 items that is 10 % 3 = 1, with 7
            // items it is 7 % 2 = 1, and with 9 items it is 0. Fewer than 3 items take the first.
            final int coverIndex = imageList.size() % Math.max(1, imageList.size() / 3);
            expandImage = findViewById(R.id.expandanimation);
            // Skips decoding the cover when the activity is already finishing.
            if (!isFinishing()) {
                // Type 1 is treated as a still image; every other type takes the video-thumbnail
                // branch.
                if (imageList.get(coverIndex).type == 1) {
                    Log.d("TAG","init====: "+imageList.get(coverIndex).rotation);
                    Bitmap bmp = BitmapFactory.decodeFile(imageList.get(coverIndex).path);
                    // The byte size is measured on the bitmap as decoded, before any rotation, and
                    // decides the halving below.
                    int imageSize = bmp.getByteCount();
                    // Rotation 90 turns the bitmap clockwise, and 270 is applied as -90, which
                    // gives the same orientation. Any other value leaves the bitmap as decoded.
                    if (imageList.get(coverIndex).rotation == 90) {
                        Matrix matrix = new Matrix();

                        matrix.setRotate(90);
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    } else if (imageList.get(coverIndex).rotation == 270) {
                        Matrix matrix = new Matrix();

                        matrix.setRotate(-90);
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    }
                    // Bitmaps over 100 MiB (104,857,600 bytes) are halved in each dimension, which
                    // quarters their memory. For example, 6000 x 5000 pixels at 4 bytes each is
                    // 120,000,000 bytes and becomes 3000 x 2500.
                    if (imageSize > 1024 * 1024 * 100) {
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                                bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, false);
                        expandImage.setImageBitmap(resizedBitmap);
                    } else {
                        expandImage.setImageBitmap(bmp);
                    }
                } else {
                    // For a video, the cover is a MICRO_KIND frame thumbnail of the file, checked
                    // against the same 100 MiB limit.
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(imageList.get(coverIndex).path,
                            MediaStore.Images.Thumbnails.MICRO_KIND);
                    if (thumb.getByteCount() > 1024 * 1024 * 100) {
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                                thumb, thumb.getWidth() / 2, thumb.getHeight() / 2, false);
                        expandImage.setImageBitmap(resizedBitmap);
                    } else {
                        expandImage.setImageBitmap(thumb);
                    }
                }
            }
            dateText = findViewById(R.id.txt_date);
            locationText = findViewById(R.id.txt_location);
            noPhotosText = findViewById(R.id.txt_no_photos);

            // Stored text for this date from SortPrefs. An empty result falls back to showing only
            // the date segment.
            String connectString = SortPrefs.getConnectString(this, date);
            // stored as "date,location"
            if (!connectString.equalsIgnoreCase("")) {
                // split drops trailing empty parts, so "D," yields one part and "D,L,X" yields
                // three. Both take the else branch, which shows D and hides the location line.
                String[] splitDate = connectString.split(Pattern.quote(","));
                if (splitDate.length == 2) {
                    if (!splitDate[1].equalsIgnoreCase("")) {
                        // With the date "A/B/C" and the stored text "D,L", this shows "L on B",
                        // and the date line shows "D".
                        locationText.setText(splitDate[1] + " on " + ((date.split(Pattern.quote("/")))[1]));
                    }
                    dateText.setText("" + splitDate[0]);
                } else {
                    dateText.setText("" + splitDate[0]);
                    locationText.setVisibility(View.GONE);
                }
            } else {
                // With no stored text, the date line shows the second '/'-separated segment of the
                // intent date.
                dateText.setText("" + ((date.split(Pattern.quote("/")))[1]));
                locationText.setVisibility(View.GONE);
            }

            int videoCount = 0, imageCount = 0;
            // Tallies images (type 1) against all other types, and separately counts items rotated
            // by 90 degrees.
            for (int l = 0; l < imageList.size(); l++) {
                if (imageList.get(l).type == 1) {
                    imageCount = imageCount + 1;
                } else {
                    videoCount = videoCount + 1;
                }
                if (imageList.get(l).rotation == 90) {
                    count = count + 1;
                }
            }

            // Produces, for example, "4 image 2 video", or "4 image " when there are no videos.
            if (videoCount != 0) {
                noPhotosText.setText(imageCount + " image " + videoCount + " video");
            } else {
                noPhotosText.setText(imageCount + " image ");
            }
            bottomLayout = findViewById(R.id.layout_bottom);
            // Kept invisible until the cover texts have faded in; revealCover then shows it.
            bottomLayout.setVisibility(View.INVISIBLE);
            topLayout = findViewById(R.id.layout_top);
            // Starts the cover animation chain, which ends by hiding the top layout about 5.5
            // seconds later.
            revealCover(expandImage);
            // Marks every slot as not yet played, so that its first playSlot run uses the
            // transition path.
            for (int i = 0; i < 5; i++) {
                pending[i] = true;
            }
            // Slot setup is handed to PlayImagesSetupRunnable three seconds from here, while the
            // cover chain is still running.
            new Handler().postDelayed(new PlayImagesSetupRunnable(this), 3000);

        } catch (Exception e) {
        }
    }

    /**
     * Expand the cover image, blur it and show the date info, then fade out the top layout
     */
    @SuppressLint("WrongConstant")
    public void revealCover(final ImageView image) {
        try {
            @SuppressLint({"WrongViewCast", "LocalSuppress"})
            int h = image.getHeight();
            // Made visible before animating, because its height is driven directly through its
            // layout params.
            image.setVisibility(View.VISIBLE);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;//screen width
            int height = metrics.heightPixels;//screen height

            // The height grows from half the screen width to the full screen height over 1.5 s,
            // decelerating. On a 1080 x 2340 screen it goes from 540 to 2340 pixels.
            final ValueAnimator animator = ValueAnimator.ofInt(width / 2, height);
            int animationDuration = 1500; //in millis
            // Each frame writes the animated value into the layout height and requests a layout
            // pass so the new height takes effect.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int newHeight = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                    layoutParams.height = newHeight;
                    image.requestLayout();
                }
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(animationDuration);
            animator.start();
            // The listener is attached after start(); onAnimationEnd still fires, because the 1.5
            // s run ends on a later frame.
            animator.addListener(new AnimatorListenerAdapter() {
                               @Override
                               public void onAnimationEnd(Animator animation) {
                                   super.onAnimationEnd(animation);
                                   // Black backdrop behind the cover once it reaches full height.
                                   topLayout.setBackgroundColor(Color.parseColor("#000000"));

                                   // One fade-in instance is started on all three text views, so
                                   // they fade in together over two seconds.
                                   AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                                   fadeIn.setInterpolator(new LinearInterpolator());
                                   fadeIn.setDuration(2000);

                                   dateText.setVisibility(View.VISIBLE);
                                   // An empty location text keeps that line hidden, even though
                                   // the fade-in is started on it.
                                   if (locationText.getText().toString().equalsIgnoreCase("")) {
                                       locationText.setVisibility(View.GONE);
                                   } else {
                                       locationText.setVisibility(View.VISIBLE);
                                   }
                                   noPhotosText.setVisibility(View.VISIBLE);

                                   dateText.startAnimation(fadeIn);
                                   locationText.startAnimation(fadeIn);
                                   noPhotosText.startAnimation(fadeIn);

                                   //Here we perform blurring task
                                   Context context = PlayImagesActivity.this;
                                   View blurredView = new View(context);
                                   blurredView.setTag("b");
                                   // destroyDrawingCache before getDrawingCache forces a fresh
                                   // capture of the enlarged cover. Blurry blurs that capture with
                                   // radius 25 and draws the result back into the same view.
                                   image.setDrawingCacheEnabled(true);
                                   image.destroyDrawingCache();
                                   image.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
                                   Bitmap drawingCache = image.getDrawingCache();
                                   Blurry.with(context).radius(25).from(drawingCache).into(image);
                                   drawingCache.recycle();

                                   // Attached after startAnimation in the same main-thread pass,
                                   // before the fade begins on a later frame.
                                   fadeIn.setAnimationListener(new Animation.AnimationListener() {
                                       @Override
                                       public void onAnimationStart(Animation animation) {
                                       }

                                       @Override
                                       public void onAnimationEnd(Animation animation) {
                                           // Once the texts are fully shown they stay for 1.5 s,
                                           // then the whole top layout fades out over 0.5 s. In
                                           // total that is 1.5 + 2 + 1.5 + 0.5, about 5.5 s from
                                           // the start of revealCover.
                                           new Handler().postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                                                   fadeOut.setInterpolator(new LinearInterpolator());
                                                   fadeOut.setDuration(500);
                                                   topLayout.startAnimation(fadeOut);
                                                   fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                                       @Override
                                                       public void onAnimationStart(Animation animation) {
                                                       }

                                                       @Override
                                                       public void onAnimationEnd(Animation animation) {
                                                           // Takes the cover and its texts out of layout once
                                                           // the fade-out completes.
                                                           topLayout.setVisibility(View.GONE);
                                                           dateText.setVisibility(View.GONE);
                                                           locationText.setVisibility(View.GONE);
                                                           noPhotosText.setVisibility(View.GONE);
                                                           image.setVisibility(View.GONE);
                                                       }

                                                       @Override
                                                       public void onAnimationRepeat(Animation animation) {
                                                       }
                                                   });
                                               }
                                           }, 1500);
                                           // The bottom layout appears as soon as the texts finish
                                           // fading in, before the top layout fades out.
                                           bottomLayout.setVisibility(View.VISIBLE);
                                       }

                                       @Override
                                       public void onAnimationRepeat(Animation animation) {
                                       }
                                   });


                               }
                           }
            );
        } catch (Exception e) {
        }
    }

    /**
     * Initialize slot to play stories in with images and videos once slot has finished and handled according to media type
     */
    @SuppressLint("WrongConstant")
    public void initSlot(final int slot) {
            // Builds a new PhotoView pair for the slot. It then either starts the slot's video or
            // loads the current and following images and queues playSlot. Any exception is
            // swallowed.
            try{
                // An index past the end wraps to 0, and next is the item after it, also wrapped.
                // With 4 items, a slot index of 3 gives next 0.
                if (slotIndex[slot] >= imageList.size()) {
                    slotIndex[slot] = 0;
                }
                int next = slotIndex[slot] + 1;

                if (next >= imageList.size()) next = 0;

                // Two full-size PhotoViews are stacked in the slot layout. frontViews is added last, so
                // it draws on top of backViews.
                backViews[slot] = new PhotoView(this);

                            backViews[slot].setBackgroundColor(Color.BLACK);
                            backViews[slot].setScaleType(ImageView.ScaleType.MATRIX);
                            backViews[slot].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            int slideTime = delays[new Random().nextInt(10)];

                            // Each call adds two new views to layouts[slot].
                            layouts[slot].addView(backViews[slot]);
                            frontViews[slot] = new PhotoView(this);
                            frontViews[slot].setBackgroundColor(Color.BLACK);
                            frontViews[slot].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            frontViews[slot].setScaleType(ImageView.ScaleType.MATRIX);


                            int slideTime2 = delays[new Random().nextInt(10)];

                            layouts[slot].addView(frontViews[slot]);
            // Type 2 marks a video; every other type follows the image path.
            if (imageList.get(slotIndex[slot]).type == 2) {


                // Both image views are centre-cropped with cropping enabled, matching the
                // centre-cropped video.
                backViews[slot].cropEnabled=true;
                frontViews[slot].cropEnabled=true;

                frontViews[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);
                backViews[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);

                videoViews[slot].setVisibility(View.VISIBLE);
                videoViews[slot].setScaleType(TextureVideoView.VideoScaleType.CENTER_CROP);
                videoViews[slot].setDataSource(imageList.get(slotIndex[slot]).path);
                // Only one video is meant to be audible. While activeVideoCount is 1 this slot
                // takes the audio: activeVideoSlot records it and only its view gets full volume.
                // Other visible views are muted unless their index equals activeVideoSlot. The
                // counter keeps growing across calls and is reset only on completion below.
                for (int i = 0; i < videoViews.length; i++) {
                    if (videoViews[i].getVisibility() == View.VISIBLE) {
                        activeVideoCount++;
                        if (activeVideoCount == 1) {
                            videoViews[i].getMediaplayer().setVolume(i == slot ? 1 : 0, i == slot ? 1 : 0);
                            activeVideoSlot = slot;
                        } else {
                            if (activeVideoSlot == i) {
                                videoViews[i].getMediaplayer().setVolume(1, 1);
                            } else
                                videoViews[i].getMediaplayer().setVolume(0, 0);
                        }
                    } else {
                        videoViews[i].getMediaplayer().setVolume(0, 0);
                    }
                }
                // When this slot's video ends, the audio claim is released only if this slot held
                // it. playSlot is then posted so the slot moves to the next item.
                videoViews[slot].getMediaplayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.d("TAG", "onVideoEnd: " + activeVideoSlot + "   " + slot);

                        if (activeVideoSlot >= 0 && activeVideoSlot == slot) {
                            activeVideoCount = 0;
                        }
                        scheduleSlot(slot);
                    }
                });

                // Playback starts from the prepared callback, so nothing plays until the data
                // source set above is ready.
                videoViews[slot].setListener(new TextureVideoView.VideoStateListener() {
                    @Override
                    public void onVideoPrepared() {
                        // start playback as soon as video is ready
                        videoViews[slot].play();
                    }

                    @Override
                    public void onVideoEnded() {

                    }
                });
            } else {


                // Hides the slot's video view for an image item.
                videoViews[slot].setVisibility(View.GONE);
                if (!isFinishing()) {
                    // The current item goes to the back view and the following item to the front
                    // view, each through loadImage.
                    loadImage(imageList.get(slotIndex[slot]).path ,backViews[slot]);

                }
                if (!isFinishing()) {
                    loadImage(imageList.get(next).path ,frontViews[slot]);

                }
                // Both branches post playSlot(slot) on the slot's handler with no delay; the
                // pending flag is cleared by playSlot itself.
                if (!pending[slot]) {
                    scheduleSlot(slot); // schedule after init
                } else {
                    if(slot==0) {
                        h0.postDelayed(runnable0, 0);
                    }else if(slot==1){
                        h1.postDelayed(runnable1, 0);
                    }else if(slot==2){
                        h2.postDelayed(runnable2, 0);
                    }else if(slot==3){
                        h3.postDelayed(runnable3, 0);
                    }else if(slot==4){
                        h4.postDelayed(runnable4, 0);
                    }
                }

            }
        }catch (Exception  e){

        }


    }

    /**
     * Fades the view out using R.anim.fade_out. The path, the view and the loaded fade-in go to
     * PlayImageAnimationListener, which receives the fade-out's callbacks; this method sets no
     * image itself.
     */
    public void loadImage(String path, PhotoView photoView) {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        PlayImageAnimationListener listener=new PlayImageAnimationListener(PlayImagesActivity.this,path,photoView,fadeIn);
        fadeOut.setAnimationListener(listener);
        photoView.startAnimation(fadeOut);
    }
    /**
     * Get index of media which will be expanded in slot
     */
    @SuppressLint("WrongConstant")
    public void playSlot(final int slot) {
        // Each run shows one item in the slot. The next run is triggered by the transition end,
        // the duration timer or video completion, so the slot keeps cycling.
        try{
            // Slots share index, so successive calls from any slot take successive items. On a
            // 3-item list, index 2 gives item 2 and leaves index at 3; the next call maps 3 to
            // item 0 and resets index to 0.
            slotIndex[slot] = index ;
            Log.d("TAG","setdata12: "+slot+"   "+slotIndex[slot]);

            index=index+1;
            if (slotIndex[slot] >= imageList.size()) {
                slotIndex[slot] = 0;
                index=0;
            }
            // 0 or 1. A value of 1 chooses the matrix pan transition; 0 chooses a centre-cropped
            // still held for duration.
            int randomChoice = random.nextInt(2);
            // the first run of a slot always uses the transition
            if (pending[slot]) {
                pending[slot] = false;
                randomChoice = 1;
            }

            Log.d("TAG", "run:==== " + slotIndex[slot] + "   " + randomChoice + "    " + imageList.get(slotIndex[slot]).type);

            // Video handling matches initSlot: the slot's video view plays the item, and its
            // completion posts the next playSlot.
            if (imageList.get(slotIndex[slot]).type == 2) {

                backViews[slot].cropEnabled=true;
                frontViews[slot].cropEnabled=true;

                frontViews[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);
                backViews[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);

                videoViews[slot].setVisibility(View.VISIBLE);
                videoViews[slot].setScaleType(TextureVideoView.VideoScaleType.CENTER_CROP);
                videoViews[slot].setDataSource(imageList.get(slotIndex[slot]).path);
                // Trace starting from activeVideoCount 0, with views 1 and 3 visible and slot 3.
                // View 1 raises the count to 1, is muted, and sets activeVideoSlot to 3. View 3
                // raises the count to 2 and, matching activeVideoSlot, gets full volume.
                for (int i = 0; i < videoViews.length; i++) {
                    if (videoViews[i].getVisibility() == View.VISIBLE) {
                        activeVideoCount++;
                        if (activeVideoCount == 1) {
                            videoViews[i].getMediaplayer().setVolume(i == slot ? 1 : 0, i == slot ? 1 : 0);
                            activeVideoSlot = slot;
                        } else {
                            if (activeVideoSlot == i) {
                                videoViews[i].getMediaplayer().setVolume(1, 1);
                            } else
                                videoViews[i].getMediaplayer().setVolume(0, 0);
                        }
                    } else {
                        videoViews[i].getMediaplayer().setVolume(0, 0);
                    }
                }


                // Releases the audio claim only if this slot held it, then posts the slot's next
                // run.
                videoViews[slot].getMediaplayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.d("TAG", "onVideoEnd: " + activeVideoSlot + "   " + slot);

                        if (activeVideoSlot >= 0 && activeVideoSlot == slot) {
                            activeVideoCount = 0;
                        }
                        scheduleSlot(slot);
                    }
                });

                videoViews[slot].setListener(new TextureVideoView.VideoStateListener() {
                    @Override
                    public void onVideoPrepared() {
                        // start playback as soon as video is ready
                        videoViews[slot].play();
                    }

                    @Override
                    public void onVideoEnded() {
                        Log.d("TAG", "onVideoEnd12333: " + slot);
                    }
                });
            } else {
                Log.d("TAG", "animate1:===== " + imageList.get(slotIndex[slot]).rotation + "   " + count + "  " + slot);

                videoViews[slot].setVisibility(View.GONE);
                // If showFirst[slot] is true, the new image goes to the front view and the back
                // view fades out; if false, the roles are swapped. Either way the receiving view
                // is loaded through loadImage and cross-faded over duration.
                if (showFirst[slot]) {
                    if (randomChoice == 1) {
                        // Matrix scaling lets the PhotoView apply its own pan transition.
                        frontViews[slot].setScaleType(ImageView.ScaleType.MATRIX);
                        backViews[slot].setScaleType(ImageView.ScaleType.MATRIX);

                        if (!isFinishing()) {
                            loadImage(imageList.get(slotIndex[slot]).path , frontViews[slot]);
                        }

                        crossFade(frontViews[slot], backViews[slot]);
                        int rand = delays[new Random().nextInt(7)];

                        // The transition starts 1.5 s after the cross-fade begins, and its end
                        // calls playSlot directly. On this path the time an image stays is set by
                        // the transition rather than by duration.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frontViews[slot].startTransition();
                            }
                        }, 1500);

                        frontViews[slot].setTransitionListener(new PhotoView.TransitionListener() {
                            @Override
                            public void onTransitionEnd(Transition event) {

                                playSlot(slot);
                            }

                            @Override
                            public void onTransitionStart(Transition event) {

                            }
                        });

                    } else {

                        // Centre-cropped still image. The slot's handler runs playSlot again after
                        // duration, 5000 ms by default.
                        backViews[slot].cropEnabled=true;
                        frontViews[slot].cropEnabled=true;

                        frontViews[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);
                        backViews[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);

                        if (!isFinishing()) {
                            loadImage(imageList.get(slotIndex[slot]).path ,frontViews[slot]);
                        }

                        crossFade(frontViews[slot], backViews[slot]);

                        if (slot == 0) {
                            h0.postDelayed(runnable0, duration);
                        } else if (slot == 1) {
                            h1.postDelayed(runnable1, duration);
                        } else if (slot == 2) {
                            h2.postDelayed(runnable2, duration);
                        } else if (slot == 3) {
                            h3.postDelayed(runnable3, duration);
                        } else if (slot == 4) {
                            h4.postDelayed(runnable4, duration);
                        }
                    }
                } else {
                    // The same two paths with the view roles swapped: backViews receives the image
                    // and frontViews fades out.
                    if (randomChoice == 1) {
                        frontViews[slot].setScaleType(ImageView.ScaleType.MATRIX);
                        backViews[slot].setScaleType(ImageView.ScaleType.MATRIX);

                        if (!isFinishing()) {
                            loadImage(imageList.get(slotIndex[slot]).path ,backViews[slot]);
                        }

                        crossFade(backViews[slot], frontViews[slot]);
                        int rand = delays[new Random().nextInt(7)];


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backViews[slot].startTransition();
                            }
                        }, 1500);


                        backViews[slot].setTransitionListener(new PhotoView.TransitionListener() {
                            @Override
                            public void onTransitionEnd(Transition event) {

                                playSlot(slot);
                            }

                            @Override
                            public void onTransitionStart(Transition event) {

                            }
                        });

                    } else {
                        backViews[slot].cropEnabled=true;
                        frontViews[slot].cropEnabled=true;

                        frontViews[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);
                        backViews[slot].setScaleType(ImageView.ScaleType.CENTER_CROP);

                        if (!isFinishing()) {
                            loadImage(imageList.get(slotIndex[slot]).path ,backViews[slot]);
                        }

                        crossFade(backViews[slot], frontViews[slot]);

                        if (slot == 0) {
                            h0.postDelayed(runnable0, duration);
                        } else if (slot == 1) {
                            h1.postDelayed(runnable1, duration);
                        } else if (slot == 2) {
                            h2.postDelayed(runnable2, duration);
                        } else if (slot == 3) {
                            h3.postDelayed(runnable3, duration);
                        } else if (slot == 4) {
                            h4.postDelayed(runnable4, duration);
                        }
                    }


                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Posts playSlot for the slot on its own handler with zero delay, so it runs on a later pass
     * of the looper rather than inside the caller's callback. Slots outside 0 to 4 are ignored.
     */
    public void scheduleSlot(final int slot) {
        if(slot==0) {
            h0.postDelayed(runnable0, 0);
        }else if(slot==1){
            h1.postDelayed(runnable1, 0);
        }else if(slot==2){
            h2.postDelayed(runnable2, 0);
        }else if(slot==3){
            h3.postDelayed(runnable3, 0);
        }else if(slot==4){
            h4.postDelayed(runnable4, 0);
        }
    }

    /**
     * Animates alpha from each view's current value, the incoming view to 1 and the outgoing view
     * to 0, together over duration. With the 5000 ms default, both fades take five seconds.
     */
    public void crossFade(PhotoView incoming, PhotoView outgoing) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(incoming, "alpha", 1f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(outgoing, "alpha", 0f);
        animatorSet.playTogether(fadeIn, fadeOut);
        animatorSet.setDuration(duration);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                }
        );
    }

    /**
     * Stop and release video views when play images activity is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every slot's video view and drops the reference to it.
        for (int i = 0; i < videoViews.length; i++) {
            videoViews[i].stop();
            videoViews[i] = null;
        }
    }

    /**
     * Each runnable calls playSlot for a fixed slot and is posted on the handler with the same
     * number.
     */
    public Runnable runnable0, runnable1, runnable2, runnable3, runnable4;

    /**
     * Field initializers run before this body, so these assignments replace the arrays with fresh
     * ones of the same sizes. The handlers are created here, so they bind to the looper of the
     * thread constructing the activity.
     */
    public PlayImagesActivity() {
        pending = new boolean[5];
        h0 = new Handler();
        h1 = new Handler();
        h2 = new Handler();
        h3 = new Handler();
        h4 = new Handler();
        showFirst = new boolean[5];
        backViews = new PhotoView[5];
        frontViews = new PhotoView[5];
        layouts = new RelativeLayout[5];
        slotIndex = new int[5];
        random = new Random();
        // The runnables are built here because they call playSlot on this instance.
        runnable0 = new Runnable() {
            @Override
            public void run() {
                playSlot(0);
            }
        };
        runnable1 = new Runnable() {
            @Override
            public void run() {
                playSlot(1);

            }
        };
        runnable2 = new Runnable() {
            @Override
            public void run() {
                playSlot(2);

            }
        };
        runnable3 = new Runnable() {
            @Override
            public void run() {
                playSlot(3);

            }
        };
        runnable4 = new Runnable() {
            @Override
            public void run() {
                playSlot(4);

            }
        };
        videoViews = new TextureVideoView[5];
    }


}
