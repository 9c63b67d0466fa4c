/*
 * Shows a static list of private media items full screen in a ViewPager and lets the user act on
 * the current page through the toolbar menu and bottom buttons. Each menu action reads the current
 * item as photoList.get(viewPager.getCurrentItem()), so every action depends on that static list
 * being filled before launch and on the pager index being in range. Results from child activities
 * come back through onActivityResult under request codes 69, 1002 and 1010. Moving an item out
 * runs in MoveFilesTask, which returns the file to its recorded original folder and removes it
 * from photoList. isUpdated travels back to the caller in the result intent.
 */
package com.smart.iphone.gallary.securityquestion;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;
import androidx.viewpager.widget.ViewPager;

import app.gallery.adapter.FullImageAdapter;
import callbacks.ImageToolbarListener;
import listener.ItemClickListener;
import databinding.FullImageViewBinding;
import app.gallery.ui.BackListener;
import app.gallery.ui.CancelListener;
import app.gallery.ui.DeleteListener;
import app.gallery.ui.DetailsListener;
import app.gallery.ui.FavouriteListener;
import app.gallery.ui.PageChangeListener;
import app.gallery.ui.RenameListener;
import app.gallery.ui.ShareListener;
import app.gallery.ui.SlideshowListener;
import model.MediaItem;
import app.gallery.AppFlags;
import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.ImageCopyPasteActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

public class PrivateFullImageViewActivity extends androidx.appcompat.app.AppCompatActivity implements ItemClickListener, ImageToolbarListener {

   /**
    * Shared, static list backing the pager adapter; it must be assigned before this activity
    * starts, and entries are added and removed in place by the crop result and MoveFilesTask.
    */
   public static ArrayList<MediaItem> photoList;
   /**
    * Formats sizes with at most two decimals and drops trailing zeros, so 2.50 prints as "2.5" and
    * 1.00 as "1".
    */
   public static final DecimalFormat sizeFormat = new DecimalFormat("#.##");

   public FullImageViewBinding binding;
   public RelativeLayout bottomLayout;
   public FullImageAdapter adapter;
   public ViewPager viewPager;
   public Toolbar toolbar;
   public Menu optionsMenu;
   public LinearLayout deleteLayout, slideshowLayout, cropLayout;
   /**
    * Set once the list or files change; sent back as the "isUpdate" extra so the caller knows
    * whether to reload.
    */
   public boolean isUpdated = false;
   public int startPosition = -1;
   /**
    * onItemClick cancels this Timer, and a cancelled Timer accepts no new tasks, so any later
    * slideshow scheduling needs a fresh instance.
    */
   public Timer slideshowTimer = new Timer();
   /**
    * Each run moves the pager one page forward with no scroll animation; the index is
    * pre-incremented, so starting from 0 the first run shows page 1.
    */
   public final Runnable slideshowRunnable = new Runnable() {
      @Override
      public void run() {
         if (slideshowIndex == 0) {
            slideshowIndex = 0;
         }
         viewPager.setCurrentItem(++slideshowIndex, false);
      }
   };
   public int slideshowIndex = 0;
   public Handler handler = new Handler();
   public final Handler hideHandler = new Handler();
   public Runnable emptyRunnable = new Runnable() {
      @Override
      public void run() {
      }
   };

