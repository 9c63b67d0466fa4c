/*
 * Builds and shows the overflow popup for the gallery's multi-select mode and routes each chosen
 * item. Copy and move hand the current selection to ImageCopyPasteActivity through static
 * GalleryState fields, start it for result with request code 1011 and reset the selection UI.
 * Moving to the secure folder first checks saved preferences and either opens the folder or asks
 * the user to set a lock. Select-all toggles between selecting and clearing every item, and its
 * menu title is chosen from activity.allSelected each time the popup opens.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.ui.GalleryViewActivity;
import com.smart.iphone.gallary.ui.ImageCopyPasteActivity;

import java.util.ArrayList;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

public class GalleryMoreMenuListener implements View.OnClickListener {
    public final GalleryViewActivity activity;

    public GalleryMoreMenuListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh popup is built on every click, anchored to the clicked view.
        PopupMenu popup = new PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public final boolean onMenuItemClick(MenuItem item) {
                // Each handled id returns true even when its guard skips all work; any other id
                // returns false.
                switch (item.getItemId()) {
                    case R.id.menu_copyto:
                        // Copy runs only with an adapter and at least one selected item; otherwise
                        // the tap is consumed without effect.
                        if (activity.adapter != null && GalleryState.selectedItems.size() > 0) {
                            GalleryState.pendingTasks = new ArrayList<>();
                            // pendingTasks now refers to the same list object as selectedItems, so
                            // a later change to one is seen through the other.
                            GalleryState.pendingTasks = GalleryState.selectedItems;
                            activity.startActivityForResult(new Intent(activity, ImageCopyPasteActivity.class), 1011);
                            // The launched activity cannot start until this click handler returns,
                            // so setting isRunning after the launch call still happens before it
                            // runs.
                            GalleryState.isRunning = true;
                            // Resetting the icon, adapter selection, allSelected flag, selection
                            // mode and both bars returns the gallery to normal browsing.
                            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
                            activity.adapter.clearSelectedItems();
                            activity.allSelected = false;
                            activity.adapter.exitSelectionMode();
                            activity.selectLayout.setVisibility(View.GONE);
                            activity.bottomSelectLayout.setVisibility(View.GONE);
                        }
                        return true;

                    case R.id.menu_moveto:
                        if (activity.adapter != null && GalleryState.selectedItems.size() > 0) {
                            // Move differs from copy only in which GalleryState list and flag it
                            // sets; both launch the same activity with request code 1011.
                            GalleryState.completedTasks = GalleryState.selectedItems;
                            GalleryState.isReady = true;
                            activity.startActivityForResult(new Intent(activity, ImageCopyPasteActivity.class), 1011);

                            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
                            activity.adapter.clearSelectedItems();
                            activity.allSelected = false;
                            activity.adapter.exitSelectionMode();
                            activity.selectLayout.setVisibility(View.GONE);
                            activity.bottomSelectLayout.setVisibility(View.GONE);
                        }
                        return true;

                    case R.id.menu_moveto_secure:
                        // The secure folder opens only when the security-question flag is true and
                        // a non-null PIN string is returned; otherwise the user is offered the
                        // lock setup.
                        boolean hasSecurity = FavoritePrefs.getBooleanPref(activity.getApplicationContext(), GalleryState.securityQuestionKey);
                        String pin = FavoritePrefs.getStringPref(activity.getApplicationContext(), "passwordpin");
                        if (hasSecurity && pin != null) {
                            activity.openSecureFolder();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("Set your security lock for hide photos !");
                            builder.setCancelable(true);
                            DialogInterface.OnClickListener gallerySecurityDialogOKListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Starts SecurityQuestion with the set_secure_pin extra and
                                    // request code 1002, so the result comes back to this activity
                                    // under that code.
                                    Intent intent = new Intent(activity.getApplicationContext(), SecurityQuestion.class);
                                    intent.putExtra("set_secure_pin", true);
                                    activity.startActivityForResult(intent, 1002);
                                    dialog.dismiss();
                                }
                            };
                            String positiveText = "Yes";
                            builder.setPositiveButton(positiveText, gallerySecurityDialogOKListener);
                            DialogInterface.OnClickListener cancelDialogListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            };
                            String negativeText = "No";
                            builder.setNegativeButton(negativeText, cancelDialogListener);
                            builder.create().show();
                        }
                        return true;

                    case R.id.menu_select_all:
                        // The current allSelected value decides whether this tap clears or selects
                        // everything, and the flag is flipped to match.
                        if (activity.allSelected) {
                            activity.selectIcon.setImageResource(R.drawable.radio_unselect);
                            activity.adapter.clearSelectedItems();
                            activity.allSelected = false;
                        } else {
                            activity.allSelected = true;
                            activity.selectIcon.setImageResource(R.drawable.radio_select);
                            activity.adapter.selectAllItems();
                        }
                        return true;

                    default:
                        return false;
                }
            }
        });
        popup.inflate(R.menu.menu_multiselect_image);
        // The title reflects allSelected at the moment the popup opens; for example, after Select
        // all is tapped, the next popup reads Unselect all.
        if (activity.allSelected) {
            popup.getMenu().findItem(R.id.menu_select_all).setTitle("Unselect all");
        } else {
            popup.getMenu().findItem(R.id.menu_select_all).setTitle("Select all");
        }
        popup.show();
    }
}
