/*
 * The title screen shows only the first time a menu is built in a given activity. The static
 * titleShownIn remembers that activity, so a menu rebuilt in the same activity goes straight to
 * onAppear. setupElements builds the background and buttons, then schedules updateRewards about 30
 * times a second. Each tick refreshes the points label and, when the rewards button exists, shows
 * either the ready key or the countdown from DailyRewardsManager. The handlers open other views by
 * class name, switch to the map state, show the service's more-apps screen or rename the profile
 * through a dialog. titleStartOnClick, hideTitle, playMusic and onAppear are empty here and get
 * their behaviour from overrides.
 */
package com.velvovan.dcgt.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.widget.EditText;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.text.TextFormat;

import org.cocos2d.types.CGSize;

import muneris.android.core.Muneris;

/**
 * Title and main menu: the title until it is touched (once per run), then play, get points,
 * points, profile name, settings, help, more apps and the daily rewards button with its countdown.
 */
public class CCMenuView extends CCBaseView {
	/**
	 * This is static, so it outlives each menu instance and is shared by all of them.
	 */
	private static Activity titleShownIn;

	public boolean willPopChildrenOnAppear;
	/** The title is up and waits for a touch. */
	public boolean startWithTitle;
	protected String mTitleScreenPath, mTitleStartBtnPath, mMenuBackgroundPath, mPlayBtnPath, mInAppPurchaseBtnPath,
			mGamePointsPath, mProfileBtnPath, mSettingBtnPath, mHelpViewBtnPath, mMoreAppsBtnPath,
			mRewardsButtonPath, mRewardsGiftIconPath, mRewardsGiftReadyIconPath;
	protected TextFormat _playBtnLabelFont, _inAppPurchaseBtnLabelFont, _gamePointsLabelFont, _profileBtnLabelFont,
			mRewardsButtonLblFont, mRewardsTimeLblFont;
	protected DCSprite mMenuBackground, mTitleScreen, mRewardsGiftIcon, mGamePoints;
	protected CCButton mTitleStartBtn, mPlayBtn, mInAppPurchaseBtn, mProfileBtn, mSettingBtn, mHelpViewBtn,
			mMoreAppsBtn, mRewardsButton;
	protected CCLabel_iPhone mPlayBtnLabel, mInAppPurchaseBtnLabel, mGamePointsLabel, mProfileBtnLabel,
			mRewardsButtonLbl, mRewardsTimeLbl;

	@Override
	protected void initView() {
		willPopChildrenOnAppear = true;
		// The check compares identity. A new activity object, even for the same screen, shows the
		// title again.
		startWithTitle = titleShownIn != NSObject.sharedActivity;
		titleShownIn = NSObject.sharedActivity;
		onConfigureImagePaths();
		setupElements();
		if (startWithTitle) {
			setTitleView();
		} else {
			onAppear();
		}
		playMusic();
	}

	protected void setupElements() {
		setMenuBackground();
		setupButtons();
		setupPositions();
		// The method is named by string, so renaming updateRewards would leave the schedule
		// pointing at nothing.
		schedule("updateRewards", 1 / 30f);
	}

	public void setMenuBackground() {
		mMenuBackground = new DCSprite(mMenuBackgroundPath);
		addChild(mMenuBackground, 0);
	}

	@Override
	public void setupButtons() {
		mPlayBtn = addButton(mPlayBtnPath, 10);
		// The text is passed with localize on, so "PLAY" and "GET POINTS" act as keys.
		mPlayBtnLabel = label(mPlayBtn, "PLAY", _playBtnLabelFont, true);
		mInAppPurchaseBtn = addButton(mInAppPurchaseBtnPath, 10);
		mInAppPurchaseBtnLabel = label(mInAppPurchaseBtn, "GET POINTS", _inAppPurchaseBtnLabelFont, true);
		mGamePoints = new DCSprite(mGamePointsPath);
		willScaleToScreenSize(mGamePoints, false);
		addChild(mGamePoints, 9);
		// The number and the profile name below are shown as they are, without localization.
		mGamePointsLabel = label(mGamePoints, "" + GamePointManager.sharedManager().gamePoint(), _gamePointsLabelFont, false);
		mProfileBtn = addButton(mProfileBtnPath, 12);
		mProfileBtnLabel = label(mProfileBtn, DCProfileManager.sharedManager().getCurrentProfile().getName(), _profileBtnLabelFont, false);
		mSettingBtn = addButton(mSettingBtnPath, 10);
		mHelpViewBtn = addButton(mHelpViewBtnPath, 10);
		mMoreAppsBtn = addButton(mMoreAppsBtnPath, 10);
		// mRewardsButton stays null when daily rewards are off, and updateRewards checks for this.
		if (GameSetting.USING_DAILY_REWARDS) {
			setupDailyRewardsButton();
		}
	}

	/** The rewards button: gift icon, caption and the time to the next reward. */
	public void setupDailyRewardsButton() {
		mRewardsButton = addButton(mRewardsButtonPath, 10);
		float w = mRewardsButton.getContentSize().width, h = mRewardsButton.getContentSize().height;
		mRewardsGiftIcon = new DCSprite(mRewardsGiftIconPath);
		mRewardsButton.addChild(mRewardsGiftIcon, 2);
		mRewardsButtonLbl = label(mRewardsButton, "Daily_Rewards", mRewardsButtonLblFont, true);
		mRewardsTimeLbl = label(mRewardsButton, "", mRewardsTimeLblFont, true);
		// Each label gets the full width and half the height. On a 100 by 60 button, both are 100
		// by 30, with the caption centred at (50, 45) and the time at (50, 15).
		mRewardsTimeLbl.dimensions = mRewardsButtonLbl.dimensions = CGSize.make(w, h / 2);
		mRewardsButtonLbl.setPosition(w / 2, h * 3 / 4);
		mRewardsTimeLbl.setPosition(w / 2, h / 4);
	}

