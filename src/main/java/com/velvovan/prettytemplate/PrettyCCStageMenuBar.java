/*
 * Builds the stage's top bar with its buttons and info labels, and passes taps on to the stage
 * view controller. initView runs the setup steps in a fixed order: image paths first, then the
 * background, whose scaled height places the report button. updateInfo reads the controller's
 * current stage on every call, so it shows whatever that stage holds at the time. setDayStarted
 * swaps back and ready for pause, and pausing sets the stage's pause flag before the pause view
 * opens.
 */
package com.velvovan.prettytemplate;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStagePauseView;
import com.velvovan.dcgt.stage.CCStageReportView;
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.text.TextFormat;

import org.cocos2d.types.CGPoint;

/**
 * The stage's menu bar: time, day, coins, level and exp, with pause (during the day), report,
 * back and ready (before the day).
 */
public class PrettyCCStageMenuBar extends CCBaseView {
	protected String mBGImagePath;
	protected String mPauseButtonPath;
	protected String mReportButtonPath;
	protected String mTimeIconPath;
	protected String mDayIconPath;
	protected String mScoreIconPath;
	protected String mMoneyIconPath;
	protected String mBackButtonPath;
	protected String mReadyButtonPath;
	protected String mDebugBtnPath;
	protected String mDebugBtnCharPath;
	protected TextFormat mSmallCharFont;
	protected TextFormat mReadyBtnLblFont;
	protected CCButton iDebugLvUpBtn;
	protected CCButton iDebugAddGamePtBtn;
	protected CCButton iDebugAddMoneyBtn;
	protected CCButton iDebugAddScoreExpBtn;
	protected CCButton iDebugAutoPlayBtn;
	protected CCButton iDebugSpeedBtn;
	protected CCButton iDebugShowAndHideBtn;
	public StageViewController stageViewController;
	public CCStageReportView reportView;
	protected DCSprite mBGImage;
	protected CCButton mReadyButton;
	protected CCButton mPauseButton;
	protected CCButton mReportButton;
	protected CCButton mBackButton;
	protected CCLabel_iPhone mReadyButtonLabel;
	protected CCLabel_iPhone mReadyButtonLabel2;
	protected CCLabel_iPhone mTimeLabel;
	protected CCLabel_iPhone mDayLabel;
	protected CCLabel_iPhone mMoneyLabel;
	protected CCLabel_iPhone mLevelLabel;
	protected CCLabel_iPhone mExpLabel;
	protected DCSprite mTimeIcon;
	protected DCSprite mDayIcon;
	protected DCSprite mMoneyIcon;
	protected DCSprite mScoreIcon;

	@Override
	protected void initView() {
		// Must run first, because every later step builds its sprites from the path fields it
		// fills.
		onConfigureImagePaths();
		setupBackgroundSprite();
		// Depends on mBGImage from the previous step to compute where the bar ends.
		setupButtons();
		setupInfoLabels();
		setupDebugButtonsPositions();
	}

	/** The bar across the top of the screen. */
	@Override
	protected void setupBackgroundSprite() {
		mBGImage = new DCSprite(mBGImagePath);
		// A top-centre anchor lets the position (width/2, height) hang the bar from the screen's
		// top edge.
		mBGImage.setAnchorPoint(0.5f, 1);
		mBGImage.setScale(GameUnit.getImageScale().height);
		// Overrides only the X scale to stretch the bar across the whole stage, while the height
		// keeps the image scale; for example, a 480-wide image on a 1024-wide stage gets scaleX of
		// about 2.13.
		mBGImage.setScaleX(STAGESIZE.width / mBGImage.getContentSize().width);
		mBGImage.setPosition(STAGESIZE.width / 2, STAGESIZE.height);
		addChild(mBGImage, 0);
	}

