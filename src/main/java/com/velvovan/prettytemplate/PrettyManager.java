package com.velvovan.prettytemplate;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;

import java.io.IOException;
import java.util.HashMap;

/**
 * The game's data (the DNA plists in assets/plist) and its rule settings. Each plist is read
 * once and kept; its root holds "DNADict".
 */
public class PrettyManager {
	public static int PERFECT_DAY_BONUS_PERCENTAGE = 30;
	public static int PERFECT_FACILITY_USER_BONUS_PERCENTAGE = 10;

	private static PrettyManager sharedManager;

	private final HashMap<String, NSMutableDictionary> dnaDicts = new HashMap<String, NSMutableDictionary>();

	public static synchronized PrettyManager sharedManager() {
		if (sharedManager == null) {
			sharedManager = new PrettyManager();
		}
		return sharedManager;
	}

	/** The root dictionary of assets/plist/<name>, read on first use. */
	public synchronized NSMutableDictionary getDNADict(String name) {
		NSMutableDictionary dict = dnaDicts.get(name);
		if (dict == null) {
			String path = GameSetting.getAssetPath("plist", name);
			try {
				dict = NSMutableDictionary.dictionaryWithPlist(GameSetting.SHARED_CONTEXT.getAssets().open(path));
			} catch (IOException e) {
				throw new IllegalArgumentException("cannot read " + path, e);
			}
			dnaDicts.put(name, dict);
		}
		return dict;
	}
}
