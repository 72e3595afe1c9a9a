package com.velvovan.dcgt.stage;

import android.content.Context;
import android.widget.FrameLayout;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.newday.CCNewDay;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.prettytemplate.PrettyCCStageMenuBar;
import com.velvovan.prettytemplate.PrettyStage;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;

import java.util.ArrayList;

/**
 * The stage state: an Android view over the game that puts the shop (a layer with the stage's
 * walls/floors, facilities and customers) and the menu bar into the running scene, runs the day
 * on the game's tick and opens the stage views. post() runs a runnable on that tick.
 */
public class StageViewController extends FrameLayout {
	public PrettyStage mStage;
	public PrettyCCStageMenuBar mMenuBar;
	/** The shop, open while the stage is closed. */
	public CCStageUpgradeView mUpgradeView;
	protected final CCLayer mLayer = new CCLayer() {
		@SuppressWarnings("unused")
		public void tick(float dt) {
			StageViewController.this.tick(dt);
		}
	};
	private final ArrayList<Runnable> posted = new ArrayList<Runnable>();

	public StageViewController(Context context) {
		super(context);
		mStage = (PrettyStage) AutoClass.newInstance(PrettyStage.class.getName());
		int id = DCProfileManager.sharedManager().getCurrentProfile().dict().getInt("currentStageDNAID", 1);
		DCSprite background = new DCSprite((String) PrettyStage.stageDNA(id).getData("background"));
		GameUnit.scale(background, GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
		background.setPosition(CCDirector.sharedDirector().winSize().width / 2, CCDirector.sharedDirector().winSize().height / 2);
		mLayer.addChild(background, 0);
		mStage.load(id, mLayer);
		CCDirector.sharedDirector().getRunningScene().addChild(mLayer, 0);
		mMenuBar = (PrettyCCStageMenuBar) AutoClass.newInstance(PrettyCCStageMenuBar.class.getName());
		mMenuBar.stageViewController = this;
		CCDirector.sharedDirector().getRunningScene().addChild(mMenuBar, 20);
		mLayer.schedule("tick", 0);
		openShop();
		mMenuBar.updateInfo();
	}

	@Override
	public boolean post(Runnable action) {
		synchronized (posted) {
			posted.add(action);
		}
		return true;
	}

	/** One step of the game's clock: the posted runnables, then the day's business. */
	protected void tick(float dt) {
		ArrayList<Runnable> due;
		synchronized (posted) {
			due = new ArrayList<Runnable>(posted);
			posted.clear();
		}
		for (Runnable r : due) {
			r.run();
		}
		if (mStage.update(dt)) {
			dayEnded();
		}
		mMenuBar.updateInfo();
	}

	/** Opens the shop over the closed stage. */
	protected void openShop() {
		CCStageUpgradeView shop = (CCStageUpgradeView) AutoClass.newInstance(CCStageUpgradeView.class.getName());
		shop.stageViewController = this;
		shop.stage = mStage;
		mUpgradeView = shop;
		CCDirector.sharedDirector().getRunningScene().addChild(shop, 10);
	}

	/** Ready: the shop closes and the day's business starts. */
	public void startDay() {
		mUpgradeView.removeFromParentAndCleanup(true);
		mStage.startDay();
		mMenuBar.setDayStarted(true);
	}

	/** The day is over: the report opens as the day-end report. */
	protected void dayEnded() {
		mMenuBar.setDayStarted(false);
		if (mMenuBar.reportView != null) {
			mMenuBar.reportView.removeView();
		}
		CCStageReportView report = (CCStageReportView) AutoClass.newInstance(CCStageReportView.class.getName());
		mMenuBar.reportView = report;
		report.setStageViewController(this);
		report.isAfterDayEnd(true);
		report.showView();
	}

	/** After the day-end report: the new-day banner, then the next day, closed. */
	public void newDay() {
		((CCNewDay) AutoClass.newInstance(CCNewDay.class.getName())).showView();
		mStage.nextDay();
		openShop();
	}

	/** Saves the stage and goes back to the map. */
	public void returnToMap() {
		mStage.save();
		((RootActivity) getContext()).setNextProgramState(PROGRAM_STATE.PROGRAM_MAP_STATE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mLayer.removeFromParentAndCleanup(true);
		mMenuBar.removeFromParentAndCleanup(true);
		mUpgradeView.removeFromParentAndCleanup(true);
	}
}
