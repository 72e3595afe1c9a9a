package com.velvovan.dcgt.dailyRewards;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * The daily rewards panel: a cell per day of the cycle, the next day highlighted, the timer to the
 * next reward, collect and close. Its tick shows the reward ready, the time left, or the wait for
 * the reward server.
 */
public class DailyRewardsViewController extends CCBaseView {
	protected float FirstCellPosX;
	protected String mBGImagePath;
	protected String mPurchaseSuggestionImagePath;
	protected String mCollectRewardsBtnOnImagePath;
	protected String mCollectRewardsBtnOffImagePath;
	protected String mCloseBtnImagePath;
	protected String mTimerBgImagePath;
	protected TextFormat mTitleFont;
	protected TextFormat mCollectRewardsBtnFont;
	protected TextFormat mTimerFont;
	protected NSMutableArray mRewardsArray;
	protected CCLabel_iPhone mTitleLbl;
	protected CCLabel_iPhone mTimerLbl;
	protected CCLabel_iPhone mCollectRewardsBtnbl;
	protected CCButton mCollectRewardsBtn;
	protected CCButton mCloseBtn;
	protected DCSprite mBGImage;
	protected DCSprite mPurchaseSuggestionImage;
	protected DCSprite mTimerBgImage;
	/** The stage the coins go to when the panel is opened over one. */
	public StageViewController stageViewController;

	/** Builds the panel (all in the base constructor, so fields get no initialisers here). */
	@Override
	protected void initView() {
		mRewardsArray = new NSMutableArray();
		mTimerBgImagePath = "dr_timer_bg.png";
		onConfigureImagePaths();
		setupBackgroundSprite();
		setupButtons();
		setupInfoLabels();
		for (int day = 1; day <= DailyRewardsManager.sharedManager().getDailyRewardsCycleDays(); day++) {
			setupRewardCell(day);
		}
		setupPositions();
		schedule("updateRewardTimer", 1 / 30f);
	}

	/** Scales a node for the 480x320 layout and puts it at a layout point. */
	private <T extends CCNode> T place(T node, float x, float y, int z) {
		willScaleToScreenSize(node, false);
		node.setPosition(posFromXIB(x, y));
		addChild(node, z);
		return node;
	}

	@Override
	protected void setupBackgroundSprite() {
		mBGImage = place(new DCSprite(mBGImagePath), 240, 160, 0);
		mPurchaseSuggestionImage = place(new DCSprite(mPurchaseSuggestionImagePath), 240, 262, 1);
		mTimerBgImage = place(new DCSprite(mTimerBgImagePath), 67, 163, 3);
	}

	@Override
	protected void setupButtons() {
		mCollectRewardsBtn = place(new CCButton(mCollectRewardsBtnOnImagePath), 240, 207, 4);
		mCollectRewardsBtnbl = CCLabel_iPhone.makeLabel("Collect", mCollectRewardsBtnFont);
		mCollectRewardsBtnbl.autoScale = true;
		CGPoint centre = CGPoint.make(mCollectRewardsBtn.getContentSize().width / 2, mCollectRewardsBtn.getContentSize().height / 2);
		mCollectRewardsBtn.setLabel(mCollectRewardsBtnbl, centre, mCollectRewardsBtn.getContentSize());
		mCloseBtn = place(new CCButton(mCloseBtnImagePath), 455, 40, 4);
	}

	@Override
	protected void setupInfoLabels() {
		mTitleLbl = place(CCLabel_iPhone.makeLabel("Daily_Rewards", mTitleFont), 240, 50, 5);
		mTimerLbl = CCLabel_iPhone.makeLabel("", mTimerFont);
		mTimerLbl.setPosition(posFromXIB(67, 163));
		addChild(mTimerLbl, 5);
	}

	/** Adds the cell of a day (1-based) to the row. */
	protected void setupRewardCell(int day) {
		RewardCell cell = (RewardCell) AutoClass.newInstance(RewardCell.class.getName(), new Class<?>[] { Integer.TYPE, DAILY_REWARDS.class },
				new Object[] { day, DailyRewardsManager.sharedManager().dailyRewardsForDay(day) });
		mRewardsArray.addObject(place(cell, FirstCellPosX + cellDistanceApart() * (day - 1), 175, 2));
	}

	protected int cellDistanceApart() {
		return 81;
	}

	/** Puts the timer's background at a layout x. */
	public void setTimerPoisition(float x) {
		mTimerBgImage.setPosition(posFromXIB(x, 163));
	}

	/** Highlights the next day to collect and shows the reward's state at once. */
	protected void updateRewardInterface() {
		DailyRewardsManager manager = DailyRewardsManager.sharedManager();
		int next = manager.getLastRewardDay() % manager.getDailyRewardsCycleDays();
		for (int i = 0; i < mRewardsArray.count(); i++) {
			RewardCell cell = (RewardCell) mRewardsArray.objectAtIndex(i);
			cell.setIsCurrentBg(i == next);
			cell.setFont(i == next);
		}
		updateRewardTimer(0);
	}

	/** The tick: waits for the server's answer, then shows the reward ready or the time left. */
	public void updateRewardTimer(float dt) {
		DailyRewardsManager manager = DailyRewardsManager.sharedManager();
		if (!manager.getHaveInternetConnection()) {
			manager.checkDailyRewards();
			handleConnectingToServer();
			return;
		}
		long next = manager.getTimeToNextReward();
		if (next > 0) {
			handleRewardNotReady(next);
		} else {
			handleRewardReady();
		}
	}

	protected void handleRewardReady() {
		mTimerLbl.setString("READY!");
		mCollectRewardsBtn.setButtonEnable(true);
	}

	/** Counts down the time to the next reward (milliseconds); nothing to collect until then. */
	protected void handleRewardNotReady(long nextRewardTime) {
		mTimerLbl.setString(DailyRewardsManager.formatTime(nextRewardTime));
		mCollectRewardsBtn.setButtonEnable(false);
	}

	protected void handleConnectingToServer() {
		mTimerLbl.setString("Connecting");
	}
}