   /**
    * Handles three request codes: 69 inserts a cropped image, 1002 resumes the secure move after
    * the lock is set, and 1010 closes the viewer if a copy or move emptied the list.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == 69) {
         try {
            // A missing extra or a null data intent throws here; the catch below logs it and
            // returns, leaving the list untouched.
            final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            File cropimagefile = new File(resultUri.getPath());

            AppFlags.isLoading = true;
            isUpdated = true;
            MediaItem mediaItem = new MediaItem();
            mediaItem.type = 1;
            mediaItem.path = cropimagefile.getPath();
            mediaItem.name = cropimagefile.getName();
            mediaItem.dateModified = String.valueOf(cropimagefile.lastModified());
            // Inserting at the current index puts the cropped copy on the page being viewed and
            // shifts the original one place to the right.
            photoList.add(viewPager.getCurrentItem(), mediaItem);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(resultUri);
            sendBroadcast(intent);

            adapter.notifyDataSetChanged();
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }

      // Runs on the thread pool so the polling loop in WaitForFlagTask blocks a worker thread and
      // not the UI.
      if (requestCode == 1002 && resultCode == RESULT_OK) {
         new WaitForFlagTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
      if (requestCode == 1010) {
         if (resultCode == RESULT_OK) {
            isUpdated = data.getBooleanExtra("isUpdate", false);

            // After a copy or move the shared list may be empty; with no page left to show, the
            // viewer closes and reports whether anything changed.
            if (photoList.size() == 0) {
               Intent intent = new Intent();
               intent.putExtra("isUpdate", isUpdated);
               setResult(RESULT_OK, intent);
               finish();
            }
         }
      }
   }

   /**
    * Raises the global refresh flag and always returns RESULT_OK, passing the change flag to the
    * caller.
    */
   @Override
   public void onBackPressed() {
      AppFlags.isRefreshing = true;
      Intent intent = new Intent();
      intent.putExtra("isUpdate", isUpdated);
      setResult(RESULT_OK, intent);
      finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Window features must be requested before content is set, so these two calls come ahead of
      // super.onCreate and setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

      super.onCreate(savedInstanceState);
      binding = FullImageViewBinding.inflate(getLayoutInflater());
      setContentView(binding.rootView);
      // Missing extra defaults to 0; this index is used both to position the pager and to build
      // the first title.
      startPosition = getIntent().getIntExtra("position", 0);
      toolbar = findViewById(R.id.full_view_toolbar);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      // Styles the toolbar TextView whose text equals the activity title; only the first match is
      // changed and the loop stops there.
      for (int i = 0; i < toolbar.getChildCount(); i++) {
         View child = toolbar.getChildAt(i);

         if (child instanceof TextView) {
            TextView txtView = (TextView) child;
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.ProductSansBold));

            if (txtView.getText().equals(getTitle())) {
               txtView.setTypeface(myTypeface);
               txtView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
               txtView.setTextSize(20);
               break;
            }
         }
      }

      getSupportActionBar().setTitle("");
      toolbar.setNavigationIcon(R.drawable.back_blue);
      try {
         toolbar.setOverflowIcon(null);
      } catch (Exception e) {
      }
      viewPager = findViewById(R.id.full_imageview_viewpager);
      bottomLayout = findViewById(R.id.bottom_layout);
      adapter = new FullImageAdapter(this, photoList, this);
      viewPager.setAdapter(adapter);
      viewPager.setCurrentItem(startPosition);
      viewPager.getAdapter().notifyDataSetChanged();
      slideshowLayout = findViewById(R.id.layout_slideshow);
      cropLayout = findViewById(R.id.layout_crop);
      deleteLayout = findViewById(R.id.layout_delete);

      // Title is the file name up to its first dot, so "IMG_1.jpg" shows "IMG_1"; an empty list or
      // an out-of-range start index throws and leaves an empty title.
      try {
         File file = new File(photoList.get(startPosition).path);
         toolbar.setTitle("" + file.getName().split(Pattern.quote("."))[0]);
         toolbar.setTitleTextColor(getResources().getColor(R.color.black));
      } catch (Exception e) {
         toolbar.setTitle("");
         toolbar.setTitleTextColor(getResources().getColor(R.color.black));
      }

      invalidateOptionsMenu();
      handler.postDelayed(emptyRunnable, 1000);

      // Button handlers get the activity itself so they can reach its public fields; note that the
      // crop layout is wired to ShareListener.
      binding.layoutDetails.setOnClickListener(new DetailsListener(this));
      binding.layoutFavourite.setOnClickListener(new FavouriteListener(this));
      toolbar.setNavigationOnClickListener(new BackListener(this));
      viewPager.addOnPageChangeListener(new PageChangeListener(this));
      slideshowLayout.setOnClickListener(new SlideshowListener(this));
      deleteLayout.setOnClickListener(new DeleteListener(this));
      cropLayout.setOnClickListener(new ShareListener(this));
   }

   /**
    * Rebuilt on every invalidateOptionsMenu call, so visibility and the favourite icon always
    * reflect the item on the current page.
    */
   @SuppressLint("WrongConstant")
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_private_image, menu);
      try {
         // Type 2 items hide the image-only actions (crop, slideshow, edit, set as, print); any
         // other type shows them again.
         if (photoList != null && photoList.get(viewPager.getCurrentItem()).type == 2) {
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
         // Any failure here, such as an empty list, is swallowed, and the menu still shows with
         // its default item states.
         menu.findItem(R.id.menu_fav).setIcon(FavoritePrefs.isFavorite(getApplicationContext(), photoList.get(viewPager.getCurrentItem()).path) ? R.drawable.like_select_icon : R.drawable.like_icon);
      } catch (Exception e) {
      }
      optionsMenu = menu;
      return true;
   }

   /**
    * Each case acts on the item at the pager's current index and returns true to consume the
    * click; unknown ids go to the superclass.
    */
   @SuppressLint("WrongConstant")
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case R.id.menu_bright:
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (item.isChecked()) {
               item.setChecked(false);
               // Unchecking restores brightness from buttonBrightness scaled to 0..1; a negative
               // result means no override, so the system setting applies.
               lp.screenBrightness = lp.buttonBrightness / 255f;
            } else {
               item.setChecked(true);
               lp.screenBrightness = 1;
            }
            getWindow().setAttributes(lp);
            return true;

         // Puts the current item's full path on the clipboard as plain text.
         case R.id.menu_copypath:
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Copied", photoList.get(viewPager.getCurrentItem()).path);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copy path Sucessfully", Toast.LENGTH_SHORT).show();
            return true;

         // Passes the current item through static GalleryState fields and opens the copy screen;
         // its result arrives under request code 1010.
         case R.id.menu_copyto:
            GalleryState.pendingTasks = new ArrayList<>();
            GalleryState.pendingTasks.add(photoList.get(viewPager.getCurrentItem()));
            startActivityForResult(new Intent(this, ImageCopyPasteActivity.class), 1010);
            GalleryState.isRunning = true;
            return true;

         // Prefers a content URI from the app's FileProvider with authority "<package>.provider";
         // if the file lies outside the provider's paths, getUriForFile throws and a file URI is
         // used.
         case R.id.menu_edit:
            File shareFile = new File(photoList.get(viewPager.getCurrentItem()).path);

            Uri fileUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               try {
                  fileUri = FileProvider.getUriForFile(
                    PrivateFullImageViewActivity.this,
                    (getPackageName() + ".provider"),
                    shareFile);
               } catch (Exception exp) {
                  fileUri = Uri.fromFile(shareFile);
               }
            } else {
               fileUri = Uri.fromFile(shareFile);
            }

            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setDataAndType(fileUri, "image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, null));
            return true;
         // Flips the stored favourite flag for this path, then invalidates the menu so
         // onCreateOptionsMenu swaps the heart icon.
         case R.id.menu_fav:
            try {
               Log.d("TAG", "onOptionsItemSelected: " + FavoritePrefs.isFavorite(getApplicationContext(), photoList.get(viewPager.getCurrentItem()).path));
               if (FavoritePrefs.isFavorite(getApplicationContext(), photoList.get(viewPager.getCurrentItem()).path)) {
                  FavoritePrefs.setFavorite(getApplicationContext(), photoList.get(viewPager.getCurrentItem()).path, false);
               } else {
                  FavoritePrefs.setFavorite(getApplicationContext(), photoList.get(viewPager.getCurrentItem()).path, true);
               }
               invalidateOptionsMenu();
            } catch (Exception e) {
               e.printStackTrace();
            }
            return true;
         // Any failure while building the details dialog, such as a path that is not a regular
         // file, is caught and no dialog appears.
         case R.id.menu_info:
            try {
               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               final View dialogView = getLayoutInflater().inflate(R.layout.dialog_detail, null);
               builder.setView(dialogView);
               final TextView textTitle = dialogView.findViewById(R.id.txt_title);
               final TextView textPath = dialogView.findViewById(R.id.txt_path);
               final TextView textMimeType = dialogView.findViewById(R.id.txt_mime_type);
               final TextView textSize = dialogView.findViewById(R.id.txt_file_size);
               final MediaItem mediaItem = photoList.get(viewPager.getCurrentItem());
               textTitle.setText("" + mediaItem.name);
               textPath.setText("" + mediaItem.path);

               File file = new File(photoList.get(viewPager.getCurrentItem()).path);
               if (!file.isFile()) {
                  throw new IllegalArgumentException("Expected a file");
               }
               final double length = file.length();

               // Mime text uses the segment after the first dot: "IMG_1.jpg" gives "image/jpg"; a
               // name with no dot makes parts[1] throw, and the catch below drops the dialog.
               if (photoList.get(viewPager.getCurrentItem()).type == 1) {
                  String filename = file.getName();
                  String[] parts = filename.split(Pattern.quote("."));
                  final String extension = parts[1];
                  textMimeType.setText("image/" + extension);
               } else {
                  String filename = file.getName();
                  String[] parts = filename.split(Pattern.quote("."));
                  final String extension = parts[1];
                  textMimeType.setText("video/" + extension);
               }
               // Example: 2,621,440 bytes is over 1,048,576, so it shows "2.5 MB"; 1,536 bytes
               // shows "1.5 KB"; exactly 1,024 is not above the KB threshold and shows "1024
               // Byte".
               if (length > 1024 * 1024) {
                  textSize.setText("" + sizeFormat.format(length / (1024 * 1024)) + " MB");
               } else if (length > 1024) {
                  textSize.setText("" + sizeFormat.format(length / (1024)) + " KB");
               } else {
                  textSize.setText("" + sizeFormat.format(length) + " Byte");
               }
               DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                  }
               };
               builder.setPositiveButton("OK", listener);
               AlertDialog dialog = builder.create();
               dialog.show();
               Button nbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
               nbutton.setTextColor(Color.BLACK);
            } catch (Exception ignored) {
            }
            return true;

         // Same hand-off as copy, but through the completed-task list and the ready flag, which
         // are set before the screen starts.
         case R.id.menu_moveto:
            GalleryState.completedTasks = new ArrayList<>();
            GalleryState.completedTasks.add(photoList.get(viewPager.getCurrentItem()));
            GalleryState.isReady = true;
            startActivityForResult(new Intent(this, ImageCopyPasteActivity.class), 1010);
            return true;

         // Moves at once only when the security-question flag is true and a PIN string exists;
         // otherwise it offers to set a lock first.
         case R.id.menu_moveto_secure:
            final boolean secure = FavoritePrefs.getBooleanPref(getApplicationContext(), GalleryState.securityQuestionKey);
            final String pin = FavoritePrefs.getStringPref(getApplicationContext(), "passwordpin");

            if ((secure == true) && (pin != null)) {
               moveToSecureFolder();
            } else {
               AlertDialog.Builder lockBuilder = new AlertDialog.Builder(this);
               lockBuilder.setMessage("Set your security lock for hide photos !");
               lockBuilder.setCancelable(true);

               // Opens the lock setup screen under request code 1002; onActivityResult then starts
               // WaitForFlagTask, which calls moveToSecureFolder once the lock flag is raised.
               DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int id) {
                     Intent i = new Intent(getApplicationContext(), SecurityQuestion.class);
                     i.putExtra("set_secure_pin", true);
                     startActivityForResult(i, 1002);
                     dialog.dismiss();
                  }
               };
               lockBuilder.setPositiveButton("Yes", dialogClickListener);

               DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int id) {
                     dialog.cancel();
                  }
               };

               lockBuilder.setNegativeButton("No", cancelListener);

               AlertDialog lockDialog = lockBuilder.create();
               lockDialog.show();
            }
            return true;

         // Decodes the full file into a bitmap and prints it scaled to fit the page; decoding or
         // print errors are ignored.
         case R.id.menu_print:
            try {
               PrintHelper printHelper = new PrintHelper(this);
               printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
               printHelper.printBitmap("droids.jpg - test print", BitmapFactory.decodeFile(photoList.get(viewPager.getCurrentItem()).path));
            } catch (Exception ignored) {
            }

            return true;
         // Opens the rename dialog only when the current index is inside the list; RenameListener
         // gets the position, the old name and its extension.
         case R.id.menu_rename:
            final int position = viewPager.getCurrentItem();

            if (photoList != null && photoList.size() > position) {
               AlertDialog.Builder renameBuilder = new AlertDialog.Builder(this);

               LayoutInflater li = getLayoutInflater();
               View v = li.inflate(R.layout.custom_dialog, null);
               renameBuilder.setView(v);

               final EditText edit = v.findViewById(R.id.edit1);

               File f = new File(photoList.get(position).path);
               String filename = f.getName();
               // Extension is everything after the last dot, so "a.b.jpg" gives "jpg"; with no dot
               // lastIndexOf is -1 and the whole name becomes the extension.
               String ext = filename.substring(filename.lastIndexOf(".") + 1);

               // Pre-fills the text up to the first dot and puts the cursor at its end.
               edit.setText(filename.split("\\.")[0]);
               edit.setSelection(edit.length());

               renameBuilder.setTitle("Rename");

               DialogInterface.OnClickListener dialogClickListener = new RenameListener(
                 PrivateFullImageViewActivity.this, edit, position, filename, ext
               );

               renameBuilder.setPositiveButton("Done", dialogClickListener);

               renameBuilder.setNegativeButton("Cancel", new CancelListener(PrivateFullImageViewActivity.this));

               AlertDialog renameDialog = renameBuilder.create();
               renameDialog.show();
            }

            return true;

         // Builds the URI the same way as the edit action and offers it to apps that accept
         // ACTION_ATTACH_DATA, such as wallpaper or contact photo setters.
         case R.id.menu_set_as:
            final File setasFile = new File(photoList.get(viewPager.getCurrentItem()).path);

            Uri setAsUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               try {
                  setAsUri = FileProvider.getUriForFile(
                    PrivateFullImageViewActivity.this,
                    (getPackageName() + ".provider"),
                    setasFile);
               } catch (Exception exp) {
                  setAsUri = Uri.fromFile(setasFile);
               }
            } else {
               setAsUri = Uri.fromFile(setasFile);
            }

            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            setAsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setAsIntent.setDataAndType(setAsUri, "image/*");
            setAsIntent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(setAsIntent, "Set as:"));
            return true;

         // Unlike edit and set as, there is no file-URI fallback here; if getUriForFile throws,
         // the outer catch ends the action with nothing shared.
         case R.id.menu_share:

            try {
               File imagePath = new File(photoList.get(viewPager.getCurrentItem()).path);
               Uri uri = null;

               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                  uri = FileProvider.getUriForFile(
                    PrivateFullImageViewActivity.this,
                    (getPackageName() + ".provider"),
                    imagePath);
               } else {
                  uri = Uri.fromFile(imagePath);
               }

               Intent shareIntent = new Intent(Intent.ACTION_SEND);

               // Type 1 is shared as an image and any other type as a video.
               if (photoList.get(viewPager.getCurrentItem()).type == 1) {
                  shareIntent.setType("image/*");
               } else {
                  shareIntent.setType("video/*");
               }

               shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

               shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

               shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
               shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(Intent.createChooser(shareIntent, "Choose one..."));

            } catch (Exception e) {

            }
            return true;

         default:
            return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Wraps the current item in a one-element list, makes sure the GalleryState.externalPhotoDir
    * folder exists, and starts MoveFilesTask on it.
    */
   @SuppressLint("WrongConstant")
   public void moveToSecureFolder() {
      viewPager.getAdapter().notifyDataSetChanged();

      final ArrayList<MediaItem> selectedPhotos = new ArrayList<>();

      selectedPhotos.add(photoList.get(viewPager.getCurrentItem()));
      File secureDir = new File(GalleryState.externalPhotoDir);

      if (secureDir.exists() && secureDir.isDirectory()) {
         System.out.println("Directory exist");
      } else {
         try {
            secureDir.mkdirs();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if (selectedPhotos.size() > 0) {
         new MoveFilesTask(PrivateFullImageViewActivity.this, selectedPhotos).execute();
      } else {
         Toast.makeText(getApplicationContext(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Returns false without touching anything when both paths resolve to the same absolute file;
    * otherwise copies in 1 KB chunks and returns true.
    */
   public boolean copyFile(File src, File dst) throws IOException {
      if (src.getAbsolutePath().toString().equals(dst.getAbsolutePath().toString())) {
         return false;
      } else {
         FileInputStream inStream = new FileInputStream(src);
         FileOutputStream outStream = new FileOutputStream(dst);

         byte[] buffer = new byte[1024];
         int length;
         // The loop ends when read returns -1 at end of stream, or 0.
         while ((length = inStream.read(buffer)) > 0) {
            outStream.write(buffer, 0, length);
         }
         inStream.close();
         outStream.close();
         return true;
      }
   }

   /**
    * Decides by the text after the last dot, ignoring case, so "clip.MP4" is a video; a name with
    * no dot is tested as a whole and matches only if it equals one of the extensions.
    */
   public boolean isVideoFile(File path) {
      String filename = path.getName();
      String ext = filename.substring(filename.lastIndexOf(".") + 1);
      return (ext.equalsIgnoreCase("m4v")) || (ext.equalsIgnoreCase("wmv"))
        || (ext.equalsIgnoreCase("3gp")) || (ext.equalsIgnoreCase("mp4"))
        || (ext.equalsIgnoreCase("mkv")) || (ext.equalsIgnoreCase("flv"))
        || (ext.equalsIgnoreCase("avi"));
   }

   @Override
   public void OnImageToolbar(View v) {

   }

   /**
    * Shows the toolbar and slides it down from one toolbar height above into place over 500 ms;
    * fillAfter keeps it at the end position.
    */
   @SuppressLint("WrongConstant")
   public void showTopLayout(View v) {
      toolbar.setVisibility(View.VISIBLE);

      final float destination = -toolbar.getHeight();
      TranslateAnimation mAnimation = new TranslateAnimation(0, 0, destination, 0);
      mAnimation.setDuration(500);
      mAnimation.setFillAfter(true);
      toolbar.startAnimation(mAnimation);
   }

   /**
    * While the bottom bar is hidden, a tap stops the slideshow by cancelling the timer and
    * dropping any pending slideshow step.
    */
   @SuppressLint("WrongConstant")
   @Override
   public void onItemClick(int position) {
      if (bottomLayout.getVisibility() != View.VISIBLE) {
         slideshowTimer.cancel();
         hideHandler.removeCallbacks(slideshowRunnable);
      }
   }

   /**
    * Moves each given item back to the folder recorded for its file name, registers it with the
    * media store, then removes it from photoList on the UI thread.
    */
   public class MoveFilesTask extends AsyncTask<Void, Void, Void> {

      public final PrivateFullImageViewActivity activity;
      public ArrayList<MediaItem> items = new ArrayList<>();
      public ProgressDialog progressDialog;
      public Gson gson;
      /**
       * Maps a file name to its original full path, read from the JSON preference
       * "actualphotopathist"; it stays null if parsing throws.
       */
      public HashMap<String, String> pathMap;

      public MoveFilesTask(PrivateFullImageViewActivity activity, ArrayList<MediaItem> list) {
         this.activity = activity;
         progressDialog = new ProgressDialog(activity);
         items = list;
         gson = new Gson();
         Type type = new TypeToken<HashMap<String, String>>() {
         }.getType();

         try {
            pathMap = gson.fromJson(FavoritePrefs.getStringPref(activity.getApplicationContext(), "actualphotopathist"), type);
            Log.e("===>>>ActualPath List", "" + gson.fromJson(FavoritePrefs.getStringPref(activity.getApplicationContext(), "actualphotopathist"), type));
            viewPager.getAdapter().notifyDataSetChanged();
         } catch (Exception e) {
         }
      }

      /**
       * Shows an indeterminate spinner while the files move; onPostExecute dismisses it.
       */
      @Override
      public void onPreExecute() {
         super.onPreExecute();
         progressDialog.setMessage("Loading...");
         progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         progressDialog.setIndeterminate(false);
         progressDialog.show();
      }

      @Override
      public Void doInBackground(Void... aVoid) {
         // Declared outside the loop, so when a lookup throws (for example with a null map) the
         // previous item's path is kept; for the first item it stays null.
         String orgPath = null;

         for (int i = 0; i < items.size(); i++) {
            File oldFile = new File(items.get(i).path);

            Log.e("old path", "" + items.get(i));

            String parentDir;

            try {
               orgPath = pathMap.get(oldFile.getName());
            } catch (Exception e) {
               e.printStackTrace();
            }

            Log.e("orgPath", "" + orgPath);

            // With a known original path the file goes back to that path's folder; otherwise it
            // goes to DCIM on external storage.
            if (!TextUtils.isEmpty(orgPath)) {
               parentDir = new File(orgPath).getParent();
            } else {
               parentDir = Environment.getExternalStorageDirectory() + File.separator + "DCIM/";
            }
            Log.e("parentDir", "" + parentDir);
            File dir = new File(parentDir);
            if (dir.exists() && dir.isDirectory()) {
               Log.e("is directory", "true");
            } else {
               try {
                  boolean result = dir.mkdirs();
                  if (result) {
                     System.out.println("Directory created");
                  } else {
                     System.out.println("Directory is not created");
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            // Keeps the file's current name inside the chosen folder.
            File newPath = new File(parentDir + "/" + oldFile.getName());

            // Rename fails across storage volumes or when the target cannot be written; that case
            // falls through to copy and delete below.
            boolean success = oldFile.renameTo(newPath);
            try {
               // Registers the new path with the image or video data service by item type; types
               // other than 1 and 2 are not registered.
               if (items.get(i).type == 1) {
                  LoadDataService.addImage(newPath);
               } else {
                  if (items.get(i).type == 2) {
                     VideoDataService.addVideo(newPath);
                  }
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
            // Fallback path: copy the bytes, add a MediaStore row with the new path and file time,
            // notify observers, then delete the source.
            if (!success) {
               try {
                  activity.copyFile(oldFile, newPath);

                  Uri fileUri = null;

                  // Here the MediaStore table is chosen by file extension, not by the item's type
                  // field.
                  if (activity.isVideoFile(newPath)) {
                     ContentValues values = new ContentValues();
                     values.put(MediaStore.Video.Media.DATA, newPath.getPath());
                     values.put(MediaStore.Video.Media.DATE_TAKEN, newPath.lastModified());
                     activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(
                          activity.getApplicationContext(),
                          (activity.getPackageName() + ".provider"),
                          newPath);
                     } else {
                        fileUri = Uri.fromFile(newPath);
                     }
                  } else {
                     ContentValues values = new ContentValues();
                     values.put(MediaStore.Images.Media.DATA, newPath.getPath());
                     values.put(MediaStore.Images.Media.DATE_TAKEN, newPath.lastModified());
                     activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(
                          activity.getApplicationContext(),
                          (activity.getPackageName() + ".provider"),
                          newPath);
                     } else {
                        fileUri = Uri.fromFile(newPath);
                     }
                  }

                  activity.getContentResolver().notifyChange(fileUri, null);
                  oldFile.delete();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            } else {
               // Rename succeeded, so only the MediaStore row and change notification are needed;
               // the source file is already gone.
               Uri fileUri = null;

               if (activity.isVideoFile(newPath)) {
                  ContentValues values = new ContentValues();
                  values.put(MediaStore.Video.Media.DATA, newPath.getPath());
                  values.put(MediaStore.Video.Media.DATE_TAKEN, newPath.lastModified());
                  activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     fileUri = FileProvider.getUriForFile(
                       activity.getApplicationContext(),
                       (activity.getPackageName() + ".provider"),
                       newPath);
                  } else {
                     fileUri = Uri.fromFile(newPath);
                  }

                  activity.getContentResolver().notifyChange(fileUri, null);
               } else {
                  try {
                     ContentValues values = new ContentValues();
                     values.put(MediaStore.Images.Media.DATA, newPath.getPath());
                     values.put(MediaStore.Images.Media.DATE_TAKEN, newPath.lastModified());
                     activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(
                          activity.getApplicationContext(),
                          (activity.getPackageName() + ".provider"),
                          newPath);
                     } else {
                        fileUri = Uri.fromFile(newPath);
                     }
                     activity.getContentResolver().notifyChange(fileUri, null);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }
         }

         // Asks the media scanner to rescan the external storage root once all items are
         // processed.
         Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
         intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
         activity.sendBroadcast(intent);

         return null;
      }

      /**
       * Runs on the UI thread; dismisses the spinner only if the activity is still alive, then
       * removes the moved items from the shared list and refreshes the pager.
       */
      @Override
      public void onPostExecute(Void result) {
         super.onPostExecute(result);
         try {
            if (progressDialog != null && !activity.isFinishing()) {
               if (progressDialog.isShowing()) {
                  progressDialog.dismiss();
               }
            }
            try {
               // Removal matches the same MediaItem objects that were taken from photoList in
               // moveToSecureFolder.
               if (photoList != null && photoList.size() != 0) {
                  for (int i = 0; i < items.size(); i++) {
                     photoList.remove(items.get(i));
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            activity.adapter.notifyDataSetChanged();
         } catch (Exception e) {
         }

      }
   }

   /**
    * Runs after the lock setup screen returns OK, resuming the move once the global lock flag
    * shows the lock is in place.
    */
   @SuppressLint("StaticFieldLeak")
   public class WaitForFlagTask extends AsyncTask<String, Void, String> {

      @Override
      public void onPreExecute() {
         super.onPreExecute();
      }

      @Override
      public String doInBackground(String... strings) {
         // Busy-waits until the flag is raised elsewhere, then clears it
         while (!GalleryState.isLocked) {
         }
         GalleryState.isLocked = false;
         return null;
      }

      /**
       * Runs on the UI thread after the flag is seen, so moveToSecureFolder can touch the pager
       * and start its own task.
       */
      @Override
      public void onPostExecute(String result) {
         super.onPostExecute(result);
         moveToSecureFolder();
      }
   }

   static {
      new Gson();
   }

   public PrivateFullImageViewActivity() {
      new TypeToken<List<MediaItem>>() {
      };
   }
}
