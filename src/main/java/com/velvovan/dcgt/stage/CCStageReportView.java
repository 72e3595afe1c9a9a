/*
 * Report dialog for one day. setStageViewController copies today's figures and the next-level
 * needs from the controller's stage into fields, and isAfterDayEnd records whether it follows the
 * day's end. OK removes the view and clears the stage's pause flag, and only after the day's end
 * starts the next day through the controller. Touches never pass through it.
 */
package com.velvovan.dcgt.stage;

import android.view.MotionEvent;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.prettytemplate.PrettyStage;
import com.velvovan.text.TextFormat;

/**
 * Today's report: money, exp, happy and sad customers and the next level's needs. It pauses the
 * stage until OK; opened after the day's end, its OK brings the next day.
 */
public class CCStageReportView extends CCBaseView {
	protected String mBGImagePath;
	protected String mOKButtonPath;
	protected TextFormat mTodaysReportLabelFont;
	protected TextFormat mNextLvReqLabelFont;
	protected TextFormat mTodayMoneyLabelFont;
	protected TextFormat mTodayScoreLabelFont;
	protected TextFormat mTodayHappyCusLabelFont;
	protected TextFormat mTodaySadCusLabelFont;
	protected TextFormat mNextLvMoneyLabelFont;
	protected TextFormat mNextLvScoreLabelFont;
	protected CCButton mOKButton;
	protected DCSprite mBGImage;
	protected CCLabel_iPhone mTodaysReportLabel;
	protected CCLabel_iPhone mNextLvReqLabel;
	protected CCLabel_iPhone mTodayMoneyLabel;
	protected CCLabel_iPhone mTodayScoreLabel;
	protected CCLabel_iPhone mTodayHappyCusLabel;
	protected CCLabel_iPhone mTodaySadCusLabel;
	protected CCLabel_iPhone mNextLvMoneyLabel;
	protected CCLabel_iPhone mNextLvScoreLabel;
	protected StageViewController stageViewController;
	protected PrettyStage stage;
	/**
	 * Set through isAfterDayEnd; false unless set, so OK then only resumes the stage.
	 */
	protected boolean afterDayEnd;
	protected boolean _isLvUp;
	protected int _level;
	protected int _todayMoney;
	protected int _todayHappyCus;
	protected int _todaySadCus;
	protected int _nextLvMoney;
	protected float _todayScore;
	protected float _nextLvScore;

	@Override
	protected void setupBackgroundSprite() {
		mBGImage = new DCSprite(mBGImagePath);
		addChild(mBGImage, 0);
	}

	/** Takes today's figures from the controller's stage. */
	public void setStageViewController(StageViewController svc) {
		stageViewController = svc;
		stage = svc.mStage;
		_isLvUp = stage.todayLvUp;
		_level = stage.mLevel;
		_todayMoney = stage.todayMoney;
		_todayScore = stage.todayScore;
		// Happy customers count perfect and normal users together: 4 perfect and 3 normal give 7.
		_todayHappyCus = stage.todayPerfectFacilityUser + stage.todayNormalFacilityUser;
		_todaySadCus = stage.todayWastedFacilityUser;
		// When getLevelUpExp() is zero or less, both needs become -1 instead of the stage's
		// level-up money and score.
		_nextLvMoney = stage.getLevelUpExp() <= 0 ? -1 : stage.getLevelUpMoney();
		_nextLvScore = stage.getLevelUpExp() <= 0 ? -1 : stage.getLevelUpScore();
	}

	public void isAfterDayEnd(boolean dayEnded) {
		afterDayEnd = dayEnded;
	}

	public void setReportAttributesValues(boolean isLvUp, int level, int todayMoney, float todayScore, int todayHappyCus, int todaySadCus, int nextLvMoney, float nextLvScore) {
	}

	public void OKOnClick() {
		// stage is set only by setStageViewController, which must run before OK is pressed.
		removeView();
		stage.mBPause = false;
		if (afterDayEnd) {
			stageViewController.newDay();
		}
	}

	/** The report takes every touch that reaches it. */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Buttons still get the touch through the base view, but true is returned whatever it
		// decides.
		super.ccTouchesBegan(event);
		return true;
	}
}
