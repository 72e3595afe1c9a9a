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
 * The shop before the day: four category buttons (staff, facilities, facility skins, wall/floor
 * skins) open the store; a skin item starts a reskin, where touched facilities or walls/floors
 * of its type take the skin until it is confirmed or cancelled. Keeps the skin stock in the profile.
 */
public class CCStageUpgradeView extends CCBaseView {
	protected String mBGImagePath, mButtonBGPath, mStaffIconPath, mFacilityIconPath, mFacilitySkinIconPath, mWallFloorSkinIconPath;
	protected DCSprite mStaffButton, mFacilityButton, mFacilitySkinButton, mWallFloorSkinButton;
	protected float mButtonXPosition;
	public SHOP_STATE shopState = SHOP_STATE.SHOP_MAIN;
	/** Ids (as strings) of the objects that took the selected skin in this reskin. */
	public NSMutableArray modifiedID = new NSMutableArray();
	public CCStageShopItem selectedSkin;
	public String mCurCategory;
	public StageViewController stageViewController;
	public PrettyStage stage;
	/** The stock or the purchase popup of the reskin. */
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

	/** Opens the store list of a category: "staffs", "facilities" or a SkinDNA category. */
	public CCStageStoreView openStore(String category) {
		mCurCategory = category;
		shopState = SHOP_STATE.SHOP_STORE;
		CCStageStoreView store = (CCStageStoreView) AutoClass.newInstance(CCStageStoreView.class.getName());
		store.upgradeView = this;
		store.showCategory(category, null);
		store.showView();
		return store;
	}

	/** A touched store item: locked -> the VIP popup, skin -> a reskin, else the purchase view. */
	public void itemChosen(CCStageStoreView store, CCStageShopItem item) {
		if (item.mIsLock) {
			CCStageVIPPopUpView vip = (CCStageVIPPopUpView) AutoClass.newInstance(CCStageVIPPopUpView.class.getName());
			vip.open(store, item, (item.mUnlockLevel - stage.mLevel) * CCStageVIPPopUpView.POINTS_PER_LEVEL);
		} else if (item.mType != null) {
			store.closeOnClick();
			selectedSkin = item;
			modifiedID.removeAllObjects();
			shopState = SHOP_STATE.SHOP_RESKIN_DETAIL;
			updateSkinView();
		} else {
			CCStagePurchaseView view = (CCStagePurchaseView) AutoClass.newInstance(CCStagePurchaseView.class.getName());
			view.upgradeView = this;
			view.store = store;
			view.item = item;
			view.setPurchaseViewTitle(item.mCategory.equals("staffs") ? "SHOP_HIRE" : "SHOP_UPGRADE", item.getImageName(),
					item.mName, item.mDesc, item.getPurchaseMoney(), item.getPurchaseGamePoint());
			view.showView();
		}
	}

	/** Pays for a staff or facility item and records one more of it; false when too few coins or points. */
	public boolean buy(CCStageShopItem item) {
		if (item.getPurchaseGamePoint() > 0 ? !GamePointManager.sharedManager().spendGamePoint(item.getPurchaseGamePoint())
				: stage.mMoney < item.getPurchaseMoney()) {
			return false;
		}
		stage.addMoney(-item.getPurchaseMoney());
		item.setInventory(item.getInventory() + 1);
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

	/** Adds n of the named skin to the stock. */
	public void changeSkinInventory(String category, String type, String skinName, int n) {
		String key = "stock:" + category + ":" + type + ":" + skinName;
		setCount(key, count(key) + n);
	}

	/** The objects a skin of the current category goes on. */
	protected List<? extends PrettyObstacle> reskinTargets() {
		return mCurCategory.equals("facility") ? stage.facilities : stage.obstacles;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!isShown()) {
			return false;
		}
		if (shopState != SHOP_STATE.SHOP_RESKIN_DETAIL) {
			return clickButtonAt(event);
		}
		for (PrettyObstacle o : reskinTargets()) {
			if (o.mType.equals(selectedSkin.getType()) && o.containsTouch(event)) {
				putSkin(o);
				return true;
			}
		}
		return false;
	}

	/** Puts the selected skin on the object; counted once, and not on an object already wearing it. */
	public void putSkin(PrettyObstacle o) {
		if (!o.getImageName().equals(selectedSkin.getImageName())) {
			o.setTextureWithFilename(selectedSkin.getImageName());
			modifiedID.addObject(String.valueOf(o.mID));
			updateSkinView();
		}
	}

	/** Shows the stock left while it covers the changes, else the amount to buy and its total. */
	protected void updateSkinView() {
		removeChild(mSkinView, true);
		int left = selectedSkin.getInventory() - modifiedID.count();
		if (left >= 0) {
			mSkinView = (CCBaseView) AutoClass.newInstance(CCStageSkinInventoryView.class.getName(),
					new Class<?>[] { int.class, String.class }, new Object[] { left, selectedSkin.getImageName() });
			((CCStageSkinInventoryView) mSkinView).upgradeView = this;
		} else {
			CCStageSkinPurchaseView view = (CCStageSkinPurchaseView) AutoClass.newInstance(CCStageSkinPurchaseView.class.getName());
			view.upgradeView = this;
			view.setItem(selectedSkin, -left);
			mSkinView = view;
		}
		addChild(mSkinView, 5);
	}

	/** Charges for the confirmed reskin and keeps the stock; the game's subclass gives the rules. */
	public void purchaseConfirmed() {
	}

	/** Confirms the reskin: charges and keeps the stock (purchaseConfirmed), then saves the stage. */
	public void confirmReskin() {
		purchaseConfirmed();
		endReskin();
	}

	/** Cancels the reskin: the changed objects take their old skins back. */
	public void cancelReskin() {
		for (Object id : modifiedID) {
			PrettyObstacle o = findTarget(Integer.valueOf((String) id));
			o.setTextureWithFilename(o.getPreSkinName());
		}
		modifiedID.removeAllObjects();
		endReskin();
	}

	protected PrettyObstacle findTarget(int id) {
		return mCurCategory.equals("facility") ? stage.findFacilityByID(id) : stage.findObstacleByID(id);
	}

	/** Leaving the stage or opening the day cancels an unconfirmed reskin. */
	@Override
	public void cleanup() {
		if (shopState == SHOP_STATE.SHOP_RESKIN_DETAIL) {
			cancelReskin();
		}
		super.cleanup();
	}

	protected void endReskin() {
		removeChild(mSkinView, true);
		mSkinView = null;
		shopState = SHOP_STATE.SHOP_MAIN;
		stage.save();
	}
}
