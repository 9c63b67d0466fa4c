/*
 * Shows the duplicate photo groups that StorageActivity placed in the static duplicateItems list,
 * and deletes the ones the user chooses. The list mixes String entries, which act as group
 * headers, with PhotoItem entries. The adapter is given that same list object, so removals made
 * here show up after notifyDataSetChanged. The auto-select switch and the delete button work on
 * adapter.selectedItems. Confirming the dialog walks that selection, deletes each file through
 * SdCardFileUtils, trims the shared list and then swaps the list view for a result layout. When
 * anything was deleted, going back returns RESULT_OK to the caller.
 */
package com.smart.iphone.gallary.Duplicate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.iphone.gallary.Duplicate.fastScrollRecyclerView.FastScrollRecyclerView;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;

import ads.AdLoader;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.duplicate.DuplicatePhotosAdapter;
import app.ui.duplicate.FirstButtonClickListener;
import app.ui.duplicate.HeaderSpanSizeLookup;
import app.ui.duplicate.ScanAnimationListener;
import app.ui.duplicate.SdCardFileUtils;
import app.ui.duplicate.SecondButtonClickListener;
import app.ui.duplicate.ThirdButtonClickListener;
import data.AppPreferences;
import model.MediaItem;
import model.PhotoItem;

public class DuplicatePhotosActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ImageView deleteImage;
    public TextView deleteText;
    public ImageView closeImage;

    public FastScrollRecyclerView duplicateList;
    public DuplicatePhotosAdapter adapter;
    public ImageView autoSelectImage;
    /**
     * Starts true to match the switch image set in onCreate; toggleAutoSelect flips it.
     */
    public boolean autoSelect = true;
    public RelativeLayout deleteLayout;
    public RelativeLayout rootLayout;
    public LinearLayout deleteImagesLayout;
    public LottieAnimationView loadAnimation;
    public FrameLayout bannerContainer;
    /**
     * Set by StorageActivity.openDuplicateActivity before this screen starts; holds String
     * headers, each followed by the PhotoItems of one group.
     */
    public static List<Object> duplicateItems;
    /**
     * Set as soon as a delete is confirmed, even if no file ends up removed, and read and cleared
     * in onBackPressed.
     */
    public boolean deleted = false;

    /**
     * Switching off drops the selection by giving the adapter a fresh empty list and greys the
     * delete button. Switching on hands selection back to adapter.refreshSelection and restores
     * the primaryText colour. Neither path looks at the previous selection.
     */
    public void toggleAutoSelect(View view) {
        if (this.autoSelect) {
            this.autoSelect = false;
            this.autoSelectImage.setImageResource(R.drawable.ic_switch_off);
            this.adapter.selectedItems = new ArrayList<>();
            this.adapter.notifyDataSetChanged();
            this.deleteImage.setColorFilter(ContextCompat.getColor(this, R.color.md_grey_400));
            this.deleteText.setTextColor(ContextCompat.getColor(this, R.color.md_grey_400));
            return;
        }
        this.autoSelect = true;
        this.autoSelectImage.setImageResource(R.drawable.ic_switch_on);
        this.adapter.refreshSelection();
        this.deleteImage.setColorFilter(ContextCompat.getColor(this, R.color.primaryText));
        this.deleteText.setTextColor(ContextCompat.getColor(this, R.color.primaryText));
    }

    public void onDeleteClick(View view) {
        // With an empty selection nothing happens, so this path never opens the dialog with
        // nothing to delete.
        if (this.adapter.selectedItems.size() > 0) {
            showDeleteDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared after use, so the result is set once per deletion run.
        if (deleted) {
            deleted = false;
            setResult(RESULT_OK, new Intent());
        }
        // Hands the press on to the back dispatcher rather than calling the superclass directly.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_duplicatephoto);
        this.toolbar = findViewById(R.id.toolbar);
        this.deleteImage = findViewById(R.id.deleteImage);
        this.deleteText = findViewById(R.id.deleteText);
        this.closeImage = findViewById(R.id.close);
        this.duplicateList = findViewById(R.id.duplicateList);
        this.autoSelectImage = findViewById(R.id.autoSelect);
        this.deleteLayout = findViewById(R.id.deleteLayout);
        this.rootLayout = findViewById(R.id.rootLayout);
        this.deleteImagesLayout = findViewById(R.id.deleteImagesLayout);
        this.loadAnimation = findViewById(R.id.load_animation);
        this.bannerContainer = findViewById(R.id.banner_container);
        this.toolbar.setTitle(getString(R.string.title_duplicated_photos));
        this.adapter = new DuplicatePhotosAdapter(this);
        this.deleteImage.setColorFilter(ContextCompat.getColor(this, R.color.white));
        this.deleteText.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Four columns; HeaderSpanSizeLookup decides how many of them each list entry takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
        this.duplicateList.setLayoutManager(gridLayoutManager);
        AdLoader.loadBanner(this, this.bannerContainer, Boolean.TRUE);
        this.duplicateList.setNestedScrollingEnabled(false);
        this.duplicateList.setAdapter(this.adapter);
        // Reference assignment, not a copy: the adapter and this activity share one list.
        this.adapter.items = duplicateItems;
        this.adapter.notifyDataSetChanged();
        this.adapter.refreshSelection();
        // Matches autoSelect starting as true.
        this.autoSelectImage.setImageResource(R.drawable.ic_switch_on);
        this.autoSelectImage.setOnClickListener(new FirstButtonClickListener(this));
        this.loadAnimation.addAnimatorListener(new ScanAnimationListener(this));
        this.closeImage.setOnClickListener(new SecondButtonClickListener(this));
        this.deleteImagesLayout.setOnClickListener(new ThirdButtonClickListener(this));
    }

    /**
     * The SD card folder tree the user picked after requestWritableAccess asked for it (1006). It
     * is kept as "prefSDCardTreeUri", with a lasting grant, so the next delete on the card can go
     * through it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Its return value is unused; the call comes before the static preferences field is
            // read.
            AppPreferences.getInstance(this);
            AppPreferences.preferences.edit().putString("prefSDCardTreeUri", data.getData().toString()).apply();
        }
    }

    @SuppressLint("ResourceType")
    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(this);
        // A transparent window background leaves only the delete_dialog layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.delete_dialog);
        TextView allowButton = dialog.findViewById(R.id.btnAllow);
        dialog.findViewById(R.id.btnNotNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirming dismisses the dialog inside onConfirmDelete, not here.
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DuplicatePhotosActivity.this.onConfirmDelete(dialog, view);
            }
        });
        dialog.show();
    }

    public void showRootLayout(View view) {
        this.deleteLayout.setVisibility(View.GONE);
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish skips onBackPressed, so no RESULT_OK is set here even after deletions.
            finish();
            return true;
        }
        // Any other item opens the dialog without the empty-selection check that onDeleteClick
        // makes.
        showDeleteDialog();
        return true;
    }

    /**
     * For each selected photo: if requestWritableAccess on its folder returns 2, a toast shows.
     * Otherwise a successful delete removes the item from the shared list and asks the media
     * scanner to rescan the path. A failed delete leaves the item as it was and shows nothing. The
     * result layout then replaces the list.
     */
    public void onConfirmDelete(Dialog dialog, View view) {
        dialog.dismiss();
        this.deleted = true;
        for (PhotoItem item : this.adapter.selectedItems) {
            File file = new File(item.path);
            // Read before deleting, because once the file is gone File.lastModified returns 0;
            // this stored time is what LoadDataService.removeImage receives.
            long modified = file.lastModified();
            if (SdCardFileUtils.requestWritableAccess(file.getParentFile(), DuplicatePhotosActivity.this) == 2) {
                Toast.makeText(this, "Please give a permission for manager operation", Toast.LENGTH_SHORT).show();
            } else if (SdCardFileUtils.deleteFileOnSdCard(file, this)) {
                MediaItem media = new MediaItem();
                media.path = item.path;
                LoadDataService.removeImage(modified, media);
                // indexOf returns -1 when the item is not in the list, which fails the header
                // check below.
                int at = duplicateItems.indexOf(item);
                // The last photo of a group takes the group's header along.
                if (at > 0 && duplicateItems.get(at - 1) instanceof String
                        && (at + 1 == duplicateItems.size() || duplicateItems.get(at + 1) instanceof String)) {
                    // Example with ["", A, B, "", C]: deleting C gives at = 4; index 3 is a header
                    // and at + 1 equals the size 5, so the header at 3 goes. Deleting A gives at =
                    // 1, but B follows it, so only A goes.
                    duplicateItems.remove(at - 1);
                }
                // Removes by object, because dropping the header has shifted every later index
                // down by one.
                duplicateItems.remove(item);
                this.adapter.notifyDataSetChanged();
                // The rescan broadcast is best effort; a failure is printed and the delete still
                // counts.
                try {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the last photo is gone the screen goes back at once, with RESULT_OK because
                // deleted is already true.
                if (duplicateItems.size() == 0) {
                    onBackPressed();
                }
            }
        }
        // Switches to the result layout, which showRootLayout reverses, and plays its animation
        // whether or not any file was deleted.
        this.rootLayout.setVisibility(View.GONE);
        this.deleteLayout.setVisibility(View.VISIBLE);
        this.loadAnimation.playAnimation();
        this.adapter.notifyDataSetChanged();
    }
}
