package com.velvovan.iPhoneToAndroid;

import android.app.Activity;

/**
 * Root of the iPhone-style helpers: holds the running game activity.
 */
public class NSObject {
	public static Activity sharedActivity;
}
