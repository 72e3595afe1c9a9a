/*
 * Hosts the whole game in one activity. onCreate registers it as the shared activity, sizes the
 * stage for landscape, stacks a touch-forwarding game view in a FrameLayout, starts the tick loop
 * and enters the loading state. setNextProgramState tears down every open view, the state's
 * cocos2d node and its Android view before building the next state's view, and remembers which
 * state follows loading so onLoadingFinished can go there. The banner, messages and purchases
 * arrive through the Muneris listener callbacks.
 */
package com.velvovan.dcgt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.inapp.CCInAppPurchase;
import com.velvovan.dcgt.inapp.InAppPurchaseManager;
import com.velvovan.dcgt.map.MapViewController;
import com.velvovan.dcgt.menu.CCMenuView;
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.prettytemplate.PrettyCCLoadingView;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import muneris.android.core.Muneris;
import muneris.android.core.messages.Message;

/**
 * The game's activity: the cocos2d game view, ticked about 30 times a second, the program
 * states (loading, main menu, map, stage) with the views open over them, the service's banner
 * and messages.
 */
public class RootActivity extends Activity implements Muneris.Listener {
	/**
	 * 33 ms between posts gives roughly 30 ticks a second.
	 */
	private static final long TICK_MILLIS = 33;

	/** Where the banner sits: row * 3 + column of a 3x3 grid over the screen (0 top left, 8 bottom right). */
	public int bannerPosition = 7;
	public PROGRAM_STATE curProgramState;
	/**
	 * Holds the CCBaseView instances added by showView; setNextProgramState casts every entry to
	 * CCBaseView.
	 */
	public ArrayList<Object> activeViewList = new ArrayList<Object>();
	/**
	 * Cleared when the service delivers messages.
	 */
	public AtomicBoolean callingAPI = new AtomicBoolean(false);

