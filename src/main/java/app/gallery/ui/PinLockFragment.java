/*
 * Four-digit PIN entry screen that unlocks the vault. Digit buttons route through onClick into
 * addDigit, which appends to pinEntries and redraws the four dots with updateDots. When four
 * digits are present, the entered string is compared with the "passwordpin" value from
 * FavoritePrefs. A match replaces the vault fragment's child container with a new
 * PhotoListFragment. A mismatch vibrates, shows a toast and clears the entry after 200 ms.
 * onCreateView must run first, because it sets the context, colours, dot views and the entry list
 * that the other methods use.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import ads.AdLoader;
import app.albums.VaultCallbacks;
import app.gallery.FavoritePrefs;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.securityquestion.ForgotPassword;

import java.util.ArrayList;

public class PinLockFragment extends Fragment implements View.OnClickListener {
    /**
     * The four dot views show entry progress; they are looked up inside the included keypad layout
     * in onCreateView.
     */
    public View dotFour;

    public View dotOne;
    public View dotThree;
    public View dotTwo;
    /**
     * Fill and stroke colours for the dots; both end up as purple_200 after onCreateView.
     */
    public int fillColor;
    /**
     * Digits entered so far, in tap order; resetPin replaces this with a new empty list instead of
     * clearing it.
     */
    public ArrayList<Integer> pinEntries;
    public View pinLockView;
    /**
     * addDigit casts this to VaultCallbacks on a correct PIN, so it must hold that type or the
     * cast throws.
     */
    public PinLockCallback pinCallback;
    public int strokeColor;
    /**
     * The hosting activity, captured in onCreateView and used for preferences, vibration, toasts
     * and the forgot-password intent.
     */
    public Context context;

    public FrameLayout adContainer;
    public TextView forgotPasswordView;
    @SuppressLint("WrongConstant")
    public void addDigit(int number) {
        pinEntries.add(Integer.valueOf(number));
        updateDots(pinEntries, strokeColor, fillColor);
        // Four digits entered: compare with the stored PIN
        if (pinEntries.size() > 3) {

            // The stored PIN is read on every check, so a change to the preference takes effect on
            // the next attempt.
            String storedPin = FavoritePrefs.getStringPref(context, "passwordpin");
            String enteredPin = "";
            for (Integer digit : pinEntries) {
                // Digits are joined in order as decimal text: entries [1, 2, 3, 4] give "1234",
                // and a leading 0 is kept, as in "0123".
                enteredPin = enteredPin + digit.intValue();
            }
            if (storedPin.equalsIgnoreCase(enteredPin)) {
                VaultCallbacks callbacks = (VaultCallbacks) pinCallback;

                // On success, a new PhotoListFragment becomes the vault's action listener. It is
                // handed the vault's count text and select-all view before it is shown, so its
                // selection appears in the vault's bar.
                callbacks.fragment.actionListener = new PhotoListFragment();
                // The list shows its selection in the vault's select bar
                callbacks.fragment.actionListener.selectionCountText = callbacks.fragment.selectedCountText;
                callbacks.fragment.actionListener.selectAllRadio = callbacks.fragment.selectImage;

                FragmentManager fragmentManager = callbacks.fragment.getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The list replaces whatever occupies R.id.container in the vault fragment's child
                // manager; the entered digits are not cleared on this path.
                transaction.replace(R.id.container, callbacks.fragment.actionListener);
                transaction.commit();
            } else {

                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                Toast.makeText(context, "Enter correct password", Toast.LENGTH_LONG).show();
                // The reset is delayed 200 ms, so the fourth filled dot stays visible briefly
                // before all dots clear.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PinLockFragment.this.resetPin();
                    }
                }, 200);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pin_lock, container, false);
        // The root is forced to fill its parent in both directions.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        strokeColor = getResources().getColor(R.color.white);
        fillColor = getResources().getColor(R.color.white);
        // The activity is captured here; if addDigit ran before this point, context would still be
        // null.
        context = getActivity();

        strokeColor = getResources().getColor(R.color.purple_200);
        fillColor = getResources().getColor(R.color.purple_200);



        pinLockView = rootView.findViewById(R.id.include_pinlock);
        adContainer = rootView.findViewById(R.id.av_medium_rectangle);
        AdLoader.loadAd(requireActivity(), adContainer, true);
        // The entry list is created before the first updateDots call below, which needs a non-null
        // list.
        pinEntries = new ArrayList();
        forgotPasswordView = rootView.findViewById(R.id.txt_forgotpassword);
        forgotPasswordView.setOnClickListener(this);
        forgotPasswordView.setTextColor(strokeColor);
        forgotPasswordView.setVisibility(View.VISIBLE);
        // Every digit key and the back key share this listener; onClick tells them apart by view
        // id.
        pinLockView.findViewById(R.id.btn_1).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_2).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_3).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_4).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_5).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_6).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_7).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_8).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_9).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_0).setOnClickListener(this);
        pinLockView.findViewById(R.id.btn_back).setOnClickListener(this);
        dotOne = pinLockView.findViewById(R.id.dot_one);
        dotTwo = pinLockView.findViewById(R.id.dot_two);
        dotThree = pinLockView.findViewById(R.id.dot_three);
        dotFour = pinLockView.findViewById(R.id.dot_four);
        updateDots(pinEntries, strokeColor, fillColor);
        return rootView;
    }

    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_1) {
                addDigit(1);
            } else if (view.getId() == R.id.btn_2) {
                addDigit(2);
            } else if (view.getId() == R.id.btn_3) {
                addDigit(3);
            } else if (view.getId() == R.id.btn_4) {
                addDigit(4);
            } else if (view.getId() == R.id.btn_5) {
                addDigit(5);
            } else if (view.getId() == R.id.btn_6) {
                addDigit(6);
            } else if (view.getId() == R.id.btn_7) {
                addDigit(7);
            } else if (view.getId() == R.id.btn_8) {
                addDigit(8);
            } else if (view.getId() == R.id.btn_9) {
                addDigit(9);
            } else if (view.getId() == R.id.btn_0) {
                addDigit(0);
            } else if (view.getId() == R.id.btn_back) {
                if (this.pinEntries.size() > 1) {
                    this.pinEntries.remove(this.pinEntries.size() - 1);
                    updateDots(this.pinEntries, this.strokeColor, this.fillColor);
                } else {
                    resetPin();
                }
            } else if (view.getId() == R.id.txt_forgotpassword) {
                Intent intent = new Intent(this.context, ForgotPassword.class);
                // FLAG_ACTIVITY_NEW_TASK lets the stored context start the activity even when that
                // context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public static void drawDot(View dot, int fillColor, int strokeColor, boolean paintIt) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setCornerRadii(new float[]{4.0f, 4.0f, 4.0f, 4.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        if (paintIt) {
            gd.setColor(fillColor);
        }
        gd.setStroke(1, strokeColor);
        dot.setBackgroundDrawable(gd);
    }

    // Fills one dot per entered digit
    public void updateDots(ArrayList<Integer> pinArray, int strokeColor, int fillColor) {
        if (pinArray.size() > 0) {
            if (pinArray.size() == 1) {
                drawDot(this.dotOne, fillColor, strokeColor, true);
                drawDot(this.dotTwo, fillColor, strokeColor, false);
                drawDot(this.dotThree, fillColor, strokeColor, false);
            } else if (pinArray.size() == 2) {
                drawDot(this.dotOne, fillColor, strokeColor, true);
                drawDot(this.dotTwo, fillColor, strokeColor, true);
                drawDot(this.dotThree, fillColor, strokeColor, false);
            } else if (pinArray.size() == 3) {
                drawDot(this.dotOne, fillColor, strokeColor, true);
                drawDot(this.dotTwo, fillColor, strokeColor, true);
                drawDot(this.dotThree, fillColor, strokeColor, true);
            } else {
                if (pinArray.size() == 4) {
                    drawDot(this.dotOne, fillColor, strokeColor, true);
                    drawDot(this.dotTwo, fillColor, strokeColor, true);
                    drawDot(this.dotThree, fillColor, strokeColor, true);
                    drawDot(this.dotFour, fillColor, strokeColor, true);
                }
                return;
            }
            drawDot(this.dotFour, fillColor, strokeColor, false);
            return;
        }
        drawDot(this.dotOne, fillColor, strokeColor, false);
        drawDot(this.dotTwo, fillColor, strokeColor, false);
        drawDot(this.dotThree, fillColor, strokeColor, false);
        drawDot(this.dotFour, fillColor, strokeColor, false);
    }

    /**
     * Clears the entry and draws all four dots as outlines using the fragment's own colours.
     */
    public void resetPin() {
        this.pinEntries = new ArrayList();
        drawDot(this.dotOne, this.fillColor, this.strokeColor, false);
        drawDot(this.dotTwo, this.fillColor, this.strokeColor, false);
        drawDot(this.dotThree, this.fillColor, this.strokeColor, false);
        drawDot(this.dotFour, this.fillColor, this.strokeColor, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
