package com.velvovan.gamepointmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovan.dcgt.GameSetting;

/**
 * The player's game points, kept across runs.
 */
public class GamePointManager {
	private static GamePointManager sharedManager;

	public static GamePointManager sharedManager() {
		if (sharedManager == null) {
			sharedManager = new GamePointManager();
		}
		return sharedManager;
	}

	public int gamePoint() {
		return prefs().getInt("gamePoint", 0);
	}

	public void addGamePoint(int points) {
		prefs().edit().putInt("gamePoint", gamePoint() + points).apply();
	}

	/** Takes points away; false, and nothing taken, when fewer are held. */
	public boolean spendGamePoint(int points) {
		if (points > gamePoint()) {
			return false;
		}
		addGamePoint(-points);
		return true;
	}

	private SharedPreferences prefs() {
		return GameSetting.SHARED_CONTEXT.getSharedPreferences("gamepoint", Context.MODE_PRIVATE);
	}
}