	@Override
	protected void setupButtons() {
		// The Y coordinate where the bar ends; the report button hangs from its top-right corner
		// at this point, just below the bar on the right.
		float barBottom = STAGESIZE.height - mBGImage.getScaledSize().height;
		// Pause and back share the top-left corner; pause starts hidden, and setDayStarted always
		// shows exactly one of the two.
		mPauseButton = button(mPauseButtonPath, 0, 1, 0, STAGESIZE.height);
		mPauseButton.setVisible(false);
		mBackButton = button(mBackButtonPath, 0, 1, 0, STAGESIZE.height);
		mReportButton = button(mReportButtonPath, 1, 1, STAGESIZE.width, barBottom);
		// Anchored bottom-right at (width, 0), so it sits in the screen's bottom-right corner.
		mReadyButton = button(mReadyButtonPath, 1, 0, STAGESIZE.width, 0);
		// The centre is in the button's own unscaled coordinates, because both labels are children
		// of the button.
		CGPoint middle = CGPoint.make(mReadyButton.getContentSize().width / 2, mReadyButton.getContentSize().height / 2);
		mReadyButtonLabel = CCLabel_iPhone.makeLabel("", mReadyBtnLblFont);
		mReadyButton.addChild(mReadyButtonLabel, 1);
		mReadyButtonLabel.setPosition(middle);
		mReadyButtonLabel2 = CCLabel_iPhone.makeLabel("READY", mReadyBtnLblFont);
		mReadyButton.setLabel(mReadyButtonLabel2, middle);
	}

	/**
	 * Gives every button the image scale from screen height and z-order 10, which keeps it above
	 * the background at 0.
	 */
	private CCButton button(String path, float anchorX, float anchorY, float x, float y) {
		CCButton button = new CCButton(path);
		button.setAnchorPoint(anchorX, anchorY);
		button.setScale(GameUnit.getImageScale().height);
		button.setPosition(x, y);
		addChild(button, 10);
		return button;
	}

	/** No debug mode is built, so there are no debug buttons to place. */
	protected void setupDebugButtonsPositions() {
	}

	/** Shows the stage's time, day, coins, level and exp. */
	public void updateInfo() {
		PrettyStage stage = stageViewController.mStage;
		// Seconds left, rounded up and never below zero; with a day of 60 and mTime 12.3, this
		// gives 47.7, then 48, shown as "0:48".
		int left = (int) Math.ceil(Math.max(0, stage.mDayLength - stage.mTime));
		mTimeLabel.setString(stage.mBOpen ? String.format("%d:%02d", left / 60, left % 60) : "Closed");
		mDayLabel.setString("" + stage.mDay);
		mMoneyLabel.setString("" + stage.mMoney);
		// The level label is the only optional one; the other labels must be set before updateInfo
		// runs.
		if (mLevelLabel != null) {
			mLevelLabel.setString("" + stage.mLevel);
		}
		// Exp is truncated to an int and passed through setExpDisplay, so a subclass can change
		// only how it is shown.
		setExpDisplay("" + (int) stage.mExp);
	}

	public void setExpDisplay(String expStr) {
		mExpLabel.setString(expStr);
	}

	/** During the day: pause instead of back and ready. */
	public void setDayStarted(boolean started) {
		mReadyButton.setVisible(!started);
		mBackButton.setVisible(!started);
		setPauseEnable(started);
	}

	public void setPauseEnable(boolean bSet) {
		mPauseButton.setVisible(bSet);
	}

	/**
	 * Checks the button's shown state, not a touch position, so readyOnClick does nothing once
	 * setDayStarted(true) has hidden ready.
	 */
	public boolean isReadyButtonContainTouch() {
		return mReadyButton.isShown();
	}

	public void readyOnClick() {
		if (isReadyButtonContainTouch()) {
			stageViewController.startDay();
		}
	}

	public void pauseOnClick() {
		// The flag is set before the view appears, so PrettyStage.update returns at once and the
		// clock stops while the pause view is open.
		stageViewController.mStage.mBPause = true;
		// Created by class name through AutoClass, then given the controller before showView.
		CCStagePauseView pause = (CCStagePauseView) AutoClass.newInstance(CCStagePauseView.class.getName());
		pause.stageViewController = stageViewController;
		pause.showView();
	}

	public void reportOnClick() {
	}

	public void backOnClick() {
		stageViewController.returnToMap();
	}
}
