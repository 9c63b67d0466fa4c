package app.gallery.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.PinLockActivity;
import com.smart.iphone.gallary.securityquestion.SecurityQuestion;

/**
 * Submit of the security question screen: stores the chosen question and its answer (read back by
 * ForgotPassword and SecurityAnswerListener), marks the question as set, then asks for a new PIN
 * when none exists yet.
 */
public class QuestionSubmitListener implements View.OnClickListener {
    public final SecurityQuestion activity;

    public QuestionSubmitListener(SecurityQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String hint = activity.getResources().getString(R.string.spinner_hint);
        // The hint entry of the spinner is no question
        if (activity.selectedQuestion == null || activity.selectedQuestion.equalsIgnoreCase(hint)) {
            Toast.makeText(activity.getApplicationContext(), hint, Toast.LENGTH_SHORT).show();
            return;
        }
        String answer = activity.answerField.getText().toString();
        if (TextUtils.isEmpty(answer.trim())) {
            Toast.makeText(activity.getApplicationContext(), "Enter Your Answer", Toast.LENGTH_SHORT).show();
            return;
        }
        FavoritePrefs.putStringPref(activity.getApplicationContext(), "securityquestion", activity.selectedQuestion);
        FavoritePrefs.putStringPref(activity.getApplicationContext(), "securityanswer", answer);
        FavoritePrefs.putBooleanPref(activity.getApplicationContext(), GalleryState.securityQuestionKey, true);
        if (FavoritePrefs.getStringPref(activity.getApplicationContext(), "passwordpin") == null) {
            // SecurityQuestion.onActivityResult passes the PIN screen's result on and closes
            Intent intent = new Intent(activity.getApplicationContext(), PinLockActivity.class);
            intent.putExtra("type", "newpassword");
            intent.putExtra("set_secure_pin", activity.setSecurePin);
            activity.startActivityForResult(intent, 1029);
        } else {
            // A PIN exists already, so the lock is complete
            activity.setResult(SecurityQuestion.RESULT_OK, new Intent());
            activity.finish();
        }
    }
}
