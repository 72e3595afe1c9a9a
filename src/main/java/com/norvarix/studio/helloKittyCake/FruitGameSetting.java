/*
 * Sets game-wide configuration in the static fields of GameSetting and PrettyManager, including HD
 * asset use, bonus percentages, starting coins, daily rewards and point names. getBuildLiscense
 * derives a region code from the app's package name and the device's default locale. The region
 * packages return "KR" or "JP". The two main packages return "EU" for a listed European country,
 * "US" for US or Canada, and otherwise an empty string. FruitDailyRewardsViewController reads this
 * code to choose the purchase suggestion image.
 */
package com.norvarix.studio.helloKittyCake;

import android.content.Context;
import android.util.Log;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.prettytemplate.PrettyManager;

import java.util.Locale;

public class FruitGameSetting extends GameSetting 
{
	public final static int PROFILE_NAME_LENGTH = 15;
	
	public static void init(Context context) 
	{
		GameSetting.CLASS_PREFIX = "com.norvarix.studio.helloKittyCake.Fruit";
		GameSetting.LAYOUT_PREFIX = "fruit";
		GameSetting.SHARED_CONTEXT = context;
		
		// HD
		GameSetting.DETECT_HD = true;
		GameSetting.USING_HD_ASSETS = true;
		PrettyManager.PERFECT_DAY_BONUS_PERCENTAGE = 30;
		PrettyManager.PERFECT_FACILITY_USER_BONUS_PERCENTAGE = 10;
		
		GameSetting.BEGINING_FREE_COINS = 0;
		GameSetting.USING_DAILY_REWARDS = true;
		
		GAMEPOINT_SINGULARNAME = "Hello Kitty Point";
		GAMEPOINT_PLURALNAME = "Hello Kitty Points";
		
		// Reference HD layout size of 1024 x 600.
		DEFINED_HD_WIDTH = 1024;
		DEFINED_HD_HEIGHT = 600;
	}
	
	
	
	
	public static String getBuildLiscense()
	{
		String myPackageName = NSObject.sharedActivity.getPackageName();
		// Only these two package names go through the locale check; the KR and JP packages are
		// matched by name alone.
		if (myPackageName.equals("com.norvarix.studio.helloKittyCake") || myPackageName.equals("com.sd.amazon.helloKittyCafe"))
		{
			
			 Log.i("locale", Locale.getDefault().getDisplayLanguage());
			 Log.i("locale", Locale.getDefault().getISO3Language());
			 String[] europeCountryISOCode = {"AL","AD","AM","BJ","BY","BE","BA","BG","CH","CY","CZ","DK","EE","FI","FR","GB","GR","HU","HR","IE","IS",
				                                 "IT","LT","LU","LV","MC","MK","MT","NO","NL","PO","PT","RO","SI","SK","TR","MD","CM","DE","FL","MD","PL","RO","RU","SM","CS","ES","SE","TR","UA","UK","VA","RS","AT"};
			 
			 Log.i("locale", Locale.getDefault().getCountry());
			 Log.i("locale", Locale.getDefault().getDisplayCountry());
			 boolean Europe = false;
			 // Europe becomes true when the default locale's country code equals any entry in the
			 // list; entries that repeat do not change the result.
			 for ( String tmpStr: europeCountryISOCode)
			 {
				 if (tmpStr.equals(Locale.getDefault().getCountry()))
					 Europe = true;
			 }
			 
			// Both main packages map the locale the same way: "EU", then "US" for US or CA,
			// otherwise an empty string.
			if ( myPackageName.equals("com.sd.amazon.helloKittyCafe"))
			{
				if (Europe == true)
					return "EU";
				else if (Locale.getDefault().getCountry().equals("US") || Locale.getDefault().getCountry().equals("CA"))
					return "US";
				else
					return "";
			}
			else if (myPackageName.equals("com.norvarix.studio.helloKittyCake"))
			{
				if (Europe == true)
					return "EU";
				else if (Locale.getDefault().getCountry().equals("US") || Locale.getDefault().getCountry().equals("CA"))
					return "US";
				else
					return "";
			}
		}
		else if ( myPackageName.equals("com.norvarix.studio.helloKittyCakeKR"))
		{
			return "KR";
		}
		else if ( myPackageName.equals("com.norvarix.studio.helloKittyCakeJP"))
		{
			return "JP";
		}
		
		// Any other package name yields an empty region code.
		return "";
	}
}
