/*
 * The popup is made through AutoClass and filled by open(). open() writes mTitle, so the labels
 * must already exist when it runs. It keeps the store, the item and the cost for yesOnClick.
 * setupButtons and setupInfoLabels place their children on mBGImage and size them from it, so they
 * rely on the background being set.
 */
package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.text.TextFormat;

import org.cocos2d.types.CGSize;

/**
 * Offers a locked item now for POINTS_PER_LEVEL points a missing level: yes unlocks it (too few
 * points open the in-app purchase), no closes.
 */
public class CCStageVIPPopUpView extends CCBaseView {
	/**
	 * CCStageUpgradeView charges (unlock level - current level) * 5. An item unlocking at level 7
	 * seen at level 4 costs 15 points.
	 */
	public static final int POINTS_PER_LEVEL = 5;
	protected String mBGImagePath, mYesButtonPath, mNoButtonPath;
	protected TextFormat mYesLabelFont, mNoLabelFont, mVIPPopIpViewTitleFont;
	protected DCSprite mBGImage;
	protected CCButton mYesButton, mNoButton;
	protected CCLabel_iPhone mTitle;
	protected CCStageStoreView store;
	protected CCStageShopItem item;
	protected int mCost;

	@Override
	protected void setupBackgroundSprite() {
		mBGImage = addCentredSprite(mBGImagePath, false, 0);
	}

	@Override
	protected void setupButtons() {
		mYesButton = CCStagePurchaseView.button(mBGImage, mYesButtonPath);
		// YES sits at 30% and NO at 70% of the background's width, both at a quarter of its
		// height.
		mYesButton.setPosition(mBGImage.getContentSize().width * 0.3f, mBGImage.getContentSize().height * 0.25f);
		CCStagePurchaseView.label(mYesButton, "YES", mYesLabelFont);
		mNoButton = CCStagePurchaseView.button(mBGImage, mNoButtonPath);
		mNoButton.setPosition(mBGImage.getContentSize().width * 0.7f, mBGImage.getContentSize().height * 0.25f);
		CCStagePurchaseView.label(mNoButton, "NO", mNoLabelFont);
	}

	@Override
	protected void setupInfoLabels() {
		// The title wraps within 85% of the background's width.
		mVIPPopIpViewTitleFont.dimensions = CGSize.make(mBGImage.getContentSize().width * 0.85f, 0);
		mVIPPopIpViewTitleFont.wordWrap = true;
		mTitle = CCStagePurchaseView.label(mBGImage, "", mVIPPopIpViewTitleFont);
		// The title is given text already built from a localized template in open.
		mTitle.localize = false;
		mTitle.setPosition(mBGImage.getContentSize().width / 2, mBGImage.getContentSize().height * 0.65f);
	}

	public void open(CCStageStoreView storeView, CCStageShopItem lockedItem, int cost) {
		store = storeView;
		item = lockedItem;
		mCost = cost;
		// The template receives the unlock level first, then the cost.
		mTitle.setString(String.format(Localization.shareManager().getString("SHOP_VIP_TITLE"), lockedItem.mUnlockLevel, cost));
		showView();
	}

	public void yesOnClick() {
		// The cost is taken first. Only on success is the profile count for this item's key set to
		// 1 and the store list refreshed.
		if (GamePointManager.sharedManager().spendGamePoint(mCost)) {
			CCStageUpgradeView.setCount("unlocked:" + item.mKey, 1);
			store.refresh();
		} else {
			// With too few points nothing is taken, and the in-app purchase opens instead.
			CCStagePurchaseView.openInAppPurchase();
		}
		// The popup closes on both paths.
		hideView();
	}

	public void noOnClick() {
		hideView();
	}
}
