package com.velvovan.dcgt.dailyRewards;

/**
 * What a daily reward gives: coins or game points.
 */
public enum DAILY_REWARDS_TYPE {
	DAILY_REWARDS_MONEY,
	DAILY_REWARDS_POINT
}
