package com.velvovan.dcgt.stage;

import android.view.MotionEvent;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.prettytemplate.PrettyObstacle;
import com.velvovan.prettytemplate.PrettyStage;

import java.util.List;

/**
 * The shop before the day: four category buttons open the store; a skin item starts a reskin,
 * where touched facilities or walls/floors of its type take the skin until it is confirmed or
 * cancelled. Stock, owned and unlocked counts are kept in the profile.
 */
public class CCStageUpgradeView extends CCBaseView {
	protected String mBGImagePath, mButtonBGPath, mStaffIconPath, mFacilityIconPath, mFacilitySkinIconPath, mWallFloorSkinIconPath;
	protected DCSprite mStaffButton, mFacilityButton, mFacilitySkinButton, mWallFloorSkinButton;
	protected float mButtonXPosition;
	public SHOP_STATE shopState = SHOP_STATE.SHOP_MAIN;
	/** Ids (strings) of the objects that took the selected skin. */
	public NSMutableArray modifiedID = new NSMutableArray();
	public CCStageShopItem selectedSkin;
	/** "staffs", "facilities" (stage data) or a SkinDNA category. */
	public String mCurCategory;
	public StageViewController stageViewController;
	public PrettyStage stage;
	protected CCBaseView mSkinView;

	public void staffOnClick() {
		openStore("staffs");
	}

	public void facilityOnClick() {
		openStore("facilities");
	}

	public void facilitySkinOnClick() {
		openStore("facility");
	}

	public void wallFloorSkinOnClick() {
		openStore("wall_floor");
	}

	protected void openStore(String category) {
		mCurCategory = category;
		shopState = SHOP_STATE.SHOP_STORE;
		CCStageStoreView store = (CCStageStoreView) AutoClass.newInstance(CCStageStoreView.class.getName());
		store.upgradeView = this;
		store.showCategory(null);
		store.showView();
	}

	/** A touched store item: locked -> the VIP popup, a skin -> a reskin, else the purchase view. */
	public void itemChosen(CCStageStoreView store, CCStageShopItem item) {
		if (item.mIsLock) {
			((CCStageVIPPopUpView) AutoClass.newInstance(CCStageVIPPopUpView.class.getName())).open(store, item,
					(item.mUnlockLevel - stage.mLevel) * CCStageVIPPopUpView.POINTS_PER_LEVEL);
		} else if (item.mType != null) {
			store.closeOnClick();
			selectedSkin = item;
			modifiedID.removeAllObjects();
			shopState = SHOP_STATE.SHOP_RESKIN_DETAIL;
			updateSkinView();
		} else {
			CCStagePurchaseView view = (CCStagePurchaseView) AutoClass.newInstance(CCStagePurchaseView.class.getName());
			view.store = store;
			view.item = item;
			view.setPurchaseViewTitle(mCurCategory.equals("staffs") ? "SHOP_HIRE" : "SHOP_UPGRADE", item.mImageName,
					item.mName, item.mDesc, item.mMoney, item.mGamePoint);
			view.showView();
		}
	}

	public boolean buy(CCStageShopItem item) {
		if (item.mGamePoint > 0 ? !GamePointManager.sharedManager().spendGamePoint(item.mGamePoint) : stage.mMoney < item.mMoney) {
			return false;
		}
		stage.addMoney(-item.mMoney);
		item.setInventory(item.mInventory + 1);
		stage.save();
		return true;
	}

	/** A count kept in the profile: "stock:", "owned:" or "unlocked:" + an item's key. */
	public static int count(String key) {
		return DCProfileManager.sharedManager().getCurrentProfile().dict().getInt(key, 0);
	}

	public static void setCount(String key, int n) {
		DCProfileManager.sharedManager().getCurrentProfile().dict().setObject(NSNumber.numberWithInt(n), key);
		DCProfileManager.sharedManager().save();
	}

	public void changeSkinInventory(String category, String type, String skinName, int n) {
		String key = "stock:" + category + ":" + type + ":" + skinName;
		setCount(key, count(key) + n);
	}

	protected List<? extends PrettyObstacle> reskinTargets() {
		return mCurCategory.equals("facility") ? stage.facilities : stage.obstacles;
	}

	/** In a reskin, a touched object of the skin's type takes it; else the buttons. */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!isShown()) {
			return false;
		}
		if (shopState != SHOP_STATE.SHOP_RESKIN_DETAIL) {
			return clickButtonAt(event);
		}
		for (PrettyObstacle o : reskinTargets()) {
			if (o.mType.equals(selectedSkin.mType) && o.containsTouch(event)) {
				if (!o.getImageName().equals(selectedSkin.mImageName)) {
					o.setTextureWithFilename(selectedSkin.mImageName);
					modifiedID.addObject("" + o.mID);
					updateSkinView();
				}
				return true;
			}
		}
		return false;
	}

	/** Shows the stock left while it covers the changes, else the amount to buy. */
	protected void updateSkinView() {
		removeChild(mSkinView, true);
		int left = selectedSkin.mInventory - modifiedID.count();
		if (left >= 0) {
			mSkinView = (CCBaseView) AutoClass.newInstance(CCStageSkinInventoryView.class.getName(),
					new Class<?>[] { int.class, String.class }, new Object[] { left, selectedSkin.mImageName });
		} else {
			CCStageSkinPurchaseView view = (CCStageSkinPurchaseView) AutoClass.newInstance(CCStageSkinPurchaseView.class.getName());
			view.setItem(this, -left);
			mSkinView = view;
		}
		addChild(mSkinView, 5);
	}

	/** Charges for the confirmed reskin and keeps the stock (the game's rules). */
	public void purchaseConfirmed() {
	}

	public void endReskin(boolean confirmed) {
		if (confirmed) {
			purchaseConfirmed();
		}
		for (PrettyObstacle o : reskinTargets()) {
			if (modifiedID.contains("" + o.mID)) {
				o.setTextureWithFilename(o.getPreSkinName());
			}
		}
		modifiedID.removeAllObjects();
		removeChild(mSkinView, true);
		shopState = SHOP_STATE.SHOP_MAIN;
		stage.save();
	}

	/** Leaving the stage or opening the day cancels an unconfirmed reskin. */
	@Override
	public void cleanup() {
		if (shopState == SHOP_STATE.SHOP_RESKIN_DETAIL) {
			endReskin(false);
		}
		super.cleanup();
	}
}
