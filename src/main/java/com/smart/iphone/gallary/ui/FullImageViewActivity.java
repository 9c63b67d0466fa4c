/*
 * A swipeable full-screen viewer over the static mediaList, opened at the "position" intent extra.
 * Its toolbar shows the start item's date and time. A menu offers actions on the pager's current
 * item: favourite, rename, set as, details, share, copy, move, edit, print, hide into a private
 * folder and brightness. Launched activities report back through onActivityResult by request code.
 * Crop, hide and copy/move results set the updated flag, which finishWithResult returns to the
 * caller as "isUpdate". Hiding runs in MoveToSecureTask, which moves the file, records its old
 * path as JSON in a preference, then drops the item from the data services.
 */
package com.smart.iphone.gallary.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.gallery.AppFlags;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.adapter.FullImageAdapter;
import app.gallery.listeners.FullImageBackClickListener;
import app.gallery.listeners.FullImageCancelListener;
import listeners.FullImageDeleteClickListener;
import app.gallery.listeners.FullImageDetailsClickListener;
import app.gallery.listeners.FullImageFavouriteClickListener;
import app.gallery.listeners.FullImagePageChangeListener;
import app.gallery.listeners.FullImageRenameListener;
import app.gallery.listeners.FullImageShareClickListener;
import listeners.FullImageSlideshowClickListener;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;

import ads.AdLoader;
import databinding.FullImageViewBinding;
import listener.ItemClickListener;
import model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * Passed as the ItemClickListener to FullImageAdapter, so a tap on a page reaches onItemClick. The
 * menu actions and the helper listeners all read the current page through
 * viewPager.getCurrentItem() as an index into mediaList.
 */
public class FullImageViewActivity extends androidx.appcompat.app.AppCompatActivity implements ItemClickListener {

    public ViewPager viewPager;
    public FullImageAdapter pagerAdapter;
    public Toolbar toolbar;

    /**
     * Static, so it is shared by every instance and by code outside this class. onCreate and every
     * action index into it, so it has to hold the items before the activity starts.
     */
    public static ArrayList<MediaItem> mediaList;
    public LinearLayout slideshowLayout,cropLayout,deleteLayout;
    public Menu optionsMenu;
    public RelativeLayout bottomLayout;
    public ImageView heartImage;
    public StringBuilder builder;

    /**
     * Keeps at most two decimals and drops trailing zeros: 1536 bytes / 1024 gives "1.5", and
     * 2,621,440 / 1,048,576 gives "2.5".
     */
    public static final DecimalFormat sizeFormat = new DecimalFormat("#.##");

