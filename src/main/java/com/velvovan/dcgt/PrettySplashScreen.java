/*
 * Shows the layout the subclass names for SPLASH_MILLIS (two seconds), then starts the subclass's
 * root activity and finishes itself, so Back from the game does not return to the splash.
 */
package com.velvovan.dcgt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows the game's splash layout, then opens the game's root activity and closes.
 */
public abstract class PrettySplashScreen extends Activity {
	public static final long SPLASH_MILLIS = 2000;

	public abstract Class getRootActiviClass();

	public abstract int getContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		// Posted to the main looper, where starting an activity and finishing must run.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(PrettySplashScreen.this, getRootActiviClass()));
				finish();
			}
		}, SPLASH_MILLIS);
	}
}
