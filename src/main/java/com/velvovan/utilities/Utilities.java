package com.velvovan.utilities;

import com.velvovan.dcgt.gamesystem.GameUnit;

/**
 * Device helpers.
 */
public class Utilities {
	/** A tablet-shaped (4:3) screen, laid out like an iPad. */
	public static boolean isiPad() {
		return GameUnit.getDeviceScreenSize().width / GameUnit.getDeviceScreenSize().height < 1.4f;
	}
}
