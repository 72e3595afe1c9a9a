/*
 * Every constructor inflates the layout and wires the close button. Stage buttons appear only when
 * setRootViewController calls loadMap. loadMap reads the stage entries from StageDNA.plist and the
 * current profile. It first takes the player's level as the highest stage level recorded in the
 * profile, never below 1. Then each stage gets a square frame with its house image, its localized
 * name along the bottom, and either a lock overlay or a click listener. Subclasses may change the
 * label and lock drawables and handle stageOnClick. Close plays the click sound and asks the root
 * activity for the main menu state.
 */
package com.velvovan.dcgt.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.R;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.prettytemplate.PrettyManager;
import com.velvovan.sound.SoundEngine;

/**
 * The map of shops: one button per stage of StageDNA.plist, locked while the player's level
 * (the highest of the stages played) is below the stage's unlock level. Close goes to the menu.
 */
public class MapViewController extends FrameLayout {
	protected RootActivity rootViewController;

	public MapViewController(Context context) {
		super(context);
		inflateView();
	}

	public MapViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView();
	}

	public MapViewController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView();
	}

	protected void inflateView() {
		// The layout is looked up by name through GameSetting.getLayoutId rather than by a fixed
		// resource id.
		LayoutInflater.from(getContext()).inflate(GameSetting.getLayoutId("mapviewcontroller"), this);
		findViewById(R.id.ui_mapview_close_button).setOnClickListener(v -> closeOnClick());
	}

	protected int getLabelResource() {
		return R.drawable.map_btn;
	}

	protected int getLockResource() {
		return R.drawable.lock;
	}

	/** Joins the map to the game and loads it (loadMap is protected, so the map calls it itself). */
	public void setRootViewController(RootActivity root) {
		rootViewController = root;
		// Each call adds another full set of stage buttons, since loadMap never clears the content
		// view.
		loadMap();
	}

	/** Adds the stage buttons, each tagged with its Integer stage id. */
	protected void loadMap() {
		NSMutableDictionary stages = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("StageDNA.plist").getData("DNADict");
		NSMutableDictionary profile = DCProfileManager.sharedManager().getCurrentProfile().dict();
		// Starting at 1 means a profile with no stage levels still counts as level 1. Levels 3 and
		// 5 give 5.
		int level = 1;
		for (Object id : stages.allKeys()) {
			// For stage id 2, the profile key is "stage2/level".
			level = Math.max(level, profile.getInt("stage" + id + "/level", 1));
		}
		ViewGroup content = findViewById(R.id.ui_mapview_content);
		// 160 density-independent pixels converted to pixels: at density 2 this is 320 px, and
		// each frame is 320 + 40 = 360 px square.
		int size = (int) (160 * getResources().getDisplayMetrics().density);
		for (Object id : stages.allKeys()) {
			NSMutableDictionary stage = (NSMutableDictionary) stages.getData((String) id);
			FrameLayout button = new FrameLayout(getContext());
			// The id is parsed from the dictionary key, so stageOnClick can read it from getTag().
			// A key that is not a decimal number makes Integer.valueOf throw
			// NumberFormatException.
			button.setTag(Integer.valueOf((String) id));
			ImageView house = new ImageView(getContext());
			// The house image is found by the drawable name in the stage's mapLabel entry.
			house.setImageResource(getResources().getIdentifier((String) stage.getData("mapLabel"), "drawable", getContext().getPackageName()));
			button.addView(house, new LayoutParams(size, size));
			TextView label = new TextView(getContext());
			label.setBackgroundResource(getLabelResource());
			label.setText(Localization.shareManager().getString((String) stage.getData("name")));
			button.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			// At level 5, a stage with unlockLevel 6 is locked and gets no listener, so it cannot
			// be clicked. A stage without unlockLevel defaults to 1 and is always open.
			if (level < stage.getInt("unlockLevel", 1)) {
				ImageView lock = new ImageView(getContext());
				lock.setImageResource(getLockResource());
				button.addView(lock, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			} else {
				button.setOnClickListener(this::stageOnClick);
			}
			// Each frame gets an eighth of the image size extra on both sides, leaving room around
			// the house.
			content.addView(button, size + size / 8, size + size / 8);
		}
	}

	/** A chosen stage; the game's subclass opens it. */
	protected void stageOnClick(View sender) {
	}

	public void playClickSound() {
		SoundEngine.sharedManager().playSoundEffect("click.wav");
	}

	protected void closeOnClick() {
		playClickSound();
		// Only the next state is requested; the actual switch is left to RootActivity.
		rootViewController.setNextProgramState(PROGRAM_STATE.PROGRAM_MAINMENU_STATE);
	}
}
