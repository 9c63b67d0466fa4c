/*
 * Runs a four-digit PIN pad that either sets a new PIN (enter, then confirm) or first checks the
 * stored one before doing so. Every digit button leads to onDigitEntered, which grows pinDigits,
 * redraws the four dots through updateDots and, on the fourth digit, acts according to step: 0
 * checks the old PIN, 1 remembers the new one, and 2 or more compares the confirmation. A matching
 * confirmation is saved under "passwordpin", sets GalleryState locked, returns RESULT_OK and
 * finishes, while updateTitle and resetPin move the screen to the next stage by changing the
 * heading and clearing the dots.
 */
package com.smart.iphone.gallary.securityquestion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.ui.BackClickListener;

import com.smart.iphone.gallary.R;

import base.BaseActivity;

import java.util.ArrayList;

public class PinLockActivity extends BaseActivity implements View.OnClickListener
{

    public View pinPadView;
    /**
     * Digits typed so far, oldest first; the list is cleared or consumed once it reaches four.
     */
    public ArrayList<Integer> pinDigits;
    public View dotOne, dotTwo, dotThree, dotFour;
    public TextView titleView, forgotPasswordView;
    /**
     * String of the PIN typed at step 1, which the confirmation must match; step 0 also writes the
     * entered old PIN here before step 1 overwrites it.
     */
    public String newPin = null;
    /**
     * Stage of the flow: 0 verifies the stored PIN, 1 takes the new PIN, and 2 or above confirms
     * it. It starts at 1 unless the "type" extra is "changepassword".
     */
    public int step = 1;
    /**
     * Outline and fill colours for the dots; both are loaded from the same colour resource.
     */
    public int primaryColor, activeColor;
    public Context context;
    public boolean setSecurePin = false;
    public Toolbar toolbar;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_1) {
            onDigitEntered(1);
        } else if (v.getId() == R.id.btn_2) {
            onDigitEntered(2);
        } else if (v.getId() == R.id.btn_3) {
            onDigitEntered(3);
        } else if (v.getId() == R.id.btn_4) {
            onDigitEntered(4);
        } else if (v.getId() == R.id.btn_5) {
            onDigitEntered(5);
        } else if (v.getId() == R.id.btn_6) {
            onDigitEntered(6);
        } else if (v.getId() == R.id.btn_7) {
            onDigitEntered(7);
        } else if (v.getId() == R.id.btn_8) {
            onDigitEntered(8);
        } else if (v.getId() == R.id.btn_9) {
            onDigitEntered(9);
        } else if (v.getId() == R.id.btn_0) {
            onDigitEntered(0);
        } else if (v.getId() == R.id.btn_back) {
            // Backspace removes the last digit only while two or more are entered; with one or
            // none it clears everything, so [5] becomes [].
            if (pinDigits.size() > 1) {
                pinDigits.remove(pinDigits.size() - 1);
                updateDots(pinDigits, primaryColor, activeColor);
            } else {
                resetPin();
            }
        } else if (v.getId() == R.id.txt_forgotpassword) {
            // The forgot-password link has no action on this screen.
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pin_lock);

        primaryColor = this.getResources().getColor(R.color.purple_200);
        activeColor = this.getResources().getColor(R.color.purple_200);
        context = this;

        toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        attachToolbar(toolbar);

        if (getIntent() != null) {
            // Maps the "type" extra to the starting step; any value not listed keeps the default
            // of 1.
            switch (getIntent().getStringExtra("type")) {
                case "changepassword":
                    step = 0;
                    break;
                case "newpassword":
                case "forgotpassword":
                    step = 1;
                    break;
            }
            setSecurePin = getIntent().getBooleanExtra("set_secure_pin", false);
        }

        pinPadView = this.findViewById(R.id.include_pinlock);
        pinDigits = new ArrayList<>();
        titleView = this.findViewById(R.id.txt_title);
        forgotPasswordView = this.findViewById(R.id.txt_forgotpassword);
        forgotPasswordView.setOnClickListener(PinLockActivity.this);

        forgotPasswordView.setTextColor(primaryColor);

        pinPadView.findViewById(R.id.btn_1).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_2).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_3).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_4).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_5).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_6).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_7).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_8).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_9).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_0).setOnClickListener(this);
        pinPadView.findViewById(R.id.btn_back).setOnClickListener(this);

        dotOne = pinPadView.findViewById(R.id.dot_one);
        dotTwo = pinPadView.findViewById(R.id.dot_two);
        dotThree = pinPadView.findViewById(R.id.dot_three);
        dotFour = pinPadView.findViewById(R.id.dot_four);

        // Draws all four dots empty, since pinDigits is still empty here.
        updateDots(pinDigits, primaryColor, activeColor);

        Typeface.createFromAsset(getAssets(), "fonts/ProductSansRegular.ttf");
        new SpannableString("Change Password");

        findViewById(R.id.img_back).setOnClickListener(new BackClickListener(PinLockActivity.this));

        // Sets the heading for the starting step.
        updateTitle();

    }

    @android.annotation.SuppressLint("WrongConstant")
    public static void drawDot(View v, int active, int primaryColor, boolean filled) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        float[] radii = new float[]{4, 4, 4, 4, 0, 0, 0, 0};
        gradientDrawable.setCornerRadii(radii);
        if (filled) {
            gradientDrawable.setColor(active);
        }
        gradientDrawable.setStroke(1, primaryColor);
        v.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Concatenates the digits in order, so [0, 4, 2, 7] gives "0427" with the leading zero kept.
     */
    public String pinToString(ArrayList<Integer> pinList) {
        String pin = "";
        for (int num : pinList) {
            pin += num;
        }
        return pin;
    }

    /**
     * Fills the first n dots for n entered digits and outlines the rest; with 2 digits, dots one
     * and two are filled and three and four are empty. Sizes 0 to 3 fall through to the shared
     * empty dotFour at the end, size 4 fills all four and returns early, and larger sizes draw
     * nothing.
     */
    public void updateDots(ArrayList<Integer> pinNums, int primaryColor, int active) {
        if (pinNums.size() > 0) {
            if (pinNums.size() == 1) {
                drawDot(dotOne, active, primaryColor, true);
                drawDot(dotTwo, active, primaryColor, false);
                drawDot(dotThree, active, primaryColor, false);
            } else if (pinNums.size() == 2) {
                drawDot(dotOne, active, primaryColor, true);
                drawDot(dotTwo, active, primaryColor, true);
                drawDot(dotThree, active, primaryColor, false);
            } else if (pinNums.size() == 3) {
                drawDot(dotOne, active, primaryColor, true);
                drawDot(dotTwo, active, primaryColor, true);
                drawDot(dotThree, active, primaryColor, true);
            } else {
                if (pinNums.size() == 4) {
                    drawDot(dotOne, active, primaryColor, true);
                    drawDot(dotTwo, active, primaryColor, true);
                    drawDot(dotThree, active, primaryColor, true);
                    drawDot(dotFour, active, primaryColor, true);
                }
                return;
            }
        } else {
            drawDot(dotOne, active, primaryColor, false);
            drawDot(dotTwo, active, primaryColor, false);
            drawDot(dotThree, active, primaryColor, false);
        }
        drawDot(dotFour, active, primaryColor, false);
    }

    /**
     * Sets the heading for the current step; at step 2 or later it also clears the entry, so the
     * confirmation starts from no digits.
     */
    public void updateTitle() {
        FavoritePrefs.getStringPref(context, "passwordpin");
        if (step == 0) {
            titleView.setText("Enter your old password");
        } else if (step == 1) {
            titleView.setText("Set a new password");
        } else {
            titleView.setText("Confirm new password");
            resetPin();
        }
    }

    public void resetPin() {
        // Swaps in a new empty list rather than clearing the old one, then draws all four dots
        // empty.
        pinDigits = new ArrayList<Integer>();
        drawDot(dotOne, activeColor, primaryColor, false);
        drawDot(dotTwo, activeColor, primaryColor, false);
        drawDot(dotThree, activeColor, primaryColor, false);
        drawDot(dotFour, activeColor, primaryColor, false);
    }

    @android.annotation.SuppressLint("WrongConstant")
    public void onDigitEntered(int num) {
        if (pinDigits.size() > 0) {
            pinDigits.add(num);
            updateDots(pinDigits, primaryColor, activeColor);
            if (pinDigits.size() > 3) {
                if (step < 2) {
                    // Setting stage: stores the four digits as the new PIN and advances to
                    // confirmation, whose heading change clears the entry.
                    if (step == 1) {
                        newPin = pinToString(pinDigits);
                        step += 1;
                        updateTitle();
                        return;
                    } else if (step == 0) {
                        String oldpin = FavoritePrefs.getStringPref(context, "passwordpin");
                        newPin = pinToString(pinDigits);
                        // Compares the typed PIN with the saved one, ignoring case; on a match it
                        // moves to step 1, otherwise it stays at 0 and warns with a 200 ms
                        // vibration and a toast.
                        if (newPin.equalsIgnoreCase(oldpin)) {
                            step += 1;
                            updateTitle();
                        } else {
                            ((Vibrator) context.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resetPin();
                                }
                            }, 200);
                            Toast.makeText(context, "Please Enter Corrent Password", Toast.LENGTH_SHORT).show();
                        }
                        // Clears the entry in both outcomes so the next four digits start fresh;
                        // on a mismatch, the reset posted for 200 ms later clears again, including
                        // any digit typed in that window.
                        resetPin();
                        return;
                    }
                } else {
                    // Confirmation stage: a match saves the PIN under "passwordpin", sets
                    // GalleryState.isLocked and finishes with RESULT_OK; a mismatch keeps newPin
                    // so the user can retry the confirmation.
                    if (newPin.equalsIgnoreCase(pinToString(pinDigits))) {
                        FavoritePrefs.putStringPref(context, "passwordpin", newPin);
                        GalleryState.isLocked = true;
                        FavoritePrefs.getBooleanPref(getApplicationContext(), GalleryState.securityQuestionKey);
                        if (!setSecurePin) {
                            getIntent().getStringExtra("type").equals("newpassword");
                        }
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        ((Vibrator) context.getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                        Toast.makeText(context, "Enter correct password", Toast.LENGTH_LONG).show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetPin();
                            }
                        }, 200);
                        Toast.makeText(getApplicationContext(), "Enter correct password", Toast.LENGTH_LONG).show();
                    }
                    // Runs after either outcome, since finish() does not return early; the step
                    // goes past 2 but still lands in the confirm branch, and updateTitle clears
                    // the dots.
                    step += 1;
                    updateTitle();
                }
            }
        } else {
            pinDigits.add(num);
            updateDots(pinDigits, primaryColor, activeColor);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up button closes the screen; the item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
