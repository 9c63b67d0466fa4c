/*
 * Shows the videos and images of the shared static mediaItems list one page at a time in a pager,
 * with a toolbar menu whose actions all work on the page currently on screen. The menu can move or
 * copy an item through ImageCopyPasteActivity, whose result comes back under request code 1010. It
 * can hide an item into GalleryState.externalPhotoDir with MoveFilesTask; when no lock is set, it
 * first runs the lock setup screen (code 1002) and then WaitForFlagTask. It also shares,
 * favourites, renames and shows details. State is shared through static fields of GalleryState,
 * AppFlags and this class. The caller learns whether the list changed from the "isUpdate" extra
 * that finishWithResult returns.
 */
package com.smart.iphone.gallary.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.print.PrintHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.customeview.CustomViewPager;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.services.VideoDataService;

import app.gallery.adapter.VideoPagerAdapter;
import app.gallery.listeners.DeleteConfirmListener;
import app.gallery.listeners.VideoViewerLockPromptCancelListener;
import app.gallery.listeners.DialogDismissClickListener;
import app.gallery.listeners.RenameDialogListener;
import app.gallery.listeners.VideoCancelListener;
import app.gallery.listeners.VideoFullImageBackClickListener;
import app.gallery.listeners.VideoPageChangeListener;
import model.MediaItem;
import app.gallery.AppFlags;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class VideoFullImageViewActivity extends AppCompatActivity implements VideoPagerAdapter.VideoActionListener  {

    /**
     * Keeps at most two decimals and drops trailing zeros, so 1572864 bytes, divided by 1024 *
     * 1024, shows as "1.5" in the details dialog.
     */
    public static final DecimalFormat sizeFormat = new DecimalFormat("#.##");
    /**
     * Static list read by the pager adapter and by every menu action, which index it with
     * viewPager.getCurrentItem(); onCreate calls size() on it, so it must hold the items before
     * the activity is created.
     */
    public static ArrayList<MediaItem> mediaItems;
    /**
     * Json Functionality Helper.
     */
    static Gson jsonHelper = new Gson();
    /**
     * Main view pager component.
     */
    public CustomViewPager viewPager;

    /**
     * Whether content changed in this gallery view (item added, removed).
     */
    public boolean contentChanged = false;

    /**
     * Adapter for Pager.
     */
    public VideoPagerAdapter pagerAdapter;
    /**
     * Also handed to the pager adapter, and its overflow and navigation icons are restyled in
     * onCreate.
     */
    public Toolbar toolbar;
    /**
     * Dataset type for json.
     */
    private TypeToken<List<MediaItem>> fileType = new TypeToken<List<MediaItem>>() {
    };
    /**
     * Starts from the launching intent's "position" extra, which defaults to 0; it picks the first
     * page and title, and showNextItem moves it forward.
     */
    public int currentIndex = 0;

    /**
     * Hides only the item on screen: it wraps that item in a one-item list, creates the hidden
     * folder if needed, and hands the list to MoveFilesTask, which does the file work off the main
     * thread.
     */
    @SuppressLint("WrongConstant")
    public void startMove() {

        ArrayList<MediaItem> items = new ArrayList<MediaItem>();
        items.add(mediaItems.get(viewPager.getCurrentItem()));

        // doInBackground adds file names straight onto this path with no separator, so the
        // configured directory string must end with one.
        File dir = new File(GalleryState.externalPhotoDir);
        if ((dir.exists() && dir.isDirectory())) {
            System.out.println("Directory exist");
        } else {
            try {
                // mkdirs reports failure by returning false rather than throwing; the move still
                // starts and then fails per file.
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean selected = false;
        if (items != null && items.size() > 0) {
            selected = true;
            new MoveFilesTask(items).execute();
        }

        if (!selected) {
            Toast.makeText(getApplicationContext(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles three request codes: a crop result (69), the lock setup screen (1002) and the
     * move/copy screen (1010); any other code falls through with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result under code 69 carries the cropped file's Uri in an extra; a null intent or
        // Uri throws here and is only logged.
        if (requestCode == 69) {
            try {
                Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                File croppedFile=new File(resultUri.getPath());
                AppFlags.isLoading = true;
                contentChanged = true;
                MediaItem newImageItem = new MediaItem();
                newImageItem.type = 1;
                newImageItem.path = croppedFile.getPath();
                newImageItem.name = croppedFile.getName();
                newImageItem.dateModified = String.valueOf(croppedFile.lastModified());
                // Inserting at index 0 shifts every existing item up by one, so the page on screen
                // now sits one index higher than before.
                mediaItems.add(0, newImageItem);

                // The scan broadcast lets the system media index pick up the new file; the pager
                // refresh after it rebuilds the pages from the grown list.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                sendBroadcast(mediaScanIntent);
                pagerAdapter.notifyDataSetChanged();
            } catch (Exception e)
            {
                e.printStackTrace();
                return;
            }
        }
        if (requestCode == 1002) {
            if (resultCode ==  Activity.RESULT_OK) {
                // Only a successful lock setup continues the hide; WaitForFlagTask waits for
                // GalleryState.isLocked and then calls startMove on the main thread.
                new WaitForFlagTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        if (requestCode == 1010)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // Replaces, rather than adds to, any earlier change flag; a missing extra gives
                // false.
                contentChanged=data.getBooleanExtra("isUpdate",false);

                if (mediaItems.size()==0)
                {
                    // With nothing left to show, the activity closes and returns its result at
                    // once.
                    finishWithResult();
                }
                else
                {
                    // A video moved away leaves the pager: the pages are made again.
                    pagerAdapter.notifyDataSetChanged();
                    new VideoPageChangeListener(this).onPageChanged(viewPager.getCurrentItem());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video_view);


        // The toolbar must be the support action bar before the title and up-arrow settings below
        // can apply.
        currentIndex = getIntent().getIntExtra("position", 0);
        toolbar = findViewById(R.id.full_view_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Finds the first toolbar TextView whose text equals the activity title and gives it the
        // bold font, white colour and 18sp size; the break stops after that one match. The title
        // text itself is cleared and then replaced with the item name further down.
        for (int i = 0; i < toolbar.getChildCount(); i++)
        {
            View view = toolbar.getChildAt(i);

            if  (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.ProductSansBold));
                if (tv.getText().equals(getTitle()))
                {
                    tv.setTypeface(titleFont);
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tv.setTextSize(18);
                    break;
                }
            }
        }
        // The empty title hides the label until it is set to the current item's name below.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_blue);

        // A missing or failing drawable leaves the default overflow icon in place.
        try {
            Drawable moreIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.more_blue);
            toolbar.setOverflowIcon(moreIcon);
        } catch (Exception e) {
        }
        viewPager = findViewById(R.id.full_imageview_viewpager);
        // With an empty list no adapter is attached, and the title lookup below fails and is
        // swallowed.
        if (mediaItems.size() > 0)
        {
            pagerAdapter = new VideoPagerAdapter(VideoFullImageViewActivity.this, mediaItems, VideoFullImageViewActivity.this, toolbar);
            viewPager.setAdapter(pagerAdapter);
            // For the framework ViewPager, a limit below 1 is raised to 1, so one neighbour page
            // on each side is still kept.
            if (mediaItems != null) viewPager.setOffscreenPageLimit(0);
            viewPager.setCurrentItem(currentIndex);

        }
        try {
            // An index outside the list throws here, and the catch leaves the title empty.
            toolbar.setTitle("" + mediaItems.get(currentIndex).name);
        } catch (Exception e)
        {        }
        // Rebuilds the menu now that the pager points at the starting item, so the visible entries
        // match its type.
        invalidateOptionsMenu();
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            // Wrapping and mutating tints only this toolbar's copy of the drawable white, leaving
            // other users of the same resource untouched.
            Drawable wrapDrawable = DrawableCompat.wrap(overflowIcon);
            DrawableCompat.setTint(wrapDrawable.mutate(), Color.WHITE);
            toolbar.setOverflowIcon(wrapDrawable);
        }
        toolbar.setNavigationOnClickListener(new VideoFullImageBackClickListener(this));

        // Page changes go to VideoPageChangeListener, which the result handlers and MoveFilesTask
        // also call by hand after the list changes.
        viewPager.setOnPageChangeListener(new VideoPageChangeListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image, menu);
        try {
            // Type 2 items hide edit, set-as and print; in both branches delete and the external
            // share entry are hidden.
            if (mediaItems!=null && mediaItems.get(viewPager.getCurrentItem()).type == 2) {
                menu.findItem(R.id.menu_edit).setVisible(false);
                menu.findItem(R.id.menu_set_as).setVisible(false);
                menu.findItem(R.id.menu_print).setVisible(false);
                MenuItem deleteItem = menu.findItem(R.id.menu_delete);
                deleteItem.setVisible(false);
                Drawable deleteIcon = deleteItem.getIcon();
                Drawable wrapDrawable = DrawableCompat.wrap(deleteIcon);
                DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(VideoFullImageViewActivity.this, R.color.white));
                MenuItem facebookItem = menu.findItem(R.id.menu_facebookShare);
                facebookItem.setVisible(false);
                Drawable facebookIcon = facebookItem.getIcon();
                Drawable wrapFacebookDrawable = DrawableCompat.wrap(facebookIcon);
                DrawableCompat.setTint(wrapFacebookDrawable, ContextCompat.getColor(VideoFullImageViewActivity.this, R.color.white));
            }
            else
            {
                menu.findItem(R.id.menu_edit).setVisible(true);
                menu.findItem(R.id.menu_set_as).setVisible(true);
                menu.findItem(R.id.menu_print).setVisible(true);
                MenuItem deleteItem = menu.findItem(R.id.menu_delete);
                deleteItem.setVisible(false);
                MenuItem facebookItem = menu.findItem(R.id.menu_facebookShare);
                facebookItem.setVisible(false);
            }

            MenuItem fav = menu.findItem(R.id.menu_fav);

            // The icon shows the current state: un_fav when the path is already a favourite, fav
            // when it is not.
            if (FavoritePrefs.isFavorite(getApplicationContext(), mediaItems.get((viewPager.getCurrentItem())).path))
            {
                fav.setIcon(R.drawable.un_fav);
            }
            else
            {
                fav.setIcon(R.drawable.fav);
            }
        }catch (Exception e)
        {
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case below reads the item at viewPager.getCurrentItem() at the moment the entry is
        // tapped.
        switch (item.getItemId()) {

            case R.id.menu_moveto: {

                // The move screen reads the chosen item from GalleryState.completedTasks and the
                // isReady flag; copy further down uses pendingTasks and isRunning instead, and
                // both return through code 1010.
                GalleryState.completedTasks = new ArrayList<MediaItem>();
                GalleryState.completedTasks.add(mediaItems.get(viewPager.getCurrentItem()));
                GalleryState.isReady = true;
                Intent intent = new Intent(VideoFullImageViewActivity.this, ImageCopyPasteActivity.class);
                intent.putExtra("selectedFilter", getString(R.string.title_video));
                startActivityForResult(intent, 1010);

                return true;
            }
            // The checked state records whether full brightness (1.0) is forced on this window;
            // unchecking writes buttonBrightness divided by 255 back as the screen brightness.
            case R.id.menu_bright:
                if (item.isChecked()) {

                    item.setChecked(false);

                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.screenBrightness = lp.buttonBrightness / 255f;
                    getWindow().setAttributes(lp);
                } else {

                    item.setChecked(true);

                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.screenBrightness = 1;
                    getWindow().setAttributes(lp);
                }
                return true;
            case R.id.menu_moveto_secure:
                // Moving to secure storage needs both the security question flag and a stored pin.
                // Otherwise a prompt offers to set the lock; its result (1002) moves.
                boolean isQuestionSet=FavoritePrefs.getBooleanPref(getApplicationContext(),GalleryState.securityQuestionKey);
                String pin=FavoritePrefs.getStringPref(getApplicationContext(),"passwordpin");

                if(isQuestionSet && pin!=null) {
                    startMove();
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Set your security lock for hide photos !").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The set_secure_pin extra starts the lock screen in setup mode; a
                            // successful result under code 1002 resumes the hide.
                            startActivityForResult(new Intent(getApplicationContext(), SecurityQuestion.class).putExtra("set_secure_pin", true), 1002);
                        }
                    }).setNegativeButton("No", VideoViewerLockPromptCancelListener.INSTANCE);
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                return true;
            case R.id.menu_copyto: {
                // A new one-item list replaces any earlier pending selection.
                GalleryState.pendingTasks = new ArrayList<MediaItem>();
                GalleryState.pendingTasks.add(mediaItems.get(viewPager.getCurrentItem()));
                Intent intent = new Intent(VideoFullImageViewActivity.this, ImageCopyPasteActivity.class);
                intent.putExtra("selectedFilter", getString(R.string.title_video));
                startActivityForResult(intent, 1010);
                GalleryState.isRunning = true;
                return true;
            }
            case R.id.menu_delete: {
                    Log.e("yyyyyy", "onOptionsItemSelected: ");

                    Log.e("yyyyyy", "onOptionsItemSelected23: ");
                    // The dialog layout supplies the allow and not-now buttons;
                    // DeleteConfirmListener gets the dialog so it can act on the current item and
                    // close it, and tapping outside also cancels.
                    Dialog dialog = new Dialog(VideoFullImageViewActivity.this, R.style.DialogTheme);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.delete_dialog);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    TextView txtAllow = dialog.findViewById(R.id.btnAllow);
                    TextView txtCancel = dialog.findViewById(R.id.btnNotNow);
                    txtCancel.setOnClickListener(new DialogDismissClickListener(VideoFullImageViewActivity.this, dialog));
                    txtAllow.setOnClickListener(new DeleteConfirmListener(VideoFullImageViewActivity.this, dialog));
                    dialog.show();

                return true;
            }

            case R.id.menu_copypath:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the item's full file path as plain text with the given label.
                ClipData clip = ClipData.newPlainText("Text Copied", mediaItems.get(viewPager.getCurrentItem()).path);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copy path Sucessfully", Toast.LENGTH_SHORT).show();

                return true;
            case R.id.menu_share:
                try {
                File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                Uri shareUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareUri = FileProvider.getUriForFile(VideoFullImageViewActivity.this, getPackageName() + ".provider", file);
                } else {
                    shareUri = Uri.fromFile(file);
                }
                final Intent intent =
                        new Intent(Intent.ACTION_SEND);

                if (mediaItems.get(viewPager.getCurrentItem()).type == 1)
                    intent.setType("image/*");
                else
                    intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Wrapped in a chooser so the user picks the target app; a failure anywhere in
                // this case is only logged.
                startActivity(Intent.createChooser(intent, "Choose one..."));

            } catch (Exception e)
            {
                e.printStackTrace();
            }
                return true;
            // Targets one named external app package: getPackageInfo throws NameNotFoundException
            // when it is not installed, which shows a toast instead of sharing.
            case R.id.menu_facebookShare:
                File fileImageSrc = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                Uri facebookUri;
                // If the FileProvider lookup fails, the plain file Uri is used as a fallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        facebookUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", fileImageSrc);
                    } catch (Exception e) {
                        facebookUri = Uri.fromFile(fileImageSrc);
                    }
                } else
                    facebookUri = Uri.fromFile(fileImageSrc);

                String appName = getString(R.string.app_name);
                String packageName = getPackageName();
                try {
                    Context applicationContext = getApplicationContext();
                    boolean appInstalled;
                    try {
                        applicationContext.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        appInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        appInstalled = false;
                    }
                    if (appInstalled) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        if (mediaItems != null && mediaItems.get(viewPager.getCurrentItem()).type == 2)
                            sharingIntent.setType("video/*");
                        else
                            sharingIntent.setType("image/*");
                        sharingIntent.setPackage("com.facebook.katana");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, facebookUri);
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(sharingIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Facebook not install", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(getApplicationContext(), "Facebook not install", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.menu_set_as:

                File setAsFile = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                Uri setAsUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        setAsUri = FileProvider.getUriForFile(VideoFullImageViewActivity.this, getPackageName() + ".provider", setAsFile);
                    } catch (Exception e) {
                        setAsUri = Uri.fromFile(setAsFile);
                    }
                } else
                    setAsUri = Uri.fromFile(setAsFile);

                // ACTION_ATTACH_DATA asks a chooser for an app that can use the image, for example
                // as wallpaper or contact photo; the MIME type is sent both as the data type and
                // as a "mimeType" extra.
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.addCategory(Intent.CATEGORY_DEFAULT);
                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                attachIntent.setDataAndType(setAsUri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(attachIntent, "Set as:"));

                return true;

            case R.id.menu_fav:
                try {
                    Log.d("TAG", "onOptionsItemSelected: "+FavoritePrefs.isFavorite(getApplicationContext(), mediaItems.get(viewPager.getCurrentItem()).path));
                    // Flips the stored favourite flag for this path, then invalidateOptionsMenu
                    // re-runs onCreateOptionsMenu so the icon shows the new state.
                    if(FavoritePrefs.isFavorite(getApplicationContext(), mediaItems.get(viewPager.getCurrentItem()).path))
                    {
                        FavoritePrefs.setFavorite(getApplicationContext(), mediaItems.get(viewPager.getCurrentItem()).path, false);
                    }
                    else
                    {
                        FavoritePrefs.setFavorite(getApplicationContext(), mediaItems.get(viewPager.getCurrentItem()).path, true);
                    }
                    invalidateOptionsMenu();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return true;

            case R.id.menu_info: {
                // Builds the details dialog; any exception, including the checks below, returns
                // true without showing it.
                try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_detail, null);
                dialogBuilder.setView(dialogView);

                TextView titleText = dialogView.findViewById(R.id.txt_title);
                TextView pathText = dialogView.findViewById(R.id.txt_path);
                TextView mimeTypeText = dialogView.findViewById(R.id.txt_mime_type);
                TextView fileSizeText = dialogView.findViewById(R.id.txt_file_size);
                MediaItem current = mediaItems.get(viewPager.getCurrentItem());
                titleText.setText("" + current.name);
                pathText.setText("" + current.path);
                final File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);

                // A path that is missing or is a directory stops the dialog here.
                if (!file.isFile())
                    throw new IllegalArgumentException("Expected a file");

                // The MIME text is "image/" or "video/" plus the part after the first dot, so
                // "clip.mp4" gives "video/mp4"; a name with no dot throws and no dialog appears.
                if (mediaItems.get(viewPager.getCurrentItem()).type == 1)
                    mimeTypeText.setText(("image/" + file.getName().split(Pattern.quote("."))[1]));
                else
                    mimeTypeText.setText(("video/" + file.getName().split(Pattern.quote("."))[1]));

                final double length = file.length();
                String fileSize = null;
                // Limits are strict: 2048 bytes gives "2 KB", but exactly 1024 bytes stays "1024
                // Byte".
                if (length > 1024 * 1024)
                    fileSize = "" + sizeFormat.format(length / (1024 * 1024)) + " MB";
                else if (length > 1024)
                    fileSize = "" + sizeFormat.format(length / 1024) + " KB";
                else
                    fileSize = "" + sizeFormat.format(length) + " Byte";
                fileSizeText.setText(fileSize);
                final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                    dialogBuilder.setPositiveButton("OK", okListener);

                AlertDialog alert = dialogBuilder.create();
                alert.show();
                // getButton returns null until the dialog is shown, so the colour is set after
                // show().
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                return true;
            } catch (Exception e) {
                    return true;
                }
            }

            case R.id.menu_edit:
                // Same Uri choice as the share case: a FileProvider Uri from Android N on, with
                // the file Uri as fallback.
                File editFile = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                Uri editUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        editUri = FileProvider.getUriForFile(VideoFullImageViewActivity.this, getPackageName() + ".provider", editFile);
                    } catch (Exception e) {
                        editUri = Uri.fromFile(editFile);
                    }
                } else
                    editUri = Uri.fromFile(editFile);

                Intent editIntent = new Intent(Intent.ACTION_EDIT);
                editIntent.setDataAndType(editUri, "image/*");
                // Grants the chosen editor read access to the content Uri; the chooser has no
                // title.
                editIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(editIntent, null));
                return true;

            case R.id.menu_print:
                try {
                    // PrintHelper fits the decoded bitmap to the page and opens the system print
                    // flow under the fixed job name.
                    PrintHelper photoPrinter = new PrintHelper(this);
                    photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    photoPrinter.printBitmap("droids.jpg - test print", BitmapFactory.decodeFile(mediaItems.get(viewPager.getCurrentItem()).path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.menu_rename: {
                // The index check guards against a list that has shrunk below the page on screen.
                int currentItem = viewPager.getCurrentItem();
                if (mediaItems != null && mediaItems.size() > currentItem) {
                    AlertDialog.Builder renameBuilder = new AlertDialog.Builder(this);
                    View renameView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
                    renameBuilder.setView(renameView);
                    EditText edtName = renameView.findViewById(R.id.edit1);
                    String fileName = new File(mediaItems.get(currentItem).path).getName();
                    // Takes the text after the last dot, so "trip.mp4" gives "mp4"; with no dot,
                    // lastIndexOf returns -1 and the whole name becomes the extension.
                    String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                    // The field shows the name up to the first dot, for "trip.mp4" that is "trip",
                    // and the cursor goes to its end.
                    edtName.setText(fileName.split("\\.")[0]);
                    edtName.setSelection(edtName.length());
                    renameBuilder.setTitle("Rename");
                    // RenameDialogListener gets the field, index, old name and extension and does
                    // the rename when Done is tapped.
                    renameBuilder.setPositiveButton("Done", new RenameDialogListener(this, edtName, currentItem, fileName, extension));
                    renameBuilder.setNegativeButton("Cancel", new VideoCancelListener(this));
                    renameBuilder.create().show();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //tasks
    public class MoveFilesTask extends AsyncTask<Void, Void, Void> {

        /**
         * Created on the calling thread in the constructor, shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        public ProgressDialog progressDialog;
        public ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>();
        /**
         * Filled in the same order as selectedItems, before each file moves, so onPostExecute can
         * pair each item with its timestamp by index.
         */
        public ArrayList<Long> lastModifiedTimes = new ArrayList<Long>();
        public Gson jsonHelper;

        public MoveFilesTask(ArrayList<MediaItem> selectedItems) {
            this.selectedItems = selectedItems;

            jsonHelper = new Gson();
            progressDialog = new ProgressDialog(VideoFullImageViewActivity.this);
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
        public Void doInBackground(Void... params) {
            // Merged with the map already stored, so files hidden earlier keep their original
            // paths next to this batch's.
            HashMap<String, String> originalPaths = new HashMap<>();
            // Records of files hidden before stay beside this batch's.
            String saved = FavoritePrefs.getStringPref(VideoFullImageViewActivity.this, "actualphotopathist");
            if (saved != null) {
                originalPaths.putAll(jsonHelper.fromJson(saved, new VideoFullMapToken(this).getType()));
            }

            for (int i = 0; i < selectedItems.size(); i++) {

                File file = new File(selectedItems.get(i).path);
                lastModifiedTimes.add(file.lastModified());
                // The destination keeps the original file name inside the hidden folder.
                File desFile = new File(GalleryState.externalPhotoDir + file.getName());

                Log.e("new path", "" + desFile.getAbsolutePath() + file.getName());
                // renameTo fails when source and destination are on different file systems, and
                // also for other reasons; the else branch then falls back to copying.
                boolean renamed = file.renameTo(desFile);

                if (renamed) {

                    try {
                        // Removes the video's media index row that matches the old path, so other
                        // gallery queries stop listing it.
                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});

                        // The key is the bare file name, so hiding a second file with the same
                        // name replaces the first entry.
                        originalPaths.put(desFile.getName(), file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    try {
                        // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends
                        // the loop.
                        if (!file.getAbsolutePath().equals(desFile.getAbsolutePath())) {

                            FileInputStream instream = new FileInputStream(file);
                            FileOutputStream outstream = new FileOutputStream(desFile);
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = instream.read(buffer)) > 0) {
                                outstream.write(buffer, 0, length);
                            }

                            instream.close();
                            outstream.close();
                        }
                        // The index row, the map entry and the source delete happen only after the
                        // copy finished without an IOException; a failed copy leaves the source
                        // and the map as they were.
                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});

                        originalPaths.put(desFile.getName(), file.getAbsolutePath());

                        file.delete();
                        Log.e("rename", "" + renamed);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The whole map is written back on every run, even when no file moved.
            Type mapType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            String json = jsonHelper.toJson(originalPaths, mapType);
            // The preference holds the map from each hidden file's name to its original path.
            FavoritePrefs.putStringPref(VideoFullImageViewActivity.this, "actualphotopathist", json);


            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            contentChanged = true;
            try {

                // Dismissing a dialog after its activity has begun finishing is skipped.
                if (progressDialog != null && !isFinishing() && progressDialog.isShowing())
                    progressDialog.dismiss();
                for (int i = 0; i < selectedItems.size(); i++) {
                    // Passes each moved item with the modification time it had before the move.
                    VideoDataService.removeVideo(lastModifiedTimes.get(i).longValue(), selectedItems.get(i));
                }
                pagerAdapter.notifyDataSetChanged();
                // The pager now shows the next video, or nothing is left to show.
                if (mediaItems.isEmpty()) {
                    finishWithResult();
                } else {
                    new VideoPageChangeListener(VideoFullImageViewActivity.this).onPageChanged(viewPager.getCurrentItem());
                }
            } catch (Exception e) {

            }
        }



    }

    /**
     * Moves to the next page with a smooth scroll unless currentIndex already points at the last
     * item; currentIndex is advanced even when no pager exists.
     */
    public void showNextItem(int position) {
       if (currentIndex != mediaItems.size() - 1) {
            currentIndex++;
            if (viewPager != null)
                viewPager.setCurrentItem(currentIndex, true);
        }
    }

    /**
     * Every exit here returns RESULT_OK; "isUpdate" tells the caller whether the list was changed
     * while open.
     */
    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("isUpdate", contentChanged);
        setResult(Activity.RESULT_OK,data);
        finish();
    }

    @SuppressLint("WrongConstant")
    public void hideLayout(final View layout) {
        // The height is read at call time, so a view that has not been laid out yet has height 0
        // and does not move.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -layout.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        layout.startAnimation(animate);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
            // The refresh flag is set before finishing, so it is in place when the previous screen
            // resumes.
            AppFlags.isRefreshing = true;
        finishWithResult();
    }

    /**
     * Bridges the lock setup screen and the hide: it blocks off the main thread until
     * GalleryState.isLocked becomes true, then starts the move on the main thread.
     */
    public class WaitForFlagTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... strings) {

            // Keeps checking the shared flag until another part of the app sets it; while it stays
            // false the task never completes.
            while (!GalleryState.isLocked) {
                //wait
            }
            // Resets the flag so the next wait blocks again until it is set once more.
            GalleryState.isLocked = false;
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // By this point the lock is in place, so the single current item is hidden through
            // MoveFilesTask.
            startMove();
        }
    }
}
