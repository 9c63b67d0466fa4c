/*
 * Shows the saved security question in an editable field next to an answer field, and sends
 * submit-button clicks to a SecurityAnswerListener built with this activity. As a KeyboardObserver
 * listener, it slides the root view up by the part a soft keyboard would cover, and animates it
 * back to its resting position when the keyboard closes. screenHeight is read once in onCreate and
 * rootViewTop on the first keyboard callback; both feed the slide distance.
 */
package com.smart.iphone.gallary.securityquestion;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.gallery.FavoritePrefs;
import app.gallery.ui.BackButtonListener;
import app.gallery.ui.SecurityAnswerListener;
import app.gallery.ui.ToolbarBackListener;

import com.smart.iphone.gallary.R;
import com.smart.iphone.gallary.customeview.CustomButton;

import keyboard.KeyboardObserver;

import base.BaseActivity;

public class ForgotPassword extends BaseActivity implements KeyboardObserver.KeyboardListener {

	public Toolbar toolbar;
	public EditText questionField, answerField;
	public CustomButton submitButton;
	public View rootView;
	public int screenHeight = 0;
	/**
	 * Screen y of the root view's top edge; 0 means not measured yet, so the first keyboard
	 * callback stores it and later callbacks reuse it.
	 */
	public int rootViewTop = 0;
	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password_1);
		context = this;
		rootView = findViewById(R.id.rootview);
		toolbar=findViewById(R.id.toolbar);
		attachToolbar(toolbar);
		toolbar.setNavigationIcon(R.drawable.back_white);
		// A white-tinted copy of the back arrow, given to the top bar as its home indicator.
		Drawable backArrow_img = getResources().getDrawable(R.drawable.back_white);
		backArrow_img.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		getTopBar().setHomeIndicator(backArrow_img);
		toolbar.setNavigationOnClickListener(new BackButtonListener(this));
		findViewById(R.id.img_back).setOnClickListener(new ToolbarBackListener(this));
		Typeface sf = Typeface.createFromAsset(getAssets(), "fonts/ProductSansRegular.ttf");
		questionField = findViewById(R.id.edt_question);
		questionField.setTypeface(sf);
		// Pre-fills the question saved under the "securityquestion" key, which SecurityQuestion
		// writes when a question is picked in its spinner.
		questionField.setText(FavoritePrefs.getStringPref(getApplicationContext(), "securityquestion"));
		answerField = findViewById(R.id.edt_answer);
		((TextView)findViewById(R.id.txt_drawer_title)).setText(getResources().getString(R.string.title_forgot_password));
		submitButton = findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new SecurityAnswerListener(ForgotPassword.this));
		screenHeight = KeyboardObserver.getScreenHeight(ForgotPassword.this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		try {
			// Always fails; the exception is only logged.
			throw null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onKeyboardHeightChanged(int keyboardHeight) {
		int[] location = new int[2];
		rootView.getLocationOnScreen(location);
		if (rootViewTop == 0) {
			rootViewTop = location[1];
		}

		// Free pixels between the root view's bottom edge and the screen bottom; for example,
		// screen 2000, top 100 and height 1500 give 400.
		int spaceUnderView = screenHeight - (rootViewTop + rootView.getHeight());

		if (keyboardHeight > spaceUnderView) {
			// Move the content up by the part the keyboard would cover
			AnimatorSet animatorSet = new AnimatorSet();
			// The animation starts from 0, not from the current offset; a 700-pixel keyboard over
			// 400 free pixels moves the view up by 300, and a keyboard no taller than the free
			// space causes no move.
			ObjectAnimator anim = ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, 0f, -(float) (keyboardHeight - spaceUnderView));
			animatorSet.play(anim);
			animatorSet.setDuration(300);
			animatorSet.start();
		}
	}

	@Override
	public void onKeyboardClosed() {
		setViewAnimatorWhenKeyboardClosed(rootView);
	}

	public void setViewAnimatorWhenKeyboardClosed(View view) {
		AnimatorSet animatorSet = new AnimatorSet();
		// Animates from wherever the view sits now back to its untranslated position over 300 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), 0);
		animatorSet.play(anim);
		animatorSet.setDuration(300);
		animatorSet.start();
	}
}
