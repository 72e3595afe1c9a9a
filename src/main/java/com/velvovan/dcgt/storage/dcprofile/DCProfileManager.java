/*
 * sharedManager is created on first use. getCurrentProfile reads the file once and caches the
 * profile, and save writes that cached dictionary back. Callers change profile.dict() and then
 * call save to keep the change.
 */
package com.velvovan.dcgt.storage.dcprofile;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the current profile in profile.plist in the app's files; the first start makes one with
 * GameSetting.BEGINING_FREE_COINS coins.
 */
public class DCProfileManager {
	public static final String DEFAULT_NAME = "Player";
	private static DCProfileManager sharedManager;

	private DCProfile currentProfile;

	public static DCProfileManager sharedManager() {
		if (sharedManager == null) {
			sharedManager = new DCProfileManager();
		}
		return sharedManager;
	}

	public DCProfile getCurrentProfile() {
		if (currentProfile == null) {
			File file = file();
			try {
				// A missing file yields a profile with a null dictionary, which the check below
				// replaces.
				currentProfile = new DCProfile(file.exists() ? NSMutableDictionary.dictionaryWithContentsOfFile(file) : null);
			} catch (IOException e) {
				// A read error is not recovered here; it surfaces as a RuntimeException.
				throw new RuntimeException("reading " + file, e);
			}
			if (currentProfile.dict() == null) {
				currentProfile = new DCProfile(new NSMutableDictionary());
				currentProfile.setName(DEFAULT_NAME);
				currentProfile.setMoney(GameSetting.BEGINING_FREE_COINS);
				// currentProfile is already set at this point, so save does not try to read the
				// file again.
				save();
			}
		}
		return currentProfile;
	}

	public void save() {
		try {
			getCurrentProfile().dict().writeToFile(file());
		} catch (IOException e) {
			throw new RuntimeException("saving the profile", e);
		}
	}

	private File file() {
		return new File(GameSetting.SHARED_CONTEXT.getFilesDir(), "profile.plist");
	}
}
