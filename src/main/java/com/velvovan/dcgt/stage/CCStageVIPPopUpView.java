package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.text.TextFormat;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Offers a locked store item now for points (POINTS_PER_LEVEL for each level still missing): yes
 * unlocks it (or opens the in-app purchase when too few points are held), no closes.
 */
public class CCStageVIPPopUpView extends CCBaseView {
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
		mBGImage = new DCSprite(mBGImagePath);
		willScaleToScreenSize(mBGImage, false);
		mBGImage.setPosition(screenCenter());
		addChild(mBGImage);
	}

	@Override
	protected void setupButtons() {
		mYesButton = button(mYesButtonPath, "YES", mYesLabelFont, 0.3f);
		mNoButton = button(mNoButtonPath, "NO", mNoLabelFont, 0.7f);
	}

	private CCButton button(String path, String text, TextFormat format, float fx) {
		CCButton button = new CCButton(path);
		button.setPosition(mBGImage.getContentSize().width * fx, mBGImage.getContentSize().height * 0.25f);
		button.setLabel(new CCLabel_iPhone(text, format), CGPoint.make(button.getContentSize().width / 2, button.getContentSize().height / 2));
		button.getLabel().setAnchorPoint(0.5f, 0.5f);
		mBGImage.addChild(button, 1);
		return button;
	}

	@Override
	protected void setupInfoLabels() {
		mVIPPopIpViewTitleFont.dimensions = CGSize.make(mBGImage.getContentSize().width * 0.85f, 0);
		mVIPPopIpViewTitleFont.wordWrap = true;
		mTitle = new CCLabel_iPhone("", mVIPPopIpViewTitleFont);
		mTitle.localize = false;
		mTitle.setAnchorPoint(0.5f, 0.5f);
		mTitle.setPosition(mBGImage.getContentSize().width / 2, mBGImage.getContentSize().height * 0.65f);
		mBGImage.addChild(mTitle, 1);
	}

	/** Shows the offer for a locked item of the store. */
	public void open(CCStageStoreView storeView, CCStageShopItem lockedItem, int cost) {
		store = storeView;
		item = lockedItem;
		mCost = cost;
		mTitle.setString(String.format(Localization.shareManager().getString("SHOP_VIP_TITLE"), lockedItem.mUnlockLevel, cost));
		showView();
	}

	public void yesOnClick() {
		if (GamePointManager.sharedManager().spendGamePoint(mCost)) {
			CCStageUpgradeView.setCount("unlocked:" + item.mKey, 1);
			store.refresh();
		} else {
			((CCBaseView) AutoClass.newInstance("com.velvovan.dcgt.inapp.CCInAppPurchase")).showView();
		}
		hideView();
	}

	public void noOnClick() {
		hideView();
	}
}
