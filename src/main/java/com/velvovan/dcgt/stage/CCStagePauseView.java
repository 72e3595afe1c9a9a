/*
 * Pause menu view: builds the quit and resume buttons, then a PAUSE title and a caption centred on
 * each button. Both buttons remove the view first. Resume then clears the stage's pause flag,
 * while quit hands over to the controller's returnToMap.
 */
package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.text.TextFormat;

import org.cocos2d.types.CGPoint;

/**
 * The pause menu over the running day: resume goes on, quit saves and returns to the map.
 */
public class CCStagePauseView extends CCBaseView {
	protected String mBGImagePath;
	protected String mResumeButtonPath;
	protected String mQuitButtonPath;
	protected TextFormat mResumeLabelFont;
	protected TextFormat mQuitLabelFont;
	protected TextFormat mPauseMenuLabelFont;
	protected DCSprite mBGImage;
	protected CCButton mQuitButton;
	protected CCButton mResumeButton;
	protected CCLabel_iPhone mPauseMenuLabel;
	protected CCLabel_iPhone mQuitLabel;
	protected CCLabel_iPhone mResumeLabel;
	public StageViewController stageViewController;

	@Override
	protected void setupButtons() {
		// Made before setupInfoLabels runs, since label attaches each caption to its button.
		mQuitButton = addButton(mQuitButtonPath, 2);
		mResumeButton = addButton(mResumeButtonPath, 2);
	}

	@Override
	protected void setupInfoLabels() {
		mPauseMenuLabel = CCLabel_iPhone.makeLabel("PAUSE", mPauseMenuLabelFont);
		addChild(mPauseMenuLabel, 3);
		mQuitLabel = label(mQuitButton, "QUIT", mQuitLabelFont);
		mResumeLabel = label(mResumeButton, "RESUME", mResumeLabelFont);
	}

	private CCLabel_iPhone label(CCButton button, String text, TextFormat font) {
		CCLabel_iPhone label = CCLabel_iPhone.makeLabel(text, font);
		button.setLabel(label, CGPoint.make(button.getContentSize().width / 2, button.getContentSize().height / 2));
		return label;
	}

	public void resumeOnClick() {
		// stageViewController has to be set before either button is used.
		removeView();
		stageViewController.mStage.mBPause = false;
	}

	public void quitOnClick() {
		removeView();
		stageViewController.returnToMap();
	}
}
