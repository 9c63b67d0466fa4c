/*
 * Shows favourite media items full screen in a swipeable pager and acts on whichever page is
 * current: edit, share, rename, copy, move, hide into a private folder, print, set as, brightness,
 * favourite toggle and a details sheet. The static mediaItems list, filled before launch, feeds
 * the pager, the menu and every action, each of which reads the item at
 * viewPager.getCurrentItem(). Actions that leave the screen start other activities with request
 * codes that onActivityResult matches to change the list, show a toast or continue a hide. Hiding
 * runs off the UI thread in HideImagesTask, which moves the file, records its old path in
 * preferences and then drops the item from the shared lists. Back and an emptied list after a move
 * return isUpdate through finishWithResult so the caller knows whether to reload.
 */
package com.smart.iphone.gallary.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;
import androidx.viewpager.widget.ViewPager;

import app.gallery.adapter.FullImageAdapter;
import listener.ItemClickListener;
import databinding.FullImageViewBinding;
import app.gallery.listeners.FavBackListener;
import app.gallery.listeners.FavCancelListener;
import app.gallery.listeners.FavDeleteListener;
import app.gallery.listeners.FavInfoClickListener;
import app.gallery.listeners.FavPageChangeListener;
import app.gallery.listeners.FavShareListener;
import app.gallery.listeners.FavSlideshowListener;
import app.gallery.listeners.FavUnfavouriteListener;
import app.gallery.listeners.FavRenameListener;
import model.MediaItem;
import app.gallery.AppFlags;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings("ALL")
public class FavFullImageViewActivity extends AppCompatActivity implements ItemClickListener {

    /**
     * Shared list the caller must set before starting this screen, since onCreateOptionsMenu calls
     * size() on it with no guard. It is handed to the adapter, and each later add or remove here
     * is followed by notifyDataSetChanged so the pager matches it.
     */
    public static ArrayList<MediaItem> mediaItems;
    /**
     * Formats sizes with at most two decimals and no trailing zeros, so 1.456 gives "1.46" and 2.0
     * gives "2".
     */
    public static final DecimalFormat SIZE_FORMAT = new DecimalFormat("#.##");
    public FullImageViewBinding binding;
    public ViewPager viewPager;
    public FullImageAdapter adapter;
    public Handler handler = new Handler();
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    public RelativeLayout bottomLayout;
    public LinearLayout cropLayout;
    public LinearLayout slideshowLayout;
    public LinearLayout deleteLayout;
    /**
     * Set by a crop result, a finished hide or the result of a move or copy, and sent back by
     * finishWithResult.
     */
    public boolean isUpdate = false;
    public Toolbar toolbar;
    /**
     * Page index from the "position" extra; it picks both the first page shown and the item whose
     * date fills the toolbar title.
     */
    public int startPosition = 0;
    /**
     * Menu from the last onCreateOptionsMenu run that found a non-empty list.
     */
    public Menu optionsMenu;

    static {
        new Gson();
    }

    public FavFullImageViewActivity() {
        new TypeToken<List<MediaItem>>() {
        };
    }

