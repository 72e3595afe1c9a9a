/*
 * Defines a shop item cell that only supplies its own image names and text formats for background,
 * lock, cost icons, inventory count and using, buy and new badges. Both constructors pass every
 * argument straight to CCStageShopItem.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.stage.CCStageShopItem;
import com.velvovan.text.TextFormatManager;

public class FruitCCStageShopItem extends CCStageShopItem {

	public FruitCCStageShopItem() {
		super();
	}
	
	public FruitCCStageShopItem(float x, float y,String category, String itemImageName,int dnaID,
			int gamePoint, int money, int inventory, boolean isLock,int unLockLevel, boolean isUsing,boolean isNew) {
		super(x, y,category,itemImageName, dnaID, gamePoint, money, inventory, isLock, unLockLevel, isUsing,isNew);
	}

	@Override
	protected void onConfigureImagePaths(){
		mOwnedItemBGImage="item_bg_own.png";
		mBuyItemBGImage="item_bg_buy.png";
		mLockImagePath="icon_lock.png";
		mLockDimImagePath="black.png";
		
		// Formats are fetched by key from the shared TextFormatManager.
		mUnlockLevelLblFont=TextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_11");
		
		mGamePointIconImagePath="icon_point.png";
		mMoneyIconImagePath="icon_money.png";
		
		mCostLblFont=TextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_12");
		
		mInventoryLblFont=TextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_14");
		
		mUsingIconImagePath="icon_used.png";
		mBuyIconImagePath="icon_buy.png";
		
		mNewIconImagePath="icon_new.png";
	}
	
}