	protected FrameLayout mainLayout;
	protected View gameView;
	protected View bannerView;
	/** The cocos2d view of the current state, or the Android view over the game. */
	protected CCNode curView;
	protected View curAndroidView;
	private PROGRAM_STATE stateAfterLoading;
	private final Handler tickHandler = new Handler(Looper.getMainLooper());
	private long lastTick;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// The director gets the measured gap, not a fixed step: a tick arriving 50 ms after
			// the last passes 0.05 seconds.
			long now = SystemClock.uptimeMillis();
			CCDirector.sharedDirector().tick((now - lastTick) / 1000f);
			lastTick = now;
			tickHandler.postDelayed(this, TICK_MILLIS);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, since CCBaseView.rootActivity and DCTextureManager read
		// NSObject.sharedActivity.
		NSObject.sharedActivity = this;
		// A context the game set earlier is kept.
		if (GameSetting.SHARED_CONTEXT == null) {
			GameSetting.SHARED_CONTEXT = this;
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The larger side is always the width, so portrait metrics of 1080x1920 still give a
		// 1920x1080 landscape stage.
		int width = Math.max(metrics.widthPixels, metrics.heightPixels);
		int height = Math.min(metrics.widthPixels, metrics.heightPixels);
		GameUnit.init(width, height, isHDEnabled());
		CCBaseView.STAGESIZE = GameUnit.getDeviceScreenSize();
		CCBaseView.PIXELSCALE = GameUnit.getImageScale().width;
		CCDirector.sharedDirector().setWinSize(GameUnit.getDeviceScreenSize());
		// An empty scene runs so showGameView and CCBaseView.showView have a running scene to add
		// to.
		CCDirector.sharedDirector().runWithScene(CCScene.node());

		mainLayout = new FrameLayout(this);
		gameView = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				CCDirector.sharedDirector().dispatchTouch(event);
				// Returning true keeps the rest of each gesture (move, up) coming to this view.
				return true;
			}
		};
		// The game view is child 0; state views go in at index 1 above it, and the banner is added
		// on top.
		mainLayout.addView(gameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mainLayout);

		Muneris.init(this, this);
		// Set just before the first post so the first delta is about TICK_MILLIS rather than the
		// time since boot.
		lastTick = SystemClock.uptimeMillis();
		tickHandler.postDelayed(tick, TICK_MILLIS);
		setNextProgramState(PROGRAM_STATE.PROGRAM_LOADING_STATE);
	}

	@Override
	protected void onDestroy() {
		// Stops the loop so the director is not ticked after the activity is gone.
		tickHandler.removeCallbacks(tick);
		super.onDestroy();
	}

	/** Whether HD art may be used: the game allows it and the screen is HD-sized. */
	public boolean isHDCapable() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Both sides are compared regardless of orientation: 1280x720 qualifies against 960x640,
		// 800x480 does not.
		return GameSetting.DETECT_HD && GameSetting.USING_HD_ASSETS
				&& Math.max(metrics.widthPixels, metrics.heightPixels) >= GameSetting.DEFINED_HD_WIDTH
				&& Math.min(metrics.widthPixels, metrics.heightPixels) >= GameSetting.DEFINED_HD_HEIGHT;
	}

	/** Whether HD art is in use: possible and switched on by the player (off at first, since only SD art ships). */
	public boolean isHDEnabled() {
		return isHDCapable() && getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("hd", false);
	}

	/** Keeps the player's HD choice and switches the art with it. */
	public void setHDEnabled(boolean hd) {
		getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("hd", hd).apply();
		// Re-reads isHDEnabled, so asking for HD on a screen that is not capable still leaves it
		// off.
		GameUnit.setUsingHD(isHDEnabled());
	}

	/** Leaves the current state's views and opens those of the next state. */
	public void setNextProgramState(PROGRAM_STATE state) {
		if (state == PROGRAM_STATE.PROGRAM_LOADING_STATE) {
			// Read before curProgramState changes: loading entered from the map leads to the
			// stage, from any other state to the main menu.
			stateAfterLoading = curProgramState == PROGRAM_STATE.PROGRAM_MAP_STATE
					? PROGRAM_STATE.PROGRAM_STAGE_STATE : PROGRAM_STATE.PROGRAM_MAINMENU_STATE;
		}
		// Iterates a copy because removeView removes each view from activeViewList.
		for (Object view : new ArrayList<Object>(activeViewList)) {
			((CCBaseView) view).removeView();
		}
		if (curView != null) {
			curView.removeFromParentAndCleanup(true);
			curView = null;
		}
		if (curAndroidView != null) {
			mainLayout.removeView(curAndroidView);
			curAndroidView = null;
		}
		curProgramState = state;
		switch (state) {
			case PROGRAM_LOADING_STATE:
				// Every state's view is built through AutoClass.newInstance from the framework
				// class name, with this activity as argument where the constructor takes one.
				showGameView((CCNode) AutoClass.newInstance(PrettyCCLoadingView.class.getName(),
						new Class<?>[] { Activity.class }, new Object[] { this }));
				break;
			case PROGRAM_MAINMENU_STATE:
				showGameView((CCNode) AutoClass.newInstance(CCMenuView.class.getName()));
				break;
			case PROGRAM_MAP_STATE:
				MapViewController map = (MapViewController) AutoClass.newInstance(MapViewController.class.getName(),
						new Class<?>[] { Context.class }, new Object[] { this });
				// The map gets this activity as its root view controller.
				map.setRootViewController(this);
				showAndroidView(map);
				break;
			case PROGRAM_STAGE_STATE:
				showAndroidView((View) AutoClass.newInstance(StageViewController.class.getName(),
						new Class<?>[] { Context.class }, new Object[] { this }));
				break;
		}
	}

	/** The loading view is done: on to the state it was loading for. */
	public void onLoadingFinished() {
		setNextProgramState(stateAfterLoading);
	}

	public CCNode getCurView() {
		return curView;
	}

	public View getCurAndroidView() {
		return curAndroidView;
	}

	protected void showGameView(CCNode view) {
		curView = view;
		// z 0 keeps the state's node beneath views opened by showView, which take z above 100.
		CCDirector.sharedDirector().getRunningScene().addChild(view, 0);
	}

	protected void showAndroidView(View view) {
		curAndroidView = view;
		// Index 1 places the view over the game view but below a banner added earlier.
		mainLayout.addView(view, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void loadMunerisAds() {
		Muneris.loadBanner();
	}

	/** Places the banner at bannerPosition over the game. */
	@Override
	public void onBannerLoaded(View adView) {
		// Only one banner is kept; a newly loaded one replaces the old.
		if (bannerView != null) {
			mainLayout.removeView(bannerView);
		}
		bannerView = adView;
		// bannerPosition must be 0 to 8: the default 7 gives row 7 / 3 = 2 (BOTTOM) and column 7 %
		// 3 = 1 (CENTER_HORIZONTAL), bottom centre.
		int[] rows = { Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM };
		int[] columns = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, rows[bannerPosition / 3] | columns[bannerPosition % 3]);
		mainLayout.addView(adView, params);
	}

	public View getBannerView() {
		return bannerView;
	}

	public void showAdBanner() {
		if (bannerView != null) {
			bannerView.setVisibility(View.VISIBLE);
			// Raised above any state view added after the banner.
			bannerView.bringToFront();
		}
	}

	public void hideAdBanner() {
		if (bannerView != null) {
			bannerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMessagesReceived(List<Message> messages) {
		// Message delivery marks the pending API call as finished.
		callingAPI.set(false);
	}

	@Override
	public void onPurchaseComplete(String sku, boolean paid) {
		InAppPurchaseManager.sharedManager().onPurchaseComplete(sku, paid);
	}

	public void showMsgDailog(String message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();
	}

	public void addPoints(int points) {
		GamePointManager.sharedManager().addGamePoint(points);
		// Open purchase views are refreshed so they show the new point total.
		for (Object view : activeViewList) {
			if (view instanceof CCInAppPurchase) {
				((CCInAppPurchase) view).updatePoints();
			}
		}
	}
}
