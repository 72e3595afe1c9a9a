package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.dailyRewards.DAILY_REWARDS;
import com.velvovan.dcgt.dailyRewards.RewardCell;

/**
 * The game's reward cell: its day label gives way to the timer on the next day to collect, and
 * its collected mark is cleared when the cycle starts again.
 */
public class FruitRewardCell extends RewardCell
{
	public FruitRewardCell(int day, DAILY_REWARDS reward)
	{
		super(day, reward);
	}

	public void hideDayLbl()
	{
		mDayLbl.setVisible(false);
	}

	public void showDayLbl()
	{
		mDayLbl.setVisible(true);
	}

	public void removeCollectedMark()
	{
		removeChild(mCollectedMark, true);
		mCollectedMark = null;
	}
}
