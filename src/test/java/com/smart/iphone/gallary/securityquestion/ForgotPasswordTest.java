/*
 * Drives the forgot-password screen under Robolectric from two entry points: the locked vault's
 * link and Home's Settings row. Both tests start from lockedVault, which stores a lock with answer
 * "Blue" and PIN "1234" through the real question and PIN screens. The first test follows a right
 * answer into a fresh PIN pad and checks that only the new PIN then opens the vault. The second
 * checks that an empty or wrong answer leaves the screen open, starts nothing and keeps the stored
 * PIN.
 */
package com.smart.iphone.gallary.securityquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.smart.iphone.gallary.Device;
import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.ui.HomeActivity;
import com.smart.iphone.gallary.ui.SecureVaultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.gallery.FavoritePrefs;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** The lock set from the vault, which then shows its PIN pad. */
    static ActivityController<SecureVaultActivity> lockedVault() throws Exception {
        ActivityController<SecureVaultActivity> vault = SetLockTest.vaultWithoutLock();
        Lock.set(vault.get(), "Blue", "1234");
        // The vault is cycled through pause and resume before use. SetLockTest checks that after
        // this cycle the vault shows its PIN pad instead of the set-up view.
        vault.pause().resume();
        Device.settle();
        return vault;
    }

    @Test
    public void rightAnswerSetsANewPinThatOpensTheVault() throws Exception {
        SecureVaultActivity vault = lockedVault().get();

        vault.findViewById(R.id.txt_forgotpassword).performClick();
        ForgotPassword forgot = Lock.next(vault, ForgotPassword.class);
        // Submit has the font its layout names, not a plain button's.
        assertNotEquals(new Button(forgot).getTypeface(), forgot.submitButton.getTypeface());
        // Lowercase "blue" is accepted against the stored "Blue", so the answer check does not
        // depend on case.
        forgot.answerField.setText("blue");
        forgot.submitButton.performClick();
        assertTrue(forgot.isFinishing());
        PinLockActivity pad = Lock.next(forgot, PinLockActivity.class);
        // The new PIN goes in twice, once to set it and once to confirm it. The pad finishes only
        // after the matching second entry.
        Lock.pin(pad, "5555");
        Lock.pin(pad, "5555");
        assertTrue(pad.isFinishing());

        // The old PIN is now refused with a toast and the photo list stays absent, since the vault
        // builds recyclerView_displayhidephotos only after a correct PIN.
        Lock.pin(vault, "1234");
        assertEquals("Enter correct password", ShadowToast.getTextOfLatestToast());
        assertNull(vault.findViewById(R.id.recyclerView_displayhidephotos));
        Lock.pin(vault, "5555");
        assertNotNull(vault.findViewById(R.id.recyclerView_displayhidephotos));
    }

    @Test
    public void settingsRowShowsTheQuestionAndRefusesAWrongOrEmptyAnswer() throws Exception {
        SecureVaultActivity vault = lockedVault().get();
        HomeActivity home = Device.start(HomeActivity.class);
        home.findViewById(R.id.tab_settings).performClick();
        home.findViewById(R.id.ll_forgot_password).performClick();
        Device.settle();
        ForgotPassword forgot = Lock.next(home, ForgotPassword.class);

        assertEquals("What was the name of your first pet?", forgot.questionField.getText().toString());
        // Submitting with the field still empty must give the same toast as a wrong answer.
        forgot.submitButton.performClick();
        assertEquals("Enter correct answer", ShadowToast.getTextOfLatestToast());
        forgot.answerField.setText("Red");
        forgot.submitButton.performClick();
        assertEquals("Enter correct answer", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
        // Nothing was started and passwordpin still holds lockedVault's "1234", so a refused
        // answer changes no state.
        assertNull(shadowOf(forgot).getNextStartedActivity());
        assertEquals("1234", FavoritePrefs.getStringPref(vault, "passwordpin"));
    }
}
