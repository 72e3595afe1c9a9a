package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.text.TextFormat;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Buying a staff or facility item: title, picture, name, description and cost. OK pays and
 * hires/buys/upgrades; get-more-coins opens the point exchange, get-points the in-app purchase.
 */
public class CCStagePurchaseView extends CCBaseView {
	protected String mBGImagePath, mGamePointIconPath, mGetGamePtButtonPath, mMoneyIconPath, mGetMoneyButtonPath,
			mPurchaseOKButtonPath, mPurchaseCancelButtonPath, mGamePointBGPath, mThumbnailPath;
	protected TextFormat mPurchaseViewTitleFont, mPurchaseItemNameFont, mPurchaseItemDescFont, mPurchaseItemCostFont,
			mGamePointLabelFont;
	protected DCSprite mBGImage, mGamePointBG, mPurchaseItemThumbnail, mGamePointIcon, mMoneyIcon;
	protected CCButton mGetGamePtButton, mGetMoneyButton, mPurchaseOKButton, mPurchaseCancelButton;
	protected CCLabel_iPhone mGetGamePtBtnLabel, mGetMoneyBtnLabel, mPurchaseItemCost, mPurchaseItemName, mPurchaseItemDesc,
			mPurchaseViewTitle, mGamePointLabel;
	public CCStageUpgradeView upgradeView;
	public CCStageStoreView store;
	public CCStageShopItem item;

	@Override
	protected void onConfigureImagePaths() {
		mThumbnailPath = "item_bg_own.png";
	}

	@Override
	protected void setupBackgroundSprite() {
		mBGImage = new DCSprite(mBGImagePath);
		addChild(mBGImage, 0);
	}

	@Override
	protected void setupButtons() {
		mGetGamePtButton = button(mGetGamePtButtonPath);
		mGetGamePtBtnLabel = buttonLabel(mGetGamePtButton, "GET POINTS");
		mGetMoneyButton = button(mGetMoneyButtonPath);
		mGetMoneyBtnLabel = buttonLabel(mGetMoneyButton, "GET MORE COINS");
		mPurchaseOKButton = button(mPurchaseOKButtonPath);
		buttonLabel(mPurchaseOKButton, "OK");
		mPurchaseCancelButton = button(mPurchaseCancelButtonPath);
	}

	private CCButton button(String path) {
		CCButton button = new CCButton(path);
		addChild(button, 2);
		return button;
	}

	private CCLabel_iPhone buttonLabel(CCButton button, String text) {
		CCLabel_iPhone label = new CCLabel_iPhone(text, TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL"));
		label.setAnchorPoint(0.5f, 0.5f);
		button.setLabel(label, CGPoint.make(button.getContentSize().width / 2, button.getContentSize().height / 2), button.getContentSize());
		return label;
	}

	@Override
	protected void setupInfoLabels() {
		mGamePointBG = new DCSprite(mGamePointBGPath);
		addChild(mGamePointBG, 1);
		mGamePointLabel = label("", mGamePointLabelFont, mGamePointBG);
		mGamePointLabel.setPosition(mGamePointBG.getContentSize().width / 2, mGamePointBG.getContentSize().height / 2);
		mPurchaseItemThumbnail = new DCSprite(mThumbnailPath);
		addChild(mPurchaseItemThumbnail, 1);
		mGamePointIcon = new DCSprite(mGamePointIconPath);
		addChild(mGamePointIcon, 1);
		mMoneyIcon = new DCSprite(mMoneyIconPath);
		addChild(mMoneyIcon, 1);
		mPurchaseItemCost = label("", mPurchaseItemCostFont, this);
		mPurchaseItemName = label("", mPurchaseItemNameFont, this);
		mPurchaseItemDesc = label("", mPurchaseItemDescFont, this);
		mPurchaseViewTitle = label("", mPurchaseViewTitleFont, this);
	}

	private CCLabel_iPhone label(String text, TextFormat format, CCNode parent) {
		CCLabel_iPhone label = new CCLabel_iPhone(text, format);
		label.setAnchorPoint(0.5f, 0.5f);
		parent.addChild(label, 3);
		return label;
	}

	@Override
	protected void setupPositions() {
		mPurchaseViewTitle.setPosition(posFromXIB(240, 72));
	}

	@Override
	public void showView() {
		super.showView();
		setVisible(true);
		mGamePointLabel.setString(Integer.toString(GamePointManager.sharedManager().gamePoint()));
	}

	/** Fills the view for an item; a point price shows the point icon and get-points, else coins and get-more-coins. */
	public void setPurchaseViewTitle(String title, String imageName, String purchaseItemName, String desc, int coinPrice, int pointPrice) {
		boolean points = pointPrice > 0;
		mPurchaseViewTitle.setString(title);
		mPurchaseItemThumbnail.setTextureWithFilename(imageName);
		mPurchaseItemName.setString(purchaseItemName);
		mPurchaseItemDesc.setString(desc);
		mPurchaseItemCost.setString(Integer.toString(points ? pointPrice : coinPrice));
		mGamePointIcon.setVisible(points);
		mGetGamePtButton.setVisible(points);
		mMoneyIcon.setVisible(!points);
		mGetMoneyButton.setVisible(!points);
	}

	public void purchaseOKOnClick() {
		if (upgradeView.buy(item)) {
			store.refresh();
			hideView();
		} else {
			rootActivity().showMsgDailog(Localization.shareManager().getString("SHOP_NOT_ENOUGH"));
		}
	}

	public void purchaseCancelOnClick() {
		hideView();
	}

	public void getMoneyOnClick() {
		CCStageTransferPtView view = (CCStageTransferPtView) AutoClass.newInstance(CCStageTransferPtView.class.getName());
		view.stage = upgradeView.stage;
		view.showView();
	}

	public void getGamePtOnClick() {
		((CCBaseView) AutoClass.newInstance("com.velvovan.dcgt.inapp.CCInAppPurchase")).showView();
	}
}
