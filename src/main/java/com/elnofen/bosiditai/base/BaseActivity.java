/*
 * Base activity that locks screens to portrait, gives each one a loading dialog and keeps it
 * registered with the default EventBus for its lifetime. onCreate builds the dialog and registers,
 * and onDestroy dismisses a showing dialog and unregisters, so the two stay paired. On each resume
 * it attaches a touch listener to the view with id root that hides the soft keyboard when the user
 * presses on it.
 */
package com.elnofen.bosiditai.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.utils.Tools;

import org.simple.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {

	protected Dialog loadingDialog;
	protected int sn = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);
		// The dialog exists only from here on, so showLoading and hideLoading must not be called
		// before onCreate runs.
		loadingDialog = Tools.createLoadingDialog(this);
		// Undone in onDestroy, so the bus stops holding this activity once it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setImeAutoHide();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed before the activity goes away, so it does not
		// outlive its window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Public with a View argument so a layout can bind it as an onClick handler, for example on a
	 * back button.
	 */
	public void back(View view){
		finish();
	}

	/**
	 * Does nothing on layouts that have no view with id tv_title.
	 */
	protected void setTitle(String title) {
		TextView tvTitle = findViewById(R.id.tv_title);
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
	}

	protected void showLoading() {
		loadingDialog.show();
	}

	/**
	 * Checks isShowing first, so it can be called when no loading dialog is up.
	 */
	protected void hideLoading() {
		if (loadingDialog.isShowing()) loadingDialog.dismiss();
	}

	/**
	 * Runs on every resume and replaces any touch listener already set on the root view.
	 */
	private  void setImeAutoHide() {
		View view = findViewById(R.id.root);
		if (view != null) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// A press returns true and so consumes the touch; every other action returns
					// false.
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							if (im.isActive())
								im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
							return true;
						} catch (Exception e) {
							return false;
						}
					}
					return false;
				}
			});
		}
	}
}
