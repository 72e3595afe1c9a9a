package com.velvovan.dcgt.inapp;

/**
 * One point package on sale: its id, the points it gives and how each provider names it.
 */
public class InAppPurchasePackage {
	public int ID;
	public int points;
	public int amazonInAppPackageCounts;
	public String currency;
	public String sku;
	public String amazonInAppSKU;
	public String desc;
	public String payPalTitle;
	public String payPalID;
}
