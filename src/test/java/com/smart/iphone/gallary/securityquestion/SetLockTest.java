/*
 * Walks through setting the vault's lock from scratch under Robolectric. vaultWithoutLock opens
 * the vault from Home's Settings tab and taps its submit button, which starts the security
 * question screen. The first test runs Lock.set and checks the four stored preferences and that
 * the vault now shows its PIN pad. The second test checks each refusal on the way: spinner
 * position 0 is no question, a blank answer is refused, and a differing second PIN stores nothing
 * while the pad keeps waiting for a match.
 */
package com.smart.iphone.gallary.securityquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.HomeActivity;
import com.smart.iphone.gallary.ui.SecureVaultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

@RunWith(RobolectricTestRunner.class)
public class SetLockTest {

    /** Home, Settings tab, Secure vault row: the vault without a lock shows how to set one. */
    static ActivityController<SecureVaultActivity> vaultWithoutLock() throws Exception {
        Device.setUp();
        HomeActivity home = Device.start(HomeActivity.class);
        home.findViewById(R.id.tab_settings).performClick();
        home.findViewById(R.id.ll_secure_wallet).performClick();
        Device.settle();
        // The vault is built from the intent Home started. The controller is returned rather than
        // the activity, so callers can pause and resume it after the lock is set.
        ActivityController<SecureVaultActivity> vault = Robolectric.buildActivity(SecureVaultActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // On the lockless vault this tap starts SecurityQuestion, which Lock.next and Lock.set
        // then pick up as the next started activity.
        vault.get().findViewById(R.id.btn_submit).performClick();
        Device.settle();
        return vault;
    }

    @Test
    public void questionThenPinTwiceLockTheVault() throws Exception {
        ActivityController<SecureVaultActivity> vault = vaultWithoutLock();

        Lock.set(vault.get(), "Blue", "1234");
        vault.pause().resume();
        Device.settle();

        // Lock.set picks spinner position 2, which stores this question text. The answer is kept
        // with its case as typed.
        assertEquals("What was the name of your first pet?", FavoritePrefs.getStringPref(vault.get(), "securityquestion"));
        assertEquals("Blue", FavoritePrefs.getStringPref(vault.get(), "securityanswer"));
        assertTrue(FavoritePrefs.getBooleanPref(vault.get(), GalleryState.securityQuestionKey));
        assertEquals("1234", FavoritePrefs.getStringPref(vault.get(), "passwordpin"));
        // The vault now asks for the PIN
        assertNotNull(vault.get().findViewById(R.id.txt_forgotpassword));
        assertNotNull(vault.get().findViewById(R.id.btn_1));
    }

    @Test
    public void refusesNoQuestionAnEmptyAnswerAndADifferentSecondPin() throws Exception {
        ActivityController<SecureVaultActivity> vault = vaultWithoutLock();
        SecurityQuestion question = Lock.next(vault.get(), SecurityQuestion.class);

        Lock.answer(question, 0, "Blue");
        assertEquals("Select a security question", ShadowToast.getTextOfLatestToast());
        // Two spaces count as no answer, so blanks are not accepted as an answer. Position 1 is
        // used here so the question check passes first.
        Lock.answer(question, 1, "  ");
        assertEquals("Enter Your Answer", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());
        assertNull(FavoritePrefs.getStringPref(question, "securityanswer"));

        Lock.answer(question, 1, "Blue");
        PinLockActivity pad = Lock.next(question, PinLockActivity.class);
        TextView title = pad.findViewById(R.id.txt_title);
        Lock.pin(pad, "1234");
        // After a first full PIN the pad's title switches to the confirm step.
        assertEquals("Confirm new password", title.getText().toString());
        Lock.pin(pad, "5678");
        assertEquals("Enter correct password", ShadowToast.getTextOfLatestToast());
        assertNull(FavoritePrefs.getStringPref(pad, "passwordpin"));
        assertTrue(!pad.isFinishing());
        // Still confirming the first PIN
        Lock.pin(pad, "1234");
        // Only now is passwordpin written, and it holds the first PIN's value, not the refused
        // 5678.
        assertEquals("1234", FavoritePrefs.getStringPref(pad, "passwordpin"));
        assertTrue(pad.isFinishing());
    }
}
