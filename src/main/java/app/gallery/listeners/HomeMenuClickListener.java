/*
 * Opens the multi-select popup menu on the home screen and sends each chosen entry to the home
 * activity. The select-all title follows the activity's isAllSelected flag, and copy and move
 * share one method that takes a flag. Moving to the secure area first checks that a security
 * question flag and a PIN are stored. Without them, it offers to open the SecurityQuestion screen
 * for a result instead of moving anything.
 */
package app.gallery.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;
import com.smart.iphone.gallary.ui.HomeActivity;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

public class HomeMenuClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public HomeMenuClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(homeActivity, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // The select-all item is handled first and other ids go through the switch. An
                // unknown id returns false, so the menu event is not consumed.
                if (itemId != R.id.menu_select_all) {
                    switch (itemId) {
                        case R.id.menu_copyto:
                            // The boolean picks the action: false copies the selection and true
                            // moves it.
                            homeActivity.copyOrMoveSelection(false);
                            return true;
                        case R.id.menu_moveto:
                            homeActivity.copyOrMoveSelection(true);
                            return true;
                        case R.id.menu_moveto_secure:
                            // Both values come from preferences: the flag under
                            // GalleryState.securityQuestionKey and the PIN under "passwordpin". A
                            // false flag or a null PIN leads to the setup prompt.
                            boolean securityQuestionSetForPin = FavoritePrefs.getBooleanPref(homeActivity.getApplicationContext(), GalleryState.securityQuestionKey);
                            String pin = FavoritePrefs.getStringPref(homeActivity.getApplicationContext(), "passwordpin");
                            if (!securityQuestionSetForPin || pin == null) {
                                // no lock yet: offer to set one up first
                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeMenuClickListener.this.homeActivity);
                                builder.setMessage("Set your security lock for hide photos !");
                                builder.setCancelable(true);
                                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(homeActivity.getApplicationContext(), SecurityQuestion.class);
                                        intent.putExtra("set_secure_pin", true);
                                        // The setup screen gets the extra set_secure_pin set to
                                        // true. Its result comes back to the home activity's
                                        // onActivityResult under request code 1002.
                                        homeActivity.startActivityForResult(intent, 1002);
                                        dialog.dismiss();
                                    }
                                };
                                builder.setPositiveButton("Yes", yesListener);
                                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                };
                                builder.setNegativeButton("No", noListener);
                                builder.create().show();
                            } else {
                                homeActivity.moveToSecure();
                            }

                            return true;
                        default:
                            return false;
                    }
                } else {
                    // selectAll is called whether the item reads "Select all" or "Unselect all".
                    homeActivity.selectAll();
                    System.out.println("select all : all selected");
                    return true;
                }
            }
        });
        // The menu is inflated after its listener is set and before it is shown. The select-all
        // title is chosen from isAllSelected each time the menu opens.
        popupMenu.inflate(R.menu.menu_multiselect_image);
        if (homeActivity.isAllSelected) {
            popupMenu.getMenu().findItem(R.id.menu_select_all).setTitle("Unselect all");
        } else {
            popupMenu.getMenu().findItem(R.id.menu_select_all).setTitle("Select all");
        }
        popupMenu.show();
    }
}
