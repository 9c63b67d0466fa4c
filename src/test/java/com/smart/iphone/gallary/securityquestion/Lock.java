package com.smart.iphone.gallary.securityquestion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.services.LoadDataService;
import com.smart.iphone.gallary.services.VideoDataService;
import com.smart.iphone.gallary.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

/** The lock's screens as a user goes through them. */
public final class Lock {

    private Lock() {
    }

    /** Starts the activity the given one started, which must be of the given kind. */
    public static <T extends Activity> T next(Activity from, Class<T> kind) {
        return open(from, kind).get();
    }

    /** As next, keeping the controller to end the activity once it has closed. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> kind) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + kind.getSimpleName() + " from " + from.getClass().getSimpleName(),
                intent != null && kind.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(kind, intent).setup();
    }

    /** Taps the keys of the PIN pad shown on the screen, then waits a moment (a refused PIN clears after 200 ms). */
    public static void pin(Activity screen, String digits) throws InterruptedException {
        for (char digit : digits.toCharArray()) {
            screen.findViewById(screen.getResources().getIdentifier("btn_" + digit, "id", screen.getPackageName())).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Device.settle();
    }

    /** Picks the question at the position, types the answer and submits. */
    public static void answer(SecurityQuestion screen, int question, String answer) {
        screen.questionSpinner.setSelection(question);
        shadowOf(Looper.getMainLooper()).idle();
        screen.answerField.setText(answer);
        screen.submitButton.performClick();
    }

    /**
     * On the question screen the given one opened: answers the second question and sets the PIN
     * twice. Returns the closed question screen, whose result the caller hands back if it asked.
     */
    public static SecurityQuestion set(Activity from, String answer, String pin) throws InterruptedException {
        SecurityQuestion question = next(from, SecurityQuestion.class);
        answer(question, 2, answer);
        PinLockActivity pad = next(question, PinLockActivity.class);
        pin(pad, pin);
        pin(pad, pin);
        assertTrue(pad.isFinishing());
        back(pad, question);
        assertTrue(question.isFinishing());
        return question;
    }

    /** Hands a finished activity's result to the one that started it for a result, as Android does. */
    public static void back(Activity finished, Activity to) throws InterruptedException {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Device.settle();
    }

    /**
     * On Home: selects everything on the given tab (Photos: the photos; Albums, Videos: every folder)
     * and moves it to the vault from the selection's more menu. Without a lock, says yes to setting
     * one and sets it with the answer and PIN.
     */
    public static void hideAll(HomeActivity home, int tab, String answer, String pin) throws InterruptedException {
        home.findViewById(tab).performClick();
        // Selecting starts once the tab lists its media
        Device.waitFor(() -> {
            home.findViewById(R.id.txt_select).performClick();
            return home.selectionBar.getVisibility() == View.VISIBLE;
        });
        home.findViewById(R.id.layout_select_all).performClick();
        home.findViewById(R.id.txt_menu).performClick();
        Device.settle();
        View shown = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        ListView menu = (ListView) (shown instanceof ListView ? shown : ((ViewGroup) shown).getChildAt(0));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.menu_moveto_secure) {
                menu.performItemClick(null, i, i);
            }
        }
        Device.settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt instanceof AlertDialog && prompt.isShowing()) {
            ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.settle();
            back(set(home, answer, pin), home);
        }
        Device.waitFor(() -> LoadDataService.dataLoaded && VideoDataService.loaded && home.selectionBar.getVisibility() != View.VISIBLE);
    }

    /** Stores a lock as its screens do, with the record of a file hidden before. */
    public static void storeWithEarlierHide(Context app) {
        FavoritePrefs.putBooleanPref(app, GalleryState.securityQuestionKey, true);
        FavoritePrefs.putStringPref(app, "passwordpin", "1234");
        FavoritePrefs.putStringPref(app, "actualphotopathist", "{\"old.jpg\":\"/sdcard/DCIM/old.jpg\"}");
    }

    /** The file lies in the vault, and the records keep its place beside the earlier one. */
    public static void assertHiddenKeepingEarlierRecord(Context app, File file) {
        assertTrue(new File(GalleryState.externalPhotoDir, file.getName()).exists());
        String recorded = FavoritePrefs.getStringPref(app, "actualphotopathist");
        assertTrue(recorded.contains("\"" + file.getName() + "\":\"" + file.getPath() + "\""));
        assertTrue(recorded.contains("\"old.jpg\":\"/sdcard/DCIM/old.jpg\""));
    }
}
