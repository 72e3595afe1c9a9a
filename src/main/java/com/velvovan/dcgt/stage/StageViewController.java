package com.velvovan.dcgt.stage;

import android.content.Context;
import android.widget.FrameLayout;

import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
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
		public void tick(float dt) {
			StageViewController.this.tick(dt);
		}
	};
	private final ArrayList<Runnable> posted = new ArrayList<Runnable>();

	public StageViewController(Context context) {
		super(context);
		mStage = (PrettyStage) AutoClass.newInstance(PrettyStage.class.getName());
		mStage.load(DCProfileManager.sharedManager().getCurrentProfile().dict().getInt("currentStageDNAID", 1), mLayer);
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
		posted.add(action);
		return true;
	}

	/** One step of the game's clock: the posted runnables, then the day's business. */
	protected void tick(float dt) {
		while (!posted.isEmpty()) {
			posted.remove(0).run();
		}
		if (mStage.update(dt)) {
			dayEnded();
		}
		mMenuBar.updateInfo();
	}

	/** Opens the shop over the closed stage. */
	protected void openShop() {
		mUpgradeView = (CCStageUpgradeView) AutoClass.newInstance(CCStageUpgradeView.class.getName());
		mUpgradeView.stageViewController = this;
		mUpgradeView.stage = mStage;
		CCDirector.sharedDirector().getRunningScene().addChild(mUpgradeView, 10);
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
		CCStageReportView report = (CCStageReportView) AutoClass.newInstance(CCStageReportView.class.getName());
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
