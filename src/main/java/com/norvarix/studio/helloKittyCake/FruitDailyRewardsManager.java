/*
 * Defines daily rewards on a repeating cycle. A day number maps to a position in the cycle, and
 * positions 1 to 5 each give a fixed amount of money or game points.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.dailyRewards.DAILY_REWARDS;
import com.velvovan.dcgt.dailyRewards.DAILY_REWARDS_TYPE;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;

public class FruitDailyRewardsManager extends DailyRewardsManager {
	protected int getDefaultDnaID()
	{
		return(4);
	}
	
	public DAILY_REWARDS dailyRewardsForDay(int day)
	{

		DAILY_REWARDS tempReward;
		
		// Starts as 0 money, which is also what any cycle position above 5 returns.
		tempReward = new DAILY_REWARDS();
		tempReward.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_MONEY;
		tempReward.value = 0;
		
		// rewards repeat every cycle
		int trueDay = ((day-1) % getDailyRewardsCycleDays())+ 1;

		// Example with a 5-day cycle: day 7 gives ((7-1) % 5) + 1 = 2, so 1500 money. Day 0 gives
		// (-1 % n) + 1 = 0 under Java's signed remainder, which falls to the 0-money default.
		switch (trueDay)
		{
		case 1:
			tempReward.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_MONEY;
			tempReward.value=1000; 
			break;
		case 2:
			tempReward.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_MONEY;
			tempReward.value=1500; 
			break;
		case 3:
			tempReward.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT;
			tempReward.value=10; 
			break;
		case 4:
			tempReward.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_MONEY;
			tempReward.value=2500; 
			break;
		case 5:
			tempReward.type = DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT;
			tempReward.value=20; 
			break;
		default :
			break;
			
		}
		
		
		return tempReward;

	}
}
