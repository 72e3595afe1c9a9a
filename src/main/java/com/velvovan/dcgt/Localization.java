package com.velvovan.dcgt;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovan.iPhoneToAndroid.AutoClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Texts per locale. The game's subclass names the available locales; the current one is the
 * player's choice, else the device's if available, else the default. Each locale's table is
 * assets/localization/<locale>.strings, a line "key=text" each (the key may hold spaces, text
 * may hold \n for a line break); a key with no text shows itself.
 */
public class Localization {
	private static final String PREFS = "localization";
	private static Localization sharedManager;

	protected String[] availableLocale = { "en" };
	protected String defaultLocale = "en";
	protected String currentLocale;
	private final HashMap<String, HashMap<String, String>> tables = new HashMap<String, HashMap<String, String>>();

	public static Localization shareManager() {
		if (sharedManager == null) {
			sharedManager = (Localization) AutoClass.newInstance(Localization.class.getName());
			sharedManager.onConfigureLocale();
			sharedManager.currentLocale = sharedManager.findStartLocale();
		}
		return sharedManager;
	}

	protected void onConfigureLocale() {
	}

	public String[] getAvailableLocale() {
		return availableLocale;
	}

	public String getCurrentLocale() {
		return currentLocale;
	}

	/** Makes locale current and keeps the choice across runs. */
	public void setCurrentLocale(String locale) {
		currentLocale = locale;
		prefs().edit().putString("locale", locale).apply();
	}

	/** The saved choice, else the device locale (exact, then its language), else the default. */
	protected String findStartLocale() {
		String saved = prefs().getString("locale", null);
		if (saved != null && Arrays.asList(availableLocale).contains(saved)) {
			return saved;
		}
		Locale device = Locale.getDefault();
		String exact = device.getLanguage() + "_" + device.getCountry();
		if (Arrays.asList(availableLocale).contains(exact)) {
			return exact;
		}
		if (Arrays.asList(availableLocale).contains(device.getLanguage())) {
			return device.getLanguage();
		}
		return defaultLocale;
	}

	/** The text of key in the current locale, then its language, then the default locale; else key. */
	public String getString(String key) {
		String[] chain = { currentLocale, currentLocale.split("_")[0], defaultLocale };
		for (String locale : chain) {
			String value = table(locale).get(key);
			if (value != null) {
				return value;
			}
		}
		return key;
	}

	private HashMap<String, String> table(String locale) {
		HashMap<String, String> table = tables.get(locale);
		if (table == null) {
			table = new HashMap<String, String>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						GameSetting.SHARED_CONTEXT.getAssets().open("localization/" + locale + ".strings"), "UTF-8"));
				try {
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						int eq = line.indexOf('=');
						if (eq > 0 && !line.startsWith("#")) {
							table.put(line.substring(0, eq), line.substring(eq + 1).replace("\\n", "\n"));
						}
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// no table for this locale: its keys fall through to the next in the chain
			}
			tables.put(locale, table);
		}
		return table;
	}

	private SharedPreferences prefs() {
		return GameSetting.SHARED_CONTEXT.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