    /**
     * Advances the pager one page without a smooth scroll, increasing position first. onItemClick
     * removes it from mHideHandler, which stops any step still queued there.
     */
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (position == 0) {
                position = 0;
            }
            viewPager.setCurrentItem(++position, false);
        }
    };

    /**
     * Counter stepped by runnable. Nothing in this class sets it from viewPager.getCurrentItem(),
     * so it can differ from the visible page.
     */
    public int position = 0;

    public Handler mHandler = new Handler();
    /**
     * Created while the activity is constructed on the main thread, so posted work runs on the UI
     * thread and may touch views.
     */
    public final Handler mHideHandler = new Handler();
    public FullImageViewBinding binding;

    static {
        new com.google.gson.Gson();
    }


    public Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500);
        }
    };

    /**
     * Wraps the current item in a one-element list and starts MoveToSecureTask on it. Before that,
     * it makes sure GalleryState.externalPhotoDir exists, because the task's renameTo and copy
     * both write into that folder.
     */
    @SuppressLint({"WrongConstant", "ShowToast"})
    public void moveCurrentImage(){
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(mediaList.get(viewPager.getCurrentItem()));
        File moved = new File(GalleryState.externalPhotoDir);
        if(moved.exists() && moved.isDirectory()){
            System.out.println("Directory exist");
        }else {
            try {
                // mkdirs reports failure by returning false, and that value is ignored. The catch
                // only covers exceptions such as a SecurityException.
                moved.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(items.size() > 0) {
            new MoveToSecureTask(items).execute();
        }else{
            Toast.makeText(getApplicationContext(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Code 69 is handled whatever the result code. On a cancelled crop, data or the output URI
        // is null, and the catch swallows the resulting exception. On success it registers the new
        // file, asks the media scanner to index it, refreshes the pager and scrolls one page
        // forward.
        if(requestCode == 69) {
            try {
                final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                File file = new File(resultUri.getPath());
                AppFlags.isLoading = true;
                updated = true;
                LoadDataService.addTodayImage(file);

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                this.sendBroadcast(mediaScanIntent);

                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1, true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(requestCode == 1002 && resultCode == Activity.RESULT_OK){
            // After the security setup from the hide action succeeds, the task waits off the main
            // thread for GalleryState.isLocked and then hides the current item.
            new WaitAndReloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if(requestCode == 1010 && resultCode == Activity.RESULT_OK){
            // Both copy-to and move-to come back with code 1010. If the list is now empty, the
            // viewer closes at once and passes the flag back to its caller.
            updated = data.getBooleanExtra("isUpdate", false);
            if(mediaList.size() == 0)
                finishWithResult();
            pagerAdapter.notifyDataSetChanged();
        }
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            // Code 1000 comes from the "Set as" chooser.
            Toast.makeText(this, R.string.set_wallpaper_successfully, Toast.LENGTH_SHORT).show();
        }
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            Toast.makeText(this, R.string.share_successfully, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returned as "isUpdate" by finishWithResult. Crop and hide set it to true; a 1010 result
     * replaces it with the child's own flag.
     */
    public boolean updated = false;
    public int startPosition = 0;
    /**
     * Cancelled in onItemClick. A cancelled java.util.Timer rejects any later schedule call with
     * an IllegalStateException.
     */
    public Timer timer = new Timer();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FullImageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AdLoader.load(this, binding.adContainer, true);

        Intent intent = getIntent();
        // Defaults to page 0 when the caller passes no position.
        startPosition = intent.getIntExtra("position", 0);
        toolbar = findViewById(R.id.full_view_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Finds the toolbar's title TextView by matching its text to the activity title and styles
        // it black at 20 sp. The loop stops at the first match.
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            //get the child
            View v = toolbar.getChildAt(j);

            //if the view is a TextView (or its descendant), process it
            if (v instanceof TextView) {
                TextView text = (TextView) v;
                getAssets();
                if (text.getText().equals(getTitle())) {
                    text.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.black));
                    text.setTextSize(20);
                    break;
                }
            }
        }
        // The title is cleared here and replaced by the date block below; if that block fails, it
        // stays empty.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_blue);
        try{
            // A null overflow icon hides the three-dot menu button; the try keeps a failure here
            // from stopping setup.
            toolbar.setOverflowIcon(null);
        }catch (Exception e){

        }
        // Setting up view pager
        viewPager = findViewById(R.id.full_imageview_viewpager);
        bottomLayout = findViewById(R.id.bottom_layout);
        heartImage = findViewById(R.id.img_hart);
        // The adapter receives mediaList itself, so a later notifyDataSetChanged shows any change
        // other code makes to that list.
        pagerAdapter = new FullImageAdapter(FullImageViewActivity.this, mediaList, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);

        slideshowLayout = findViewById(R.id.layout_slideshow);
        cropLayout = findViewById(R.id.layout_crop);
        deleteLayout = findViewById(R.id.layout_delete);


        //--------------------------------------------------//
        // Show the date of the image in the toolbar

        try {
            // Uses the start item only; nothing in this method refreshes the date when the page
            // changes.
            builder = new StringBuilder();
            builder.append("");
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            // dateModified holds seconds as text. It is multiplied by 1000 for the milliseconds that
            // Calendar and Date expect. A non-numeric value throws here, and the catch below
            // leaves the toolbar title as it was.
            long timestamp = Long.parseLong(mediaList.get(startPosition).dateModified);
            cal.setTimeInMillis(timestamp * 1000);
            String calendarTime = DateFormat.format("yyyy-MM-dd HH:mm", cal).toString();
            String hourMinute = calendarTime.split(" ")[1];
            // Title is day plus short month and subtitle is a 12-hour time. A time of 14:05 on 25
            // June shows as "25 Jun" over "02:05 PM"; the subtitle uses the device's default
            // locale.
            String day = (String) DateFormat.format("dd", cal);   // 25
            String month = (String) DateFormat.format("MMM", cal); // Jun


            Date date = (new Date(timestamp * 1000));
            String time = (new SimpleDateFormat("hh:mm aa")).format(date);


            builder.append(day + " " + month);
            toolbar.setTitle(builder.toString());
            toolbar.setSubtitle(time);
            // The value is in pixels, and it pushes the date away from the back icon.
            toolbar.setTitleMarginStart(170);

        }catch (Exception e){
        }

        // Rebuilds the menu so onCreateOptionsMenu reads the now-selected page's type and
        // favourite state.
        invalidateOptionsMenu();

        // Starting the idle runnable after a delay
        mHandler.postDelayed(idleRunnable, 1000);
        binding.layoutDetails.setOnClickListener(new FullImageDetailsClickListener(this));
        binding.layoutFavourite.setOnClickListener(new FullImageFavouriteClickListener(this));

        toolbar.setNavigationOnClickListener(new FullImageBackClickListener(this));

        viewPager.addOnPageChangeListener(new FullImagePageChangeListener(this));
        slideshowLayout.setOnClickListener(new FullImageSlideshowClickListener(this));
        // Each helper listener gets the activity, so it can reach viewPager, mediaList and the
        // other public fields.
        deleteLayout.setOnClickListener(new FullImageDeleteClickListener(this));
        cropLayout.setOnClickListener(new FullImageShareClickListener(this));

    }


    /**
     * Runs again after each invalidateOptionsMenu. Type 2 is treated as video: the crop and
     * slideshow bars and the edit, set-as and print items are hidden. The favourite icon is
     * mirrored on the menu item and on heartImage.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image, menu);
        // Delete and Facebook share are always hidden here, whatever the item.
        menu.findItem(R.id.menu_delete).setVisible(false);
        menu.findItem(R.id.menu_facebookShare).setVisible(false);
        try {
            // An empty list or a bad index throws inside the try. The empty catch then skips the
            // rest, but the menu is still stored and shown.
            if (mediaList != null && mediaList.get(viewPager.getCurrentItem()).type == 2) {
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

            MenuItem favourite = menu.findItem(R.id.menu_fav);
            int favouriteTitle = 0;
            if (FavoritePrefs.isFavorite(getApplicationContext(), mediaList.get(viewPager.getCurrentItem()).path)) {
                favourite.setIcon(R.drawable.like_select_icon);
                heartImage.setImageResource(R.drawable.like_select_icon);
                favouriteTitle = R.string.title_un_favourite;
            } else {
                favourite.setIcon(R.drawable.like_icon);
                heartImage.setImageResource(R.drawable.like_icon);
                favouriteTitle = R.string.title_favourite;
            }
            favourite.setTitle(favouriteTitle);
        }catch (Exception e){

        }
        optionsMenu = menu;
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // noinspection SimplifiableIfStatement
        WindowManager.LayoutParams layoutParams;
        switch (item.getItemId()) {
            // Flips the stored favourite flag for the path. invalidateOptionsMenu then lets
            // onCreateOptionsMenu swap the icon and title.
            case R.id.menu_fav:

                try{
                    Log.d("TAG", "onOptionsItemSelected: "+FavoritePrefs.isFavorite(getApplicationContext(), mediaList.get(viewPager.getCurrentItem()).path));
                    if (FavoritePrefs.isFavorite(getApplicationContext(), mediaList.get(viewPager.getCurrentItem()).path)) {
                        FavoritePrefs.setFavorite(getApplicationContext(), mediaList.get(viewPager.getCurrentItem()).path, false);
                        Toast.makeText(this, R.string.unfavourite_successfully, Toast.LENGTH_SHORT).show();
                    } else {
                        FavoritePrefs.setFavorite(getApplicationContext(), mediaList.get(viewPager.getCurrentItem()).path, true);
                        Toast.makeText(this, R.string.favourite_successfully, Toast.LENGTH_SHORT).show();
                    }
                    invalidateOptionsMenu();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            case R.id.menu_rename:
                // The index is checked against the list size before use. The Done listener does
                // the rename itself, using this index, the full old name and the extension.
                final int position = viewPager.getCurrentItem();
                if (null != mediaList && mediaList.size() > position) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(FullImageViewActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.custom_dialog, null);
                    builder.setView(dialogView);
                    final EditText editText = dialogView.findViewById(R.id.edit1);
                    String fileName = new File(mediaList.get(position).path).getName();
                    // For "photo.jpg" the extension is "jpg" and the field shows "photo". For
                    // "a.b.jpg" the field shows "a.b". A name with no dot gives lastIndexOf -1,
                    // so the extension becomes the whole name.
                    final String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                    // The regex removes the last dot and what follows, so a name that starts with
                    // its only dot, such as ".nomedia", leaves the field empty.
                    editText.setText(fileName.replaceFirst("\\.[^.]*$", ""));
                    // Puts the cursor after the last character instead of at the start.
                    editText.setSelection(editText.length());
                    builder.setTitle("Rename");
                    builder.setPositiveButton("Done", new FullImageRenameListener(this, editText, position, fileName, extension));
                    builder.setNegativeButton("Cancel", new FullImageCancelListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                return true;
            case R.id.menu_set_as:
                File sourceFileWall = new File(mediaList.get(viewPager.getCurrentItem()).path);
                Uri path = Uri.fromFile(sourceFileWall);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        path = FileProvider.getUriForFile(this, getPackageName() + ".provider", sourceFileWall);
                    }catch (Exception e){}
                }
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // The read grant lets the chosen app open the content URI; the result comes back
                // as request 1000.
                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                attachIntent.setDataAndType(path, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                startActivityForResult(Intent.createChooser(attachIntent, "Set as:"), 1000);
                return true;
            case R.id.menu_info:

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = this.getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_detail, null);
                    builder.setView(dialogView);

                    TextView nameText = dialogView.findViewById(R.id.txt_title);
                    TextView pathText = dialogView.findViewById(R.id.txt_path);
                    TextView typeText = dialogView.findViewById(R.id.txt_mime_type);
                    TextView fileSizeText = dialogView.findViewById(R.id.txt_file_size);

                    MediaItem image = mediaList.get(viewPager.getCurrentItem());

                    // The empty-string prefix turns a null name or path into the text "null"
                    // instead of failing.
                    nameText.setText("" + image.name);

                    pathText.setText("" + image.path);

                    //---------------------------------------------------------------//
                    File file = new File(mediaList.get(viewPager.getCurrentItem()).path);
                    if (file.isFile()) {
                        String mimeType = "";

                        if (mediaList.get(viewPager.getCurrentItem()).type == 1) {
                            // Uses the piece after the first dot, so "IMG.jpg" gives "image/jpg".
                            // A name with no dot throws an index error, and the empty catch means
                            // no dialog appears.
                            mimeType = "image/" + file.getName().split(Pattern.quote("."))[1];
                        } else {
                            mimeType = "video/" + file.getName().split(Pattern.quote("."))[1];
                        }

                        typeText.setText(mimeType);
                        String formattedBytes;
                        double bytes = file.length();
                        // The limits are strict: exactly 1024 bytes shows "1024 Byte", 1536 shows
                        // "1.5 KB", and 2,621,440 shows "2.5 MB".
                        if (bytes > 1024 * 1024) {   // if more 1 MB
                            formattedBytes = "" + sizeFormat.format(bytes / (1024 * 1024)) + " MB";
                        } else if (bytes > 1024) {  // if more 1 KB
                            formattedBytes = "" + sizeFormat.format(bytes / (1024)) + " KB";
                        } else {
                            formattedBytes = sizeFormat.format(bytes) + " Byte";
                        }
                        fileSizeText.setText(formattedBytes);
                    } else {
                        // A directory or missing path ends here, and the outer catch drops the
                        // dialog silently.
                        throw new IllegalArgumentException("Expected a file");
                    }
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    builder.setPositiveButton("OK", okListener);

                    AlertDialog alert = builder.create();
                    alert.show();

                    // AlertDialog creates its buttons only during show(), so the colour is set
                    // afterwards.
                    Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    okButton.setTextColor(Color.BLACK);
                }catch (Exception e){

                }
                return true;
            case R.id.menu_share:
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(mediaList.get(viewPager.getCurrentItem()).path));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(mediaList.get(viewPager.getCurrentItem()).type == 2 ? "video/*" : "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(uri)));
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                return true;
            case R.id.menu_copyto:
                // Stores the current item in GalleryState.pendingTasks and sets isRunning before
                // starting ImageCopyPasteActivity. Its result arrives as request 1010.
                GalleryState.pendingTasks = new ArrayList<>();
                GalleryState.pendingTasks.add(mediaList.get(viewPager.getCurrentItem()));
                GalleryState.isRunning = true;
                startActivityForResult(new Intent(this, ImageCopyPasteActivity.class),1010);
                return true;
            case R.id.menu_copypath:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Text Copied", mediaList.get(viewPager.getCurrentItem()).path);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copy path Sucessfully", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.menu_moveto:
                // Move uses completedTasks and isReady instead of pendingTasks and isRunning. It
                // shares request code 1010, so onActivityResult treats copy and move alike.
                GalleryState.completedTasks = new ArrayList<>();
                GalleryState.completedTasks.add(mediaList.get(viewPager.getCurrentItem()));
                GalleryState.isReady = true;
                startActivityForResult(new Intent(this, ImageCopyPasteActivity.class),1010);
                return true;
            case R.id.menu_edit:
                // Same N-and-later FileProvider choice as set-as. setFlags replaces all flags,
                // leaving only the read grant.
                File sourceFile = new File(mediaList.get(viewPager.getCurrentItem()).path);
                Uri mediaUri = Uri.fromFile(sourceFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        mediaUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", sourceFile);
                    }catch (Exception e){}
                }
                Intent editImage = new Intent(Intent.ACTION_EDIT);
                editImage.setDataAndType(mediaUri, "image/*");
                editImage.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(editImage, null));
                return true;
            case R.id.menu_print:
                try {

                    androidx.print.PrintHelper printHelper = new androidx.print.PrintHelper(this);

                    printHelper.setScaleMode(androidx.print.PrintHelper.SCALE_MODE_FIT);
                    // Decodes the whole file at full size. If decoding fails, the empty catch
                    // swallows the error from printing and nothing is printed.
                    Bitmap bitmap = BitmapFactory.decodeFile(mediaList.get(viewPager.getCurrentItem()).path);
                    printHelper.printBitmap("droids.jpg - test print", bitmap);
                }catch (Exception e){

                }
                return true;
            case R.id.menu_moveto_secure:
                // Hiding needs both the security-question flag and a stored PIN. If either is
                // missing, the user is offered SecurityQuestion with "set_secure_pin", and the
                // hide resumes from request 1002.
                boolean isSecurity = FavoritePrefs.getBooleanPref(this.getApplicationContext(), GalleryState.securityQuestionKey);
                String securePin = FavoritePrefs.getStringPref(this.getApplicationContext(), "passwordpin");

                if (isSecurity == false || securePin == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Set your security lock for hide photos !");
                    builder.setCancelable(true);
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent resultIntent = new Intent(getApplicationContext(), SecurityQuestion.class);
                            resultIntent.putExtra("set_secure_pin", true);
                            startActivityForResult(resultIntent,1002);
                            dialog.dismiss();
                        }
                    };

                    DialogInterface.OnClickListener dialogNegClickListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    };

                    builder.setPositiveButton("Yes", dialogClickListener);
                    builder.setNegativeButton("No", dialogNegClickListener);
                    builder.create().show();
                }else{
                    moveCurrentImage();
                }
                return true;
            case R.id.menu_bright:
                // Checked means forced full brightness. On uncheck, buttonBrightness is a float;
                // with its default of -1, the result is about -0.0039. Any screenBrightness below
                // 0 lets the system's own brightness apply again.
                if (item.isChecked()) {
                    item.setChecked(false);
                    layoutParams = getWindow().getAttributes();
                    layoutParams.screenBrightness = layoutParams.buttonBrightness / 255;
                } else {
                    item.setChecked(true);
                    layoutParams = getWindow().getAttributes();
                    layoutParams.screenBrightness = 1.0f;
                }
                getWindow().setAttributes(layoutParams);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Returns false without opening anything when both paths resolve to the same absolute path.
     * Otherwise it creates or truncates dst and copies 1 KB at a time until read returns -1.
     */
    public boolean copyFile(File src, File dst) throws IOException {

        if(src.getAbsolutePath().equals(dst.getAbsolutePath())){
            return false;
        }
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len = 0;

        while ((len = inStream.read(buf)) > 0) {
            outStream.write(buf, 0, len);
        }
        inStream.close();
        outStream.close();
        return true;
    }


    /**
     * Always reports RESULT_OK; the caller tells a changed list from an unchanged one only by
     * "isUpdate".
     */
    public void finishWithResult(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isUpdate", updated);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed(){
        // Sets the shared refresh flag before closing, so the screen being returned to can reload.
        AppFlags.isRefreshing = true;
        finishWithResult();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(int current) {

        if(bottomLayout.getVisibility() == View.VISIBLE){
            Handler handler = new Handler();
            handler.postDelayed(
                    () -> {
                        viewPager.setBackgroundColor(Color.BLACK);

                    },
                    10);
        }
        else{
            timer.cancel();
            mHideHandler.removeCallbacks(runnable);
            Handler handler = new Handler();
            handler.postDelayed(
                    () -> {
                        viewPager.setBackgroundColor(Color.BLACK);
                        toolbar.setVisibility(View.VISIBLE);

                        // getHeight is read inside the posted lambda, 10 ms later, after the
                        // visibility change has been queued. fillAfter keeps the toolbar at its
                        // final place when the animation ends.
                        TranslateAnimation anim = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                        anim.setDuration(500);
                        anim.setFillAfter(true);
                        toolbar.startAnimation(anim);
                    },
                    10);
        }
    }

    /**
     * Started with THREAD_POOL_EXECUTOR, so its wait does not hold the single serial executor that
     * plain execute() calls share.
     */
    public class WaitAndReloadTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Spins without sleeping and ends only when GalleryState.isLocked reads true. The flag
            // is then reset so the next hide waits again.
            while(true){
                if(GalleryState.isLocked){
                    break;
                }
            }
            GalleryState.isLocked = false;
            return null;
        }

        @Override
        public void onPostExecute(String result){
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so the hide starts from the UI thread as
            // MoveToSecureTask requires.
            moveCurrentImage();

        }
    }

    /**
     * Moves each given item into GalleryState.externalPhotoDir, with a spinner shown while it
     * runs. It removes the old MediaStore row and records new name to old path, then updates the
     * data services on the main thread.
     */
    public class MoveToSecureTask extends AsyncTask<Void, Void, Void>{

        public ProgressDialog progressDialog;
        public com.google.gson.Gson jsonHelper;
        public ArrayList<Long> timestamps;
        public ArrayList<MediaItem> images;

        /**
         * Must be built on the main thread because it creates the ProgressDialog. images keeps the
         * caller's list reference instead of a copy.
         */
        public MoveToSecureTask(ArrayList<MediaItem> images){
            timestamps = new ArrayList<>();
            this.images = new ArrayList<>();
            progressDialog = new ProgressDialog(FullImageViewActivity.this);
            this.images = images;
            jsonHelper = new com.google.gson.Gson();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        public Void doInBackground(Void... voids) {
            boolean rename;
            HashMap<String, String> previousPaths = new HashMap<>();
            // The files hidden earlier stay recorded: the vault restores each one by this map.
            String recorded = FavoritePrefs.getStringPref(FullImageViewActivity.this, "actualphotopathist");
            if (recorded != null) {
                // FullImageMapToken supplies the generic map type, so Gson rebuilds a HashMap of
                // String to String.
                previousPaths = jsonHelper.fromJson(recorded, new FullImageMapToken(this).getType());
            }
            for(int i = 0; i < images.size(); i++) {
                File file = new File(images.get(i).path);
                // The modification time is read before the move and kept index-aligned with
                // images. onPostExecute passes it to the services to find each item.
                timestamps.add(file.lastModified());

                File target = new File(GalleryState.externalPhotoDir + file.getName());
                Log.e("new path", "" + target.getAbsolutePath() + file.getName());
                if (target.exists()) {
                    // Only one retry: "IMG.jpg" becomes "<millis>IMG.jpg", and that new name is
                    // not checked again.
                    target = new File(GalleryState.externalPhotoDir + System.currentTimeMillis() + file.getName());
                }
                // renameTo fails across file systems. In that case the file is copied, its
                // MediaStore row removed, the path recorded and the original deleted.
                rename = file.renameTo(target);
                if (rename) {
                    try {
                        // Removing the row by its DATA path stops media queries from listing the
                        // old location. The map entry lets the vault find where to restore the
                        // file.
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
                        previousPaths.put(target.getName(), file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        copyFile(file, target);
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
                        previousPaths.put(target.getName(), file.getAbsolutePath());
                        file.delete();
                        Log.e("rename", "" + rename);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Writes the whole map back, old entries and new ones, as JSON under the same key.
            Type type = new FullImageMapToken(this).getType();
            FavoritePrefs.putStringPref(FullImageViewActivity.this, "actualphotopathist", jsonHelper.toJson(previousPaths, type));


            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Set before the try, so the caller is told of a change even if a later step throws.
            updated = true;
            try {
                // Dismissing only while the activity is not finishing avoids touching a dialog
                // whose window is going away.
                if (progressDialog != null && !isFinishing())
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                for(int i = 0; i < images.size(); i++){
                    // Type 2 goes to the video service and anything else to the image service.
                    // Both get the timestamp saved before the move.
                    if (images.get(i).type == 2) {
                        VideoDataService.removeVideo(timestamps.get(i), images.get(i));
                    } else {
                        LoadDataService.removeImage(timestamps.get(i), images.get(i));
                    }
                }
                // Comes after the removals, so the pager redraws once the services have been
                // updated.
                pagerAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