    /**
     * Used by back and by a move or copy result that empties the list; the result code is
     * RESULT_OK in both cases.
     */
    public void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("isUpdate", isUpdate);
        // The caller reads "isUpdate" to decide whether to reload its data.
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * mediaItems must already be set here, because the adapter, the title and the menu all read it
     * during start-up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FullImageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // Defaults to the first page when the caller sends no "position".
        startPosition = intent.getIntExtra("position", 0);
        toolbar = findViewById(R.id.full_view_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Restyles only the first toolbar TextView whose text equals the activity title, then
        // stops; other children keep their style.
        int count = toolbar.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.ProductSansBold));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(typeface);
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tv.setTextSize(18);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        toolbar.setNavigationIcon(R.drawable.back_blue);
        Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.back_blue);
        unwrappedDrawable.setColorFilter(getResources().getColor(R.color.purple_200), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(unwrappedDrawable);
        try {
            toolbar.setOverflowIcon(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager = findViewById(R.id.full_imageview_viewpager);
        bottomLayout = findViewById(R.id.bottom_layout);
        // The pager is backed by the shared list and opens on startPosition.
        adapter = new FullImageAdapter(this, mediaItems, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);
        slideshowLayout = findViewById(R.id.layout_slideshow);
        cropLayout = findViewById(R.id.layout_crop);
        deleteLayout = findViewById(R.id.layout_delete);
        try {
            // dateModified holds seconds as text, so it is multiplied by 1000 for milliseconds. A
            // non-numeric value or an index past the list end lands in the catch and leaves the
            // empty title set above.
            java.util.Calendar cal = java.util.Calendar.getInstance(Locale.ENGLISH);
            long time = Long.parseLong(mediaItems.get(startPosition).dateModified);
            cal.setTimeInMillis(time * 1000);
            String hourMinute = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", cal).toString().split(" ")[1];
            String day = (String) android.text.format.DateFormat.format("dd", cal);
            String month = (String) android.text.format.DateFormat.format("MMM", cal);
            Date updateTime = new Date(time * 1000);
            // The title gets the two-digit day and short month name, and the subtitle a 12-hour
            // time with its AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            String formattedDate = sdf.format(updateTime);
            String dateStr = day + " " + month;
            toolbar.setTitle("" + dateStr);
            toolbar.setSubtitle(formattedDate);
            toolbar.setTitleMarginStart(170);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebuilds the menu so onCreateOptionsMenu can match it to the current item's type and
        // favourite state.
        invalidateOptionsMenu();
        handler.postDelayed(hideRunnable, 1000);
        // Each listener receives this activity, so it can reach the pager, the shared list and the
        // public methods here.
        toolbar.setNavigationOnClickListener(new FavBackListener(this));
        binding.layoutDetails.setOnClickListener(new FavInfoClickListener(this));
        binding.layoutFavourite.setOnClickListener(new FavUnfavouriteListener(this));
        viewPager.addOnPageChangeListener(new FavPageChangeListener(this));
        slideshowLayout.setOnClickListener(new FavSlideshowListener(this));
        deleteLayout.setOnClickListener(new FavDeleteListener(this));
        cropLayout.setOnClickListener(new FavShareListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image, menu);
        // Delete and one of the share entries are always hidden on this screen.
        menu.findItem(R.id.menu_delete).setVisible(false);
        menu.findItem(R.id.menu_facebookShare).setVisible(false);
        // An empty list, for example after the last item was unfavourited or hidden, closes the
        // screen instead of setting up the menu.
        if (mediaItems.size() != 0) {
            // Type 2 items lose edit, set-as, print and the crop and slideshow bars; any other
            // type gets them all back, so the choice is redone each time the menu is rebuilt.
            if (mediaItems != null && mediaItems.get(viewPager.getCurrentItem()).type == 2) {
                cropLayout.setVisibility(View.GONE);
                slideshowLayout.setVisibility(View.GONE);
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_set_as).setVisible(false);
                menu.findItem(R.id.menu_print).setVisible(false);
            } else {
                cropLayout.setVisibility(View.VISIBLE);
                slideshowLayout.setVisibility(View.VISIBLE);
                menu.findItem(R.id.menu_edit).setVisible(true);
                menu.findItem(R.id.menu_set_as).setVisible(true);
                menu.findItem(R.id.menu_print).setVisible(true);
            }
            final MenuItem favouriteItem = menu.findItem(R.id.menu_fav);
            try {
                // A favourite shows the un-favourite icon and title; if the lookup throws, the
                // plain favourite icon is shown and the title stays as inflated.
                if (FavoritePrefs.isFavorite(getApplicationContext(), mediaItems.get(viewPager.getCurrentItem()).path)) {
                    favouriteItem.setIcon(R.drawable.un_fav);
                    favouriteItem.setTitle(R.string.title_un_favourite);
                } else {
                    favouriteItem.setIcon(R.drawable.fav);
                    favouriteItem.setTitle(R.string.title_favourite);
                }
            } catch (Exception e) {
                favouriteItem.setIcon(R.drawable.fav);
            }
            optionsMenu = menu;
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit:
                File editFile = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                Uri contentUri = null;
                // From Android N on, a FileProvider URI under the package name plus ".provider" is
                // used, falling back to the raw file URI if that lookup throws; older versions use
                // the file URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", editFile);
                    } catch (Exception e) {
                        contentUri = Uri.fromFile(editFile);
                    }
                } else {
                    contentUri = Uri.fromFile(editFile);
                }
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setDataAndType(contentUri, "image/*");
                // Lets the chosen editor read the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, null));
                return true;
            case R.id.menu_moveto:
                // Move puts the current item into GalleryState.completedTasks as its only entry
                // and sets isReady before ImageCopyPasteActivity starts; its result comes back
                // under 1010. Type 1 opens it on the photos filter, any other type on the video
                // filter.
                GalleryState.isReady = true;
                GalleryState.completedTasks = new ArrayList<>();
                GalleryState.completedTasks.add(mediaItems.get(viewPager.getCurrentItem()));
                Intent moveIntent = new Intent(this, ImageCopyPasteActivity.class);
                moveIntent.putExtra("selectedFilter", mediaItems.get(viewPager.getCurrentItem()).type == 1 ? getString(R.string.title_photos) : getString(R.string.title_video));
                startActivityForResult(moveIntent, 1010);
                return true;
            case R.id.menu_moveto_secure:
                // Hiding needs both the security-question flag and a stored PIN. Missing either
                // offers SecurityQuestion setup first, and its RESULT_OK under request 1002
                // continues the hide in onActivityResult.
                boolean isQuestionSet = FavoritePrefs.getBooleanPref(getApplicationContext(), GalleryState.securityQuestionKey);
                String pin = FavoritePrefs.getStringPref(getApplicationContext(), "passwordpin");
                if (!isQuestionSet || pin == null) {
                    // create the listener for OK button
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getApplicationContext(), SecurityQuestion.class);
                            i.putExtra("set_secure_pin", true);
                            startActivityForResult(i, 1002);
                            dialog.dismiss();
                        }
                    };
                    // create the listener for CANCEL button
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Set your security lock for hide photos !").setCancelable(true).setPositiveButton("Yes", okListener).setNegativeButton("No", cancelListener).create().show();
                } else {
                    moveToHidden();
                }
                return true;
            case R.id.menu_copyto:
                // Copy fills pendingTasks rather than completedTasks and sets isRunning after the
                // activity starts; it shares request code 1010 with move, so both use the same
                // result branch.
                GalleryState.pendingTasks = new ArrayList<>();
                GalleryState.pendingTasks.add(mediaItems.get(viewPager.getCurrentItem()));
                Intent copyIntent = new Intent(this, ImageCopyPasteActivity.class);
                copyIntent.putExtra("selectedFilter", mediaItems.get(viewPager.getCurrentItem()).type == 1 ? getString(R.string.title_photos) : getString(R.string.title_video));
                startActivityForResult(copyIntent, 1010);
                GalleryState.isRunning = true;
                return true;
            case R.id.menu_share:
                try {
                    File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                    Uri uri = null;
                    // Unlike edit and set-as, a failing FileProvider lookup here is not retried
                    // with a file URI; the exception ends the share inside the catch.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // Type 1 is shared as an image, every other type as video.
                    if (mediaItems.get(viewPager.getCurrentItem()).type == 1)
                        share.setType("image/*");
                    else
                        share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request 1001 shows a success toast only when the chooser returns RESULT_OK.
                    startActivityForResult(Intent.createChooser(share, "Choose one..."), 1001);
                } catch (Exception e) {
                }
                return true;
            case R.id.menu_copypath:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clipboard receives the item's plain file path as text.
                ClipData clip = ClipData.newPlainText("Text Copied", mediaItems.get(viewPager.getCurrentItem()).path);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copy path Sucessfully", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.menu_info:
                showImageDetails();
                return true;
            case R.id.menu_rename:
                // The position is taken once and handed to FavRenameListener along with the old
                // name and its extension; nothing happens if it is past the list end.
                final int position = viewPager.getCurrentItem();
                if (mediaItems != null && mediaItems.size() > position) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FavFullImageViewActivity.this);
                    View view = FavFullImageViewActivity.this.getLayoutInflater().inflate(R.layout.custom_dialog, null);
                    builder.setView(view);
                    final EditText edittext = view.findViewById(R.id.edit1);
                    File oldFile = new File(mediaItems.get(position).path);
                    final String fileName = oldFile.getName();
                    // ext is the text after the last dot, and the field is filled with the text
                    // before the last dot. So "a.b.jpg" gives the field "a.b" and ext "jpg". A name
                    // with no dot gives index -1 + 1 = 0, so ext becomes the whole name.
                    final String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                    // The regex removes only the last dot and what follows, matching ext; a name
                    // with no dot is left whole in the field.
                    edittext.setText(fileName.replaceFirst("\\.[^.]*$", ""));
                    // Puts the cursor at the end of the prefilled name.
                    edittext.setSelection(edittext.length());
                    builder.setTitle("Rename");
                    builder.setPositiveButton("Done", new FavRenameListener(this, edittext, position, fileName, ext));
                    builder.setNegativeButton("Cancel", new FavCancelListener(this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                return true;
            case R.id.menu_bright:
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // The item's checked state records whether full brightness (1F) is in force; the
                // change applies only once the edited params are set back on the window.
                if (item.isChecked()) {
                    item.setChecked(false);
                    params.screenBrightness = params.buttonBrightness / 255;
                } else {
                    item.setChecked(true);
                    params.screenBrightness = 1F;
                }
                this.getWindow().setAttributes(params);
                return true;
            case R.id.menu_set_as:
                File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    } catch (Exception e) {
                        imageUri = Uri.fromFile(file);
                    }
                } else {
                    imageUri = Uri.fromFile(file);
                }
                // ACTION_ATTACH_DATA lets the user pick an app to use the image, such as for
                // wallpaper; request 1000 shows the wallpaper toast on RESULT_OK.
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.addCategory(Intent.CATEGORY_DEFAULT);
                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                attachIntent.setDataAndType(imageUri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                startActivityForResult(Intent.createChooser(attachIntent, "Set as:"), 1000);
                return true;

            case R.id.menu_fav:
                try {
                    // On this favourites screen the item is unfavourited if it still is one and
                    // then removed from the list; rebuilding the menu afterwards closes the screen
                    // when nothing is left.
                    if (FavoritePrefs.isFavorite(getApplicationContext(), mediaItems.get(viewPager.getCurrentItem()).path)) {
                        FavoritePrefs.setFavorite(getApplicationContext(), mediaItems.get(viewPager.getCurrentItem()).path, false);
                        Toast.makeText(FavFullImageViewActivity.this, R.string.unfavourite_successfully, Toast.LENGTH_SHORT).show();
                    }
                    mediaItems.remove(viewPager.getCurrentItem());
                    adapter.notifyDataSetChanged();
                    invalidateOptionsMenu();
                } catch (Exception e) {
                }
                return true;
            case R.id.menu_print:
                try {
                    // The bitmap is decoded from the file path and scaled to fit the page; any
                    // exception ends the action without printing.
                    PrintHelper printHelper = new PrintHelper(FavFullImageViewActivity.this);
                    printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    Bitmap bitmap = BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path);
                    printHelper.printBitmap("droids.jpg - test print", bitmap);
                } catch (Exception e) {
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 69 carries a crop result: the cropped file becomes a new type 1 item at index 0,
        // is passed to LoadDataService and announced to the media scanner. A missing extra or path
        // lands in the catch.
        if (requestCode == 69) {
            try {
                final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                File croppedFile = new File(resultUri.getPath());
                AppFlags.isLoading = true;
                isUpdate = true;
                MediaItem newMediaItem = new MediaItem();
                newMediaItem.type = 1;
                newMediaItem.path = croppedFile.getPath();
                newMediaItem.name = croppedFile.getName();
                newMediaItem.dateModified = String.valueOf(croppedFile.lastModified());
                mediaItems.add(0, newMediaItem);
                LoadDataService.addTodayImage(croppedFile);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                sendBroadcast(mediaScanIntent);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After the PIN setup returns OK, UnlockWaitTask waits on the thread pool for
        // GalleryState.isLocked and then hides the current item.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                UnlockWaitTask task = new UnlockWaitTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        if (requestCode == 1010) {
            if (resultCode == RESULT_OK) {
                isUpdate = data.getBooleanExtra("isUpdate", false);
                // A moved file has left its path, so its page goes.
                mediaItems.removeIf(moved -> !new File(moved.path).exists());
                adapter.notifyDataSetChanged();
                // With no items left the screen closes and reports isUpdate to its caller.
                if (mediaItems.size() == 0) {
                    finishWithResult();
                }
            }
        }
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.set_wallpaper_successfully, Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.share_successfully, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back sets the app-wide refresh flag before returning the result, which no other exit
        // here does.
        AppFlags.isRefreshing = true;
        finishWithResult();
    }

    public void hideLayout(View view) {
        // Slides the view up by its own height over 500 ms; the view is set GONE right after the
        // animation starts rather than when it ends.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    public void showTopLayout(View view) {
        toolbar.setVisibility(View.VISIBLE);
        // The toolbar is made visible first, then slides in from one toolbar height above;
        // setFillAfter keeps it at the end position.
        TranslateAnimation animate = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        toolbar.startAnimation(animate);
    }

    @Override
    public void onItemClick(int position) {
        // Both branches wait 10 ms and turn the pager background black; only when the bottom bar
        // is visible does it also slide down by its height and cancel any pending hideRunnable.
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setBackgroundColor(Color.BLACK);
                }
            }, 10);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setBackgroundColor(Color.BLACK);
                    TranslateAnimation animate = new TranslateAnimation(0, 0, 0, bottomLayout.getHeight());
                    animate.setDuration(500);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    bottomLayout.startAnimation(animate);

                    handler.removeCallbacks(hideRunnable);
                }
            }, 10);
        }
    }

    public final void showImageDetails() {
        try {
            // Builds a bottom-anchored dialog with a transparent background and the
            // DialogSlideAnim theme, which back or an outside touch can dismiss.
            Dialog dialog = new Dialog(new ContextThemeWrapper(FavFullImageViewActivity.this, R.style.DialogSlideAnim));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setContentView(R.layout.dialog_detail);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView txtTitle = dialog.findViewById(R.id.txt_title);
            TextView txtPath = dialog.findViewById(R.id.txt_path);
            TextView txtMimeType = dialog.findViewById(R.id.txt_mime_type);
            TextView txtSize = dialog.findViewById(R.id.txt_file_size);
            MediaItem currentItem = mediaItems.get(viewPager.getCurrentItem());
            txtTitle.setText(currentItem.name + "");
            txtPath.setText(currentItem.path + "");
            String path = mediaItems.get(viewPager.getCurrentItem()).path;
            File file = new File(path);
            if (file.isFile()) {
                // The MIME text is the type prefix plus the second dot-separated piece of the
                // name, so "IMG_1.jpg" gives "image/jpg". A name with no dot throws, and the catch
                // below means no dialog appears.
                if (mediaItems.get(viewPager.getCurrentItem()).type == 1)
                    txtMimeType.setText("image/" + file.getName().split(Pattern.quote("."))[1]);
                else
                    txtMimeType.setText("video/" + file.getName().split(Pattern.quote("."))[1]);
                String fileSize, fileSizeSuffix;
                // Sizes above 1024 * 1024 bytes show as MB and above 1024 as KB. 1536 bytes gives
                // "1.5 KB"; exactly 1048576 bytes is not above the MB limit, so it shows "1024
                // KB".
                double size = file.length();
                if (size > (1024 * 1024)) {
                    fileSizeSuffix = " MB";
                    fileSize = SIZE_FORMAT.format(size / (1024 * 1024));
                } else if (size > 1024) {
                    fileSizeSuffix = " KB";
                    fileSize = "" + SIZE_FORMAT.format(size / 1024);
                } else {
                    fileSizeSuffix = " Byte";
                    fileSize = SIZE_FORMAT.format(size);
                }
                txtSize.setText(fileSize + fileSizeSuffix);
                dialog.show();
            } else {
                // A path that is not a regular file ends in the catch, so the dialog is never
                // shown.
                throw new IllegalArgumentException("Expected a file");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies in 1 KB chunks, creating or overwriting the target, and returns true after a full
     * copy. It returns false without opening anything when both files resolve to the same absolute
     * path. Open and read or write errors go to the caller.
     */
    public boolean copyFile(File from, File to) throws IOException {
        if (from.getAbsolutePath().equals(to.getAbsolutePath())) {
            // nothing to copy when source and target are the same file
            return false;
        }
        FileInputStream inStream = new FileInputStream(from);
        FileOutputStream outStream = new FileOutputStream(to);
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 at end of file, which ends the loop.
        while ((len = inStream.read(buffer)) > 0) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        outStream.close();
        return true;
    }

    /**
     * Hides only the current item: it makes sure the hidden directory exists, then hands a
     * one-item list to HideImagesTask on the default serial executor.
     */
    public void moveToHidden() {
        final ArrayList<MediaItem> itemList = new ArrayList<>();
        itemList.add(mediaItems.get(viewPager.getCurrentItem()));
        File dirExternal = new File(GalleryState.externalPhotoDir);
        if (dirExternal.exists() && dirExternal.isDirectory()) {
            System.out.println("Directory exist");
        } else {
            try {
                dirExternal.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (itemList.size() > 0) {
            HideImagesTask task = new HideImagesTask(itemList);
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }

    // Waits in the background until the secure PIN setup has finished, then hides the current item
    public class UnlockWaitTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Spins until GalleryState.isLocked becomes true, then clears it so the next wait
            // starts from false.
            while (!GalleryState.isLocked) {
            }
            GalleryState.isLocked = false;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so moveToHidden reads the pager's current item at that
            // moment.
            moveToHidden();
        }
    }

    /**
     * Moves the given items into the hidden directory off the UI thread and records where each
     * came from, then updates the shared lists on the UI thread. modifiedTimes is filled in the
     * same order as items so onPostExecute can pair them by index.
     */
    public class HideImagesTask extends AsyncTask<Void, Void, Void> {
        public ArrayList<Long> modifiedTimes = new ArrayList<>();
        public ArrayList<MediaItem> items = new ArrayList<>();
        /**
         * Made with the activity as context and shown as a spinner from onPreExecute until
         * onPostExecute.
         */
        public ProgressDialog progressDialog = new ProgressDialog(FavFullImageViewActivity.this);
        public Gson gson;

        public HideImagesTask(ArrayList<MediaItem> items) {
            this.items = items;
            gson = new Gson();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Maps each hidden file's new name to its original absolute path.
            Map<String, String> map = new HashMap<String, String>();
            // The files hidden earlier stay recorded: the vault restores each one by this map.
            String recorded = FavoritePrefs.getStringPref(FavFullImageViewActivity.this, "actualphotopathist");
            if (recorded != null) {
                // The stored JSON replaces the empty map, so new entries join the earlier ones
                // instead of overwriting them.
                map = gson.fromJson(recorded, new TypeToken<Map<String, String>>() {
                }.getType());
            }
            for (int i = 0; i < items.size(); i++) {
                File source = new File(items.get(i).path);
                // The time is read before the move, since the source path no longer exists
                // afterwards.
                modifiedTimes.add(source.lastModified());
                // Directory and name are joined with no separator added, so externalPhotoDir must
                // end with one for the file to land inside it. A name already taken gets the
                // current millisecond count prefixed, so "a.jpg" becomes that number followed by
                // "a.jpg".
                File target = new File(GalleryState.externalPhotoDir + source.getName());
                Log.e("new path", "" + target.getAbsolutePath() + source.getName());
                if (target.exists()) {
                    target = new File(GalleryState.externalPhotoDir + System.currentTimeMillis() + source.getName());
                }
                // renameTo can fail, for example across storage volumes; then the file is copied
                // and the source deleted. On either path the media store row for the old path is
                // removed and the map records the new name against the original path.
                boolean renamed = source.renameTo(target);
                if (renamed) {
                    try {
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{source.getPath() + ""});
                        map.put(target.getName(), source.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        copyFile(source, target);
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{source.getPath() + ""});
                        map.put(target.getName(), source.getAbsolutePath());
                        source.delete();
                        Log.e("rename", "" + renamed);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // The whole map, including entries read at the start, is saved back as JSON under the
            // same key.
            FavoritePrefs.putStringPref(FavFullImageViewActivity.this, "actualphotopathist", gson.toJson(map, type));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isUpdate = true;
            try {
                // The dialog is dismissed only while the activity is not finishing.
                if (progressDialog != null && !isFinishing()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    MediaItem mediaItem = items.get(i);
                    // Each item's pre-move modification time goes with it to the image or video
                    // service by type; other types skip both services but still leave mediaItems.
                    if (items.get(i).type == 1) {
                        LoadDataService.removeImage(modifiedTimes.get(i), mediaItem);
                    } else if (items.get(i).type == 2) {
                        VideoDataService.removeVideo(modifiedTimes.get(i), mediaItem);
                    }
                    // The favourites' own list loses the hidden item too.
                    mediaItems.remove(mediaItem);
                }
                // Refreshing the pager and rebuilding the menu makes onCreateOptionsMenu close the
                // screen if the list is now empty.
                adapter.notifyDataSetChanged();
                invalidateOptionsMenu();
            } catch (Exception e) {
            }
        }
    }
}
