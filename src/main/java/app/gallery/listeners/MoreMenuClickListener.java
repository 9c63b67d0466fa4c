/*
 * Builds and shows the overflow popup for multi-selection on the video screen. Its actions toggle
 * select-all through the adapter, move the selection to the secure folder once a security question
 * and PIN are stored, or hand the selection to ImageCopyPasteActivity. Copy and move both use
 * request code 1010 and differ only in which GalleryState list and flag they set: pendingTasks and
 * isRunning for copy, completedTasks and isReady for move.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.ui.ImageCopyPasteActivity;
import com.smart.iphone.gallary.ui.VideoViewActivity;

import java.util.ArrayList;

public class MoreMenuClickListener implements View.OnClickListener
{
    public final VideoViewActivity activity;

    public MoreMenuClickListener(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view anchors the popup.
        PopupMenu popupMenu = new PopupMenu(activity, v);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_select_all:
                        // The same allSelected flag drives the icon here and the menu title below,
                        // so both match the adapter's selection.
                        if (activity.allSelected) {
                            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
                            activity.adapter.clearSelection();
                            activity.allSelected = false;
                        } else {
                            activity.allSelected = true;
                            activity.selectIcon.setImageResource(R.drawable.radio_select);
                            activity.adapter.selectAll();
                        }

                        return true;
                    case R.id.menu_moveto_secure:
                        // Moving to the secure folder needs both the security flag and a stored
                        // PIN. Otherwise a prompt offers to set the lock; its result (1002) moves.
                        boolean isPassSet = FavoritePrefs.getBooleanPref(activity.getApplicationContext(), GalleryState.securityQuestionKey);
                        // The PIN is read under the key "passwordpin"; any non-null value counts
                        // as set.
                        String pin = FavoritePrefs.getStringPref(activity.getApplicationContext(), "passwordpin");

                        if (isPassSet && pin != null) {
                            activity.moveSelectedFiles();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("Set your security lock for hide photos !");
                            builder.setCancelable(true);
                            // Yes opens SecurityQuestion with set_secure_pin set to true, so the
                            // user can create the lock.
                            DialogInterface.OnClickListener acceptListener = (dialog, which) -> activity.startActivityForResult(
                                    new Intent(activity, SecurityQuestion.class).putExtra("set_secure_pin", true), 1002);
                            builder.setPositiveButton("Yes", acceptListener);

                            // No uses the shared stateless handler, which just cancels the prompt.
                            DialogInterface.OnClickListener cancelListener = VideoFolderLockPromptCancelListener.INSTANCE;
                            builder.setNegativeButton("No", cancelListener);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }

                        return true;
                    case R.id.menu_copyto:

                        // With no adapter or an empty selection, nothing happens, but the item
                        // still counts as handled.
                        if (activity.adapter != null && activity.adapter.selectedItems.size() > 0) {
                            GalleryState.pendingTasks = new ArrayList<>();
                            // pendingTasks ends up referring to the adapter's selectedItems list
                            // itself, not a copy.
                            GalleryState.pendingTasks = activity.adapter.selectedItems;
                            GalleryState.isRunning = true;
                            // selectedFilter passes the title_video text to ImageCopyPasteActivity
                            // as the filter to use.
                            activity.startActivityForResult(new Intent(activity, ImageCopyPasteActivity.class).putExtra("selectedFilter", activity.getString(R.string.title_video)), 1010);
                            // The selection UI is reset right after the launch, so the video
                            // screen returns out of selection mode.
                            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
                            activity.adapter.clearSelection();
                            activity.adapter.exitSelectionMode();
                            activity.selectLayout.setVisibility(View.GONE);
                            activity.bottomSelectLayout.setVisibility(View.GONE);
                            activity.allSelected = false;
                        }

                        return true;

                    case R.id.menu_moveto:

                        if (activity.adapter != null && activity.adapter.selectedItems.size() > 0) {
                            GalleryState.completedTasks = new ArrayList<>();
                            // Same flow as copy, but the list goes to completedTasks and the flag
                            // set is isReady.
                            GalleryState.completedTasks = activity.adapter.selectedItems;
                            GalleryState.isReady = true;
                            activity.startActivityForResult(new Intent(activity, ImageCopyPasteActivity.class).putExtra("selectedFilter", activity.getString(R.string.title_video)), 1010);
                            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
                            activity.adapter.clearSelection();
                            activity.adapter.exitSelectionMode();
                            activity.selectLayout.setVisibility(View.GONE);
                            activity.bottomSelectLayout.setVisibility(View.GONE);
                            activity.allSelected = false;
                        }

                        return true;
                    // Unknown ids return false so the click falls through to default handling.
                    default:
                        return false;
                }
            }
        });

        // Inflate the menu from your menu XML
        popupMenu.inflate(R.menu.menu_multiselect_image);

        // Conditional logic for the "Select All" option
        if (activity.allSelected)
            popupMenu.getMenu().findItem(R.id.menu_select_all).setTitle("Unselect all");
        else
            popupMenu.getMenu().findItem(R.id.menu_select_all).setTitle("Select all");

        // Show the popup menu
        popupMenu.show();
    }
}
