package com.velvovan.dcgt.inapp;

import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.util.HashMap;

import muneris.android.core.Muneris;

/**
 * The point packages on sale, keyed by id, and their purchase through the enabled provider.
 * Only the service (Muneris) is present here; the other providers have nothing behind them.
 */
public class InAppPurchaseManager {
	private static InAppPurchaseManager sharedManager;

	public boolean googleCheckOutEnabled;
	public boolean payPalEnabled;
	public boolean amazonEnabled;
	public boolean munerisEnabled;
	public String currency;
	protected HashMap<Integer, InAppPurchasePackage> packageHashMap = new HashMap<Integer, InAppPurchasePackage>();

	public static InAppPurchaseManager sharedManager() {
		if (sharedManager == null) {
			sharedManager = (InAppPurchaseManager) AutoClass.newInstance(InAppPurchaseManager.class.getName());
			sharedManager.initDefaultPackages();
		}
		return sharedManager;
	}

	/** The game puts its packages here. */
	public void initDefaultPackages() {
	}

	public void putInAppPurchasePackage(int id, InAppPurchasePackage aPackage) {
		packageHashMap.put(id, aPackage);
	}

	public HashMap<Integer, InAppPurchasePackage> getPackageHashMap() {
		return packageHashMap;
	}

	public InAppPurchasePackage getInAppPurchasePackage(Integer id) {
		return packageHashMap.get(id);
	}

	/** Asks the enabled provider to sell the package; its answer comes to onPurchaseComplete. */
	public void purchase(int id) {
		if (munerisEnabled) {
			Muneris.purchase(getInAppPurchasePackage(id).sku);
		}
	}

	/** Paid gives the package's points; unpaid gives none and tells the player. */
	public void onPurchaseComplete(String sku, boolean paid) {
		RootActivity activity = (RootActivity) NSObject.sharedActivity;
		if (!paid) {
			activity.showMsgDailog(Localization.shareManager().getString("PURCHASE_NOT_PAID"));
			return;
		}
		for (InAppPurchasePackage aPackage : packageHashMap.values()) {
			if (aPackage.sku.equals(sku)) {
				activity.addPoints(aPackage.points);
			}
		}
	}
}
