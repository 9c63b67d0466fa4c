/*
 * Checks the answer typed on the ForgotPassword screen against the stored security answer. On a
 * match it opens PinLockActivity in forgotpassword mode; otherwise it vibrates and asks for the
 * correct answer.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import app.gallery.FavoritePrefs;

import com.smart.iphone.gallary.securityquestion.ForgotPassword;
import com.smart.iphone.gallary.securityquestion.PinLockActivity;

public class SecurityAnswerListener implements View.OnClickListener {
    public final ForgotPassword forgotPassword;

    public SecurityAnswerListener(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Case is ignored, so "Blue" matches a stored "blue"; surrounding spaces are not trimmed.
        if (forgotPassword.answerField.getText().toString().equalsIgnoreCase(FavoritePrefs.getStringPref(forgotPassword.context, "securityanswer"))) {
            Intent intent = new Intent(forgotPassword.getApplicationContext(), PinLockActivity.class);
            intent.putExtra("type", "forgotpassword");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            forgotPassword.startActivity(intent);
            // ForgotPassword is finished so it is removed from the back stack.
            forgotPassword.finish();
            return;
        }
        ((Vibrator) forgotPassword.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        Toast.makeText(forgotPassword.getApplicationContext(), "Enter correct answer", Toast.LENGTH_LONG).show();
    }
}
