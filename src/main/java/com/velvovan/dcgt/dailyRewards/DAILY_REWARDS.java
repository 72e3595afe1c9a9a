package com.velvovan.dcgt.dailyRewards;

/**
 * One day's reward: its type and amount.
 */
public class DAILY_REWARDS {
	public DAILY_REWARDS_TYPE type;
	public int value;
}