	private static CCLabel_iPhone label(DCSprite on, String text, TextFormat format, boolean localize) {
		CCLabel_iPhone label = new CCLabel_iPhone("", format);
		label.localize = localize;
		label.autoScale = true;
		label.dimensions = on.getContentSize();
		label.setString(text);
		label.setPosition(on.getContentSize().width / 2, on.getContentSize().height / 2);
		on.addChild(label, 1);
		return label;
	}

	public void setTitleView() {
		mTitleScreen = new DCSprite(mTitleScreenPath);
		addChild(mTitleScreen, 1000);
		mTitleStartBtn = new CCButton(mTitleStartBtnPath);
		willScaleToScreenSize(mTitleStartBtn, false);
		addChild(mTitleStartBtn, 1001);
	}

	/** While the title is up, a touch anywhere starts. */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// With no title sprite, or while the menu is hidden, touches go to the base class and its
		// buttons.
		if (mTitleScreen == null || !isShown()) {
			return super.ccTouchesBegan(event);
		}
		if (startWithTitle) {
			titleStartOnClick();
		}
		// The touch is consumed, so nothing under the title reacts to it.
		return true;
	}

	protected void titleStartOnClick() {
	}

	public void hideTitle() {
	}

	protected void playMusic() {
	}

	/** The menu is up (the title gone). */
	public void onAppear() {
	}

	/** Keeps the points and the rewards button up to date. */
	public void updateRewards(float dt) {
		// Refreshing every tick lets points gained elsewhere, such as purchases, show without any
		// explicit call.
		mGamePointsLabel.changeString("" + GamePointManager.sharedManager().gamePoint());
		if (mRewardsButton == null) {
			return;
		}
		long left = DailyRewardsManager.sharedManager().getTimeToNextReward();
		// Zero counts as ready, matching DailyRewardsManager's collect test of a full interval
		// since the last reward.
		if (left <= 0) {
			handleRewardReady();
		} else {
			handleRewardNotReady(left);
		}
	}

	protected void handleRewardReady() {
		// The label was made with localize on, so this string is looked up as a key.
		mRewardsTimeLbl.changeString("MENU_REWARD_READY");
	}

	/** nextRewardTime: what is left of the interval. */
	protected void handleRewardNotReady(long nextRewardTime) {
		// 3,723,000 ms becomes 3,723 s, shown as "01:02:03".
		mRewardsTimeLbl.changeString(DailyRewardsManager.formatTime(nextRewardTime));
	}

	public void showDailyRewardsView() {
		// Each call creates and shows a new instance of the named view.
		open("com.velvovan.dcgt.dailyRewards.DailyRewardsViewController");
	}

	private static void open(String viewClass) {
		((CCBaseView) AutoClass.newInstance(viewClass)).showView();
	}

	protected void playOnClick() {
		rootActivity().setNextProgramState(PROGRAM_STATE.PROGRAM_MAP_STATE);
	}

	protected void inAppPurchaseOnClick() {
		open("com.velvovan.dcgt.inapp.CCInAppPurchase");
	}

	protected void settingOnClick() {
		open("com.velvovan.dcgt.setting.CCSettingView");
	}

	protected void helpViewOnClick() {
		open("com.velvovan.dcgt.help.CCHelpPage");
	}

	protected void moreAppsOnClick() {
		Muneris.show("moreApps");
	}

	protected void rewardsOnClick() {
		showDailyRewardsView();
	}

	/** Asks for a new profile name, at most the game's PROFILE_NAME_LENGTH characters. */
	protected void profileOnClick() {
		EditText field = new EditText(rootActivity());
		field.setSingleLine();
		try {
			// This reads the static int field PROFILE_NAME_LENGTH reflectively. If it is missing
			// or not readable, the profile button throws a RuntimeException.
			int max = AutoClass.findClass(GameSetting.class.getName()).getField("PROFILE_NAME_LENGTH").getInt(null);
			field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		field.setText(DCProfileManager.sharedManager().getCurrentProfile().getName());
		// Cancel closes the dialog and changes nothing. OK passes the field's text to
		// setProfileName.
		new AlertDialog.Builder(rootActivity()).setTitle(Localization.shareManager().getString("PROFILE_NAME"))
				.setView(field).setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> setProfileName(field.getText().toString()))
				.show();
	}

	/** Names the current profile; an empty name is refused and the old one stays. */
	protected void setProfileName(String name) {
		// Trimming makes a name of only spaces count as empty, and stores "  Ann " as "Ann".
		name = name.trim();
		if (name.isEmpty()) {
			rootActivity().showMsgDailog(Localization.shareManager().getString("PROFILE_NAME_EMPTY"));
			return;
		}
		DCProfileManager.sharedManager().getCurrentProfile().setName(name);
		// The profile is saved before the button label shows the new name.
		DCProfileManager.sharedManager().save();
		mProfileBtnLabel.setString(name);
	}
}
