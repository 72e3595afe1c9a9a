/*
 * Registers five point packages for in-app purchase, with only the Muneris flag enabled. Each
 * package gets an ID from 1 to 5, a point count mirrored into the Amazon count, a store SKU, an
 * Amazon SKU, a description and PayPal title of the form "+N Hello Kitty Points", and a PayPal ID
 * of "petPointsPackage" plus its ID. Each package is stored under its ID with
 * putInAppPurchasePackage. When the running package name matches the one checked in each block,
 * every count is raised by 20%: 100 to 120, 210 to 252, 460 to 552, 1250 to 1500 and 3000 to 3600.
 */
package com.norvarix.studio.helloKittyCake;

import android.util.Log;

import com.velvovan.dcgt.inapp.InAppPurchaseManager;
import com.velvovan.dcgt.inapp.InAppPurchasePackage;
import com.velvovan.iPhoneToAndroid.NSObject;

public class FruitInAppPurchaseManager extends InAppPurchaseManager 
{
	@Override
	public void initDefaultPackages() 
	{
		googleCheckOutEnabled	=	false;
		payPalEnabled			=	false;
		amazonEnabled			=	false;
		munerisEnabled			=	true;
		
		currency				=	"Hello Kitty Points";
		
		// packageId is incremented after each registration, so the packages get IDs 1 through 5 in
		// order, and their PayPal IDs follow from these.
		int packageId = 1;
		InAppPurchasePackage InAPP1 = new InAppPurchasePackage();
		InAPP1.ID = packageId;
		//for amazon
		InAPP1.amazonInAppPackageCounts = 100;
		InAPP1.points = 100;
		// For this package name the count becomes 120 instead of 100, 20% more, and the
		// description below uses the raised number.
		if(NSObject.sharedActivity.getPackageName().equals("com.animoca.samsung.helloKittyCafe"))
		{
			InAPP1.amazonInAppPackageCounts = 120;
			InAPP1.points = 120;
		}
		InAPP1.currency = currency;
		InAPP1.sku = "com.norvarix.studio.helloKittyCake.package1";
		Log.d("inapp", "in app sku "+InAPP1.sku);
		//for amazon
		InAPP1.amazonInAppSKU = "hellokittycafe_amz_hello_kitty_Points_package1";
		// Both fields get the same string, for example "+100 Hello Kitty Points".
		InAPP1.desc = InAPP1.payPalTitle = "+" + InAPP1.points + " " + InAPP1.currency;
		//for paypal
		InAPP1.payPalID = "petPointsPackage" + InAPP1.ID;
		// The package is stored under the same ID that it carries.
		putInAppPurchasePackage(packageId, InAPP1);
		packageId++;
		
		InAppPurchasePackage InAPP2 = new InAppPurchasePackage();
		InAPP2.ID = packageId;
		//for amazon
		InAPP2.amazonInAppPackageCounts =210;
		InAPP2.points = 210;
		if(NSObject.sharedActivity.getPackageName().equals("com.animoca.samsung.helloKittyCafe"))
		{
			InAPP2.amazonInAppPackageCounts = 252;
			InAPP2.points = 252;
		}
		InAPP2.currency = currency;
		InAPP2.sku = "com.norvarix.studio.helloKittyCake.package2";
		//for amazon
		InAPP2.amazonInAppSKU = "hellokittycafe_amz_hello_kitty_Points_package2"; 
		InAPP2.desc = InAPP2.payPalTitle = "+" + InAPP2.points + " " + InAPP2.currency;
		//for paypal
		InAPP2.payPalID = "petPointsPackage" + InAPP2.ID;
		putInAppPurchasePackage(packageId, InAPP2);
		packageId++;
		
		InAppPurchasePackage InAPP3 = new InAppPurchasePackage();
		InAPP3.ID = packageId;
		//for amazon
		InAPP3.amazonInAppPackageCounts = 460;
		InAPP3.points = 460;
		if(NSObject.sharedActivity.getPackageName().equals("com.animoca.samsung.helloKittyCafe"))
		{
			InAPP3.amazonInAppPackageCounts = 552;
			InAPP3.points =552;
		}
		InAPP3.currency = currency;
		InAPP3.sku = "com.norvarix.studio.helloKittyCake.package3";
		//for amazon
		InAPP3.amazonInAppSKU = "hellokittycafe_amz_hello_kitty_Points_package3";
		InAPP3.desc = InAPP3.payPalTitle = "+" + InAPP3.points + " " + InAPP3.currency;
		//for paypal
		InAPP3.payPalID = "petPointsPackage" + InAPP3.ID;
		putInAppPurchasePackage(packageId, InAPP3);
		packageId++;
		
		InAppPurchasePackage InAPP4 = new InAppPurchasePackage();
		InAPP4.ID = packageId;
		//for amazon
		InAPP4.amazonInAppPackageCounts = 1250;	
		InAPP4.points = 1250;
		if(NSObject.sharedActivity.getPackageName().equals("com.animoca.samsung.helloKittyCafe"))
		{
			InAPP4.amazonInAppPackageCounts = 1500;
			InAPP4.points =1500;
		}
		InAPP4.currency = currency;
		InAPP4.sku = "com.norvarix.studio.helloKittyCake.package4";
		//for amazon
		InAPP4.amazonInAppSKU = "hellokittycafe_amz_hello_kitty_Points_package4";
		InAPP4.desc = InAPP4.payPalTitle = "+" + InAPP4.points + " " + InAPP4.currency;
		//for paypal
		InAPP4.payPalID = "petPointsPackage" + InAPP4.ID;
		putInAppPurchasePackage(packageId, InAPP4);
		packageId++;
		
		InAppPurchasePackage InAPP5 = new InAppPurchasePackage();
		InAPP5.ID = packageId;
		//for amazon
		InAPP5.amazonInAppPackageCounts = 3000;
		InAPP5.points = 3000;
		if(NSObject.sharedActivity.getPackageName().equals("com.animoca.samsung.helloKittyCafe"))
		{
			InAPP5.amazonInAppPackageCounts = 3600;
			InAPP5.points =3600;
		}
		InAPP5.currency = currency;
		InAPP5.sku = "com.norvarix.studio.helloKittyCake.package6";
		//for amazon
		InAPP5.amazonInAppSKU = "hellokittycafe_amz_hello_kitty_Points_package5";		
		InAPP5.desc = InAPP5.payPalTitle = "+" + InAPP5.points + " " + InAPP5.currency;
		//for paypal
		InAPP5.payPalID = "petPointsPackage" + InAPP5.ID;
		// The last package is registered without a further increment.
		putInAppPurchasePackage(packageId, InAPP5);
	}

}
