/*
 * Lets the user pick a security question from a spinner and type an answer, sending submit clicks
 * to a QuestionSubmitListener built with this activity. If a question is already flagged as set
 * but no PIN is stored, it first launches PinLockActivity in "newpassword" mode, then closes
 * itself when that returns and passes RESULT_OK through. The picked question is written to the
 * "securityquestion" preference as soon as it is chosen. While resumed, it listens to a
 * KeyboardObserver and slides the root view up so the keyboard does not cover it.
 */
package com.smart.iphone.gallary.securityquestion;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.gallery.FavoritePrefs;
import app.gallery.GalleryState;
import app.gallery.ui.QuestionSubmitListener;

import com.smart.iphone.gallary.R;

import keyboard.KeyboardObserver;

import base.BaseActivity;

public class SecurityQuestion extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnFocusChangeListener, KeyboardObserver.KeyboardListener {

	public Spinner questionSpinner;
	public String selectedQuestion;
	public EditText answerField;
	public Button submitButton;
	public KeyboardObserver keyboardObserver;
	public View rootView;
	public int screenHeight = 0;
	public int rootViewTop = 0;
	public boolean setSecurePin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_question_1);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		Toolbar toolbar=findViewById(R.id.toolbar1);
		   attachToolbar(toolbar);
		getTopBar().setHomeButtonShown(false);

		// A set question with no stored PIN sends the user to create one; the result for request
		// 1029 arrives in onActivityResult.
		boolean securityQuestionSet = FavoritePrefs.getBooleanPref(getApplicationContext(), GalleryState.securityQuestionKey);
		String passwordtext = FavoritePrefs.getStringPref(getApplicationContext(), "passwordpin");
		if (securityQuestionSet && passwordtext == null) {
			Intent intent = new Intent(getApplicationContext(), PinLockActivity.class);
			intent.putExtra("type", "newpassword");
			startActivityForResult(intent, 1029);
		}
		if (getIntent() != null) {
			setSecurePin = getIntent().getBooleanExtra("set_secure_pin", false);
		}
		rootView = findViewById(R.id.rootview);
		Typeface sf = Typeface.createFromAsset(getAssets(), "fonts/ProductSansRegular.ttf");
		new ProgressDialog(SecurityQuestion.this);
		questionSpinner = findViewById(R.id.spinner1);
		questionSpinner.setOnItemSelectedListener(this);
		TextView securityTitle = findViewById(R.id.txt_security_title);
		answerField = findViewById(R.id.edt_answer);
		answerField.setTypeface(sf);
		answerField.setHint("Enter Your Answer");
		submitButton = findViewById(R.id.btn_submit);
		screenHeight = KeyboardObserver.getScreenHeight(SecurityQuestion.this);
		answerField.setOnFocusChangeListener(this);

		ArrayAdapter<String> adapter =
				new ArrayAdapter<String>(this, R.layout.spinner_textview, getResources().getStringArray(R.array.array_question));
		adapter.setDropDownViewResource(R.layout.spinner_dropdowntextview);
		questionSpinner.setAdapter(adapter);
		submitButton.setOnClickListener(new QuestionSubmitListener(SecurityQuestion.this));
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			KeyboardObserver keyboardObserver = this.keyboardObserver;
			if (keyboardObserver == null) {
				return;
			}
			// Re-stores the observer's current keyboard height
			keyboardObserver.keyboardHeight = keyboardObserver.keyboardHeight;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A new observer is built on the content view at every resume and this activity is added
		// as its listener; onStop removes it again, so a stopped screen gets no keyboard events.
		keyboardObserver = new KeyboardObserver(findViewById(android.R.id.content));
		keyboardObserver.listeners.add(this);

	}

	@Override
	public void onStop()
	{
		super.onStop();
		if (keyboardObserver != null) {
			keyboardObserver.listeners.remove(this);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the PIN request started in onCreate is handled: a successful PIN passes RESULT_OK
		// to this screen's caller, and the screen closes whatever the outcome.
		if (requestCode == 1029) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, new Intent());
			}
			finish();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onKeyboardHeightChanged(int keyboardHeight) {
		int[] location = new int[2];
		rootView.getLocationOnScreen(location);
		if (rootViewTop == 0) {
			rootViewTop = location[1];
		}

		// Free pixels below the root view; the view slides up only by the part of the keyboard
		// that exceeds them, so a 700-pixel keyboard over 400 free pixels gives a 300-pixel shift.
		int spaceUnderView = screenHeight - (rootViewTop + rootView.getHeight());
		if (keyboardHeight > spaceUnderView) {
			// Move the content up by the part the keyboard would cover
			AnimatorSet animatorSet = new AnimatorSet();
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
		// Returns the view from its current offset to 0 over 300 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), 0);
		animatorSet.play(anim);
		animatorSet.setDuration(300);
		animatorSet.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
		}
		// Always reports the item as handled, so the superclass never sees it; home also closes
		// the screen.
		return true;
	}

	/**
	 * Colours the shown item white and saves the choice at once: picking the hint entry clears the
	 * stored question to null, while a real question is stored only if none is saved yet, so once
	 * one is stored, choosing another changes nothing until the hint is picked again.
	 */
	@Override
	public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
		((TextView) av.getChildAt(0)).setTextColor(Color.WHITE);

		selectedQuestion = (String) av.getItemAtPosition(pos);

		if (selectedQuestion.equalsIgnoreCase(getResources().getString(R.string.spinner_hint))) {
			FavoritePrefs.putStringPref(getApplicationContext(), "securityquestion", null);
		} else {
			if (FavoritePrefs.getStringPref(getApplicationContext(), "securityquestion") != null) {
				return;
			}
			FavoritePrefs.putStringPref(getApplicationContext(), "securityquestion", selectedQuestion);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> av) {
		return;
	}

}
