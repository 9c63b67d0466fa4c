/*
 * Shows one moment's media as a three-column asymmetric grid under a header with a title, an
 * optional date line, image and video counts and a cover image. The list comes from the static
 * mediaItems, which a caller fills, usually through setMediaItems, before starting the screen. The
 * "date" and "count" intent extras and the string SortPrefs keeps for that date decide the header
 * text. onCreate builds the toolbar, header, grid and play button. onResume then recounts images
 * and videos from the list, writes the counts back to LoadDataService.bucketCounts and reloads the
 * title and cover.
 */
package com.smart.iphone.gallary.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.gallery.adapter.ParticularMomentAdapter;
import com.melnykov.fab.FloatingActionButton;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.customeview.CustomAsymmetricGrid;
import com.smart.iphone.gallary.services.LoadDataService;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import model.MediaItem;
import app.gallery.SortPrefs;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Particular Moment Details Collage Activity
 */
public class ParticularMomentDataActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate, onResume and
     * the play button all read it and never copy it.
     */
    public static ArrayList<MediaItem> mediaItems;
    public Toolbar toolbar;
    public CustomAsymmetricGrid gridView;
    public ParticularMomentAdapter adapter;
    public FloatingActionButton playButton;
    public TextView momentDateView, titleView, imageCountView, videoCountView;
    public ViewGroup headerView;
    public ImageView coverImage;
    /**
     * count arrives as "images,videos" text, for example "12,3"; date must contain a "/" because
     * the title code reads the part after it.
     */
    public String count = "", date = "";

    /**
     * Stores the list as given and stamps each item with a random square span and its index, so
     * the grid's pattern differs on each call.
     */
    public void setMediaItems(ArrayList<MediaItem> items) {
        mediaItems = items;

        for (int i = 0; i < mediaItems.size(); i++) {
            int span = 1;
            // Math.random() is in [0,1), so a draw below 0.2 happens with a one-in-five chance.
            if (Math.random() < 0.2f) {
                span = 2; // about one in five items spans 2x2
            }

            // set spans
            final MediaItem item = mediaItems.get(i);
            item.columnSpan = span; // grid columns
            item.rowSpan = span; // grid rows

            item.position = i;
        }
    }

    /**
     * The whole body sits in one try, so a missing extra, a null mediaItems or a date without "/"
     * is printed and leaves the screen only partly built instead of crashing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particular_moment_data);

        try {
            date = getIntent().getStringExtra("date");
            // Index [1] of this value is read unguarded below, so a count without a comma throws
            // into the outer catch.
            count = getIntent().getStringExtra("count");


            toolbar = findViewById(R.id.particular_moment_data_toolbar);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


            Typeface font = null;
            // Searches the toolbar's children for the TextView showing the activity title and
            // styles only that one; the font is loaded again for each TextView checked until the
            // match.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View view = toolbar.getChildAt(i);
                if (view instanceof TextView) {
                    TextView txt = ((TextView) view);
                    font = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.ProductSansBold));
                    if (txt.getText().equals(getTitle())) {
                        txt.setTypeface(font);
                        txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                        txt.setTextSize(18f);
                        break;
                    }
                }
            }

            toolbar.setNavigationIcon(R.drawable.back_white);

            playButton = findViewById(R.id.btn_play);
            gridView = findViewById(R.id.asymmetric_gridView);
            // With three columns, an item of span 2 takes two of them and two rows.
            gridView.setRequestedColumnCount(3);

            // attach the play button's scroll listener to the grid
            playButton.attachToListView(gridView, null, null);
            // Plays this moment, as a tap on it in the moments list does.
            playButton.setOnClickListener(view -> {
                // The player gets the same list object through its static field, plus the date as
                // an extra.
                PlayImagesActivity.imageList = mediaItems;
                startActivity(new Intent(this, PlayImagesActivity.class).putExtra("date", date));
            });

            adapter = new ParticularMomentAdapter(this.getApplicationContext(), mediaItems);

            // The grid is passed only so the header gets matching layout params; false keeps it
            // unattached until addHeaderView.
            headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.list_header, gridView, false);
            titleView = headerView.findViewById(R.id.txt_title);
            momentDateView = headerView.findViewById(R.id.txt_moment_date);

            imageCountView = headerView.findViewById(R.id.txt_no_image_count);
            videoCountView = headerView.findViewById(R.id.txt_no_video_count);

            // The saved string is empty, a title, or "title,subtitle".
            String connectString = SortPrefs.getConnectString(ParticularMomentDataActivity.this, date);

            if (!connectString.equalsIgnoreCase("")) {
                // Pattern.quote makes the comma a literal split; split also drops trailing empty
                // parts, so "Trip," gives one part and takes the else branch.
                String[] titleParts = connectString.split(Pattern.quote(","));

                if (titleParts.length == 2) {
                    if (!titleParts[1].equalsIgnoreCase("")) {
                        momentDateView.setVisibility(View.VISIBLE);
                        // Example: "Trip,Beach" with date "a/b" shows "Beach on b".
                        momentDateView.setText(titleParts[1] + " on " + date.split(Pattern.quote("/"))[1]);
                    }

                    titleView.setText("" + titleParts[0]);
                    getSupportActionBar().setTitle("" + titleParts[0]);
                } else {
                    titleView.setText("" + titleParts[0]);
                    getSupportActionBar().setTitle("" + titleParts[0]);
                    momentDateView.setVisibility(View.GONE);
                }

            } else {
                // These titles are replaced by the full date a few lines down, so the full date is
                // what shows.
                titleView.setText("" + date.split(Pattern.quote("/"))[1]);
                getSupportActionBar().setTitle("" + date.split(Pattern.quote("/"))[1]);

                momentDateView.setVisibility(View.GONE);
                titleView.setText("" + date);
                getSupportActionBar().setTitle("" + date);

                momentDateView.setVisibility(View.GONE);
            }

            // Example: "3,0" gives "3 image" and an empty video label, because a video count of
            // "0" is blanked.
            String[] imageAndVideoCount = count.split(Pattern.quote(","));

            imageCountView.setText(imageAndVideoCount[0] + " image");

            if (!imageAndVideoCount[1].equalsIgnoreCase("0")) {
                videoCountView.setText(imageAndVideoCount[1] + " video");
            } else {
                videoCountView.setText("");
            }

            try {
                coverImage = headerView.findViewById(R.id.cover_image);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips adding the header and setting the adapter.
                return;
            }
            try {
                // false makes the header unselectable; a failure is printed and the grid is still
                // set up.
                gridView.addHeaderView(headerView, null, false);
            } catch (Exception e) {
                System.out.println("=>Header error" + e.getMessage());
            }

            try {
                // The library adapter wraps ours and lays items out by their columnSpan and
                // rowSpan.
                gridView.setAdapter(new com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter(this, gridView, adapter));
                gridView.setAllowReordering(true);

                int perThird = mediaItems.size() / 3;
                // The cover is item size % (size / 3): 10 items give 10 % 3 = 1, 9 items give 0;
                // under 3 items the divisor would be 0, so item 0 is used, and an empty list
                // throws into the catch.
                int coverIndex = perThird > 0 ? mediaItems.size() % perThird : 0;

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                ViewGroup.LayoutParams params = coverImage.getLayoutParams();


                // The params object is changed in place without setLayoutParams, so the new height
                // applies on the next layout pass.
                params.height = (int) (metrics.heightPixels / 2.5);

                Glide.with(getApplicationContext()).load(mediaItems.get(coverIndex).path).apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(coverImage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate too, so the counts shown come from the list itself, replacing those
        // from the "count" extra.
        super.onResume();
        try {
            String connectString = SortPrefs.getConnectString(ParticularMomentDataActivity.this, date);

            if (!connectString.equalsIgnoreCase("")) {
                String[] titleParts = connectString.split(Pattern.quote(","));

                if (titleParts.length == 2) {
                    if (!titleParts[1].equalsIgnoreCase("")) {
                        momentDateView.setVisibility(View.VISIBLE);
                        momentDateView.setText(titleParts[1] + " on " + date.split(Pattern.quote("/"))[1]);
                    }

                    titleView.setText("" + titleParts[0]);
                    getSupportActionBar().setTitle("" + titleParts[0]);
                } else {
                    titleView.setText("" + titleParts[0]);
                    getSupportActionBar().setTitle("" + titleParts[0]);
                    momentDateView.setVisibility(View.GONE);
                }

                int imageCount = 0;
                int videoCount = 0;

                // Type 1 counts as an image; any other type counts as a video.
                for (int i = 0; i < mediaItems.size(); i++) {
                    if (mediaItems.get(i).type == 1)
                        imageCount++;
                    else
                        videoCount++;
                }
                // Example: four type-1 items and two others store "4,2" under this date.
                LoadDataService.bucketCounts.put(date, imageCount + "," + videoCount);
                imageCountView.setText(imageCount + " image");

                if (videoCount != 0)
                    videoCountView.setText(videoCount + " video");
                else
                    videoCountView.setText("");

            } else {
                int imageCount = 0;
                int videoCount = 0;

                for (int i = 0; i < mediaItems.size(); i++) {
                    if (mediaItems.get(i).type == 1)
                        imageCount++;
                    else
                        videoCount++;
                }

                LoadDataService.bucketCounts.put(date, imageCount + "," + videoCount);

                imageCountView.setText(imageCount + " image");
                if (videoCount != 0)
                    videoCountView.setText(videoCount + " video");
                else
                    videoCountView.setText("");
                // Without a saved string this branch leaves the title as the part after "/", not
                // the full date onCreate ended with.
                titleView.setText("" + date.split(Pattern.quote("/"))[1]);
                getSupportActionBar().setTitle("" + date.split(Pattern.quote("/"))[1]);
                momentDateView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try, so a failure in the title code above still lets the adapter and cover
        // refresh.
        try {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            int perThird = mediaItems.size() / 3;
            // Same cover rule as onCreate, so the cover only changes if the list size changed.
            int coverIndex = perThird > 0 ? mediaItems.size() % perThird : 0;

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.height = (int) (metrics.heightPixels / 2.5);

            Glide.with(getApplicationContext()).
                    load(mediaItems.get(coverIndex).path).
                    apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(coverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes every menu item; the toolbar home button goes back to the moments list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
