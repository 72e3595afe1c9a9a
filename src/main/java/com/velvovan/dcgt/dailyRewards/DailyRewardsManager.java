package com.velvovan.dcgt.dailyRewards;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.prettytemplate.PrettyStage;

import java.util.Locale;

/**
 * The daily reward cycle: one reward per interval, day after day through a cycle of days that
 * repeats. The last reward's day and time are kept across runs. Times are the reward server's,
 * in milliseconds; the device's network clock stands in for the server.
 */
public class DailyRewardsManager {
	private static DailyRewardsManager sharedManager;

	private boolean haveInternetConnection;

	public static DailyRewardsManager sharedManager() {
		if (sharedManager == null) {
			sharedManager = (DailyRewardsManager) AutoClass.newInstance(DailyRewardsManager.class.getName());
		}
		return sharedManager;
	}

	/** The reward of a day (1-based); the game's subclass gives them. */
	public DAILY_REWARDS dailyRewardsForDay(int day) {
		return new DAILY_REWARDS();
	}

	public int getDailyRewardsCycleDays() {
		return 5;
	}

	public long getDailyRewardsInterval() {
		return 24 * 60 * 60 * 1000L;
	}

	/** How many rewards were collected, over all cycles. */
	public int getLastRewardDay() {
		return prefs().getInt("lastRewardDay", 0);
	}

	/** When the last reward was collected; before the first, one interval before time 0, so it is due. */
	public long getLastRewardTime() {
		return prefs().getLong("lastRewardTime", -getDailyRewardsInterval());
	}

	public long getCurrentTime() {
		return SystemClock.currentNetworkTimeClock().millis();
	}

	/** What is left of the interval since the last reward; 0 or less when a reward is due. */
	public long getTimeToNextReward() {
		return getLastRewardTime() + getDailyRewardsInterval() - getCurrentTime();
	}

	/** A time in milliseconds as hh:mm:ss. */
	public static String formatTime(long millis) {
		long s = millis / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/** Asks whether the reward server can be reached now. */
	public void checkDailyRewards() {
		ConnectivityManager connectivity = (ConnectivityManager) GameSetting.SHARED_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		haveInternetConnection = network != null && network.isConnected();
	}

	/** Whether the last check reached the server. */
	public boolean getHaveInternetConnection() {
		return haveInternetConnection;
	}

	/**
	 * Gives the next day's reward when it is due: coins to the stage if one is given, else to the
	 * current profile; points to the player's game points. False when no reward is due.
	 */
	public boolean collectDailyRewardsWithPrettyStage(PrettyStage stage) {
		long now = getCurrentTime();
		if (now - getLastRewardTime() < getDailyRewardsInterval()) {
			return false;
		}
		int day = getLastRewardDay() + 1;
		DAILY_REWARDS reward = dailyRewardsForDay(day);
		if (reward.type == DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT) {
			GamePointManager.sharedManager().addGamePoint(reward.value);
		} else if (stage != null) {
			stage.addMoney(reward.value);
		} else {
			DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
			profile.setMoney(profile.getMoney() + reward.value);
			DCProfileManager.sharedManager().save();
		}
		prefs().edit().putInt("lastRewardDay", day).putLong("lastRewardTime", now).apply();
		return true;
	}

	private SharedPreferences prefs() {
		return GameSetting.SHARED_CONTEXT.getSharedPreferences("dailyrewards", Context.MODE_PRIVATE);
	}
}
