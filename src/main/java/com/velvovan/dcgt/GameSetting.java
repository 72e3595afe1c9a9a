package com.velvovan.dcgt;

import android.content.Context;

import com.velvovan.dcgt.gamesystem.GameUnit;

import java.io.IOException;

/**
 * Game-wide configuration. The game's subclass fills these in its init before the root activity starts.
 */
public class GameSetting {
	public static String CLASS_PREFIX;
	public static String LAYOUT_PREFIX = "";
	public static Context SHARED_CONTEXT;

	public static boolean DETECT_HD;
	public static boolean USING_HD_ASSETS;
	public static int DEFINED_HD_WIDTH = 960;
	public static int DEFINED_HD_HEIGHT = 640;

	public static int BEGINING_FREE_COINS;
	public static boolean USING_DAILY_REWARDS;

	public static String GAMEPOINT_SINGULARNAME = "Point";
	public static String GAMEPOINT_PLURALNAME = "Points";

	/** The asset path of a file of the given kind ("image", "plist", "fonts", ...); HD art first when in use. */
	public static String getAssetPath(String type, String fileName) {
		if (GameUnit.isUsingHD() && SHARED_CONTEXT != null) {
			try {
				String hdPath = type + "-hd/" + fileName;
				SHARED_CONTEXT.getAssets().open(hdPath).close();
				return hdPath;
			} catch (IOException e) {
				// no HD version: the standard one is used
			}
		}
		return type + "/" + fileName;
	}

	/** The id of layout name, preferring the game's LAYOUT_PREFIX + name where it ships. */
	public static int getLayoutId(String name) {
		String pkg = SHARED_CONTEXT.getPackageName();
		int id = SHARED_CONTEXT.getResources().getIdentifier(LAYOUT_PREFIX + name, "layout", pkg);
		return id != 0 ? id : SHARED_CONTEXT.getResources().getIdentifier(name, "layout", pkg);
	}
}
