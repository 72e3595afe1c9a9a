/*
 * Purchase dialog for one store item: it builds the background, four buttons, price icons and
 * empty labels, and setPurchaseViewTitle then fills in the item and picks the point or the coin
 * icon and get button. Each showView refreshes the point balance. OK asks the store's upgrade view
 * to buy the item, and on success refreshes the store and hides. store and item must be set before
 * OK is pressed.
 */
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
	protected TextFormat mPurchaseViewTitleFont, mPurchaseItemNameFont, mPurchaseItemDescFont, mPurchaseItemCostFont, mGamePointLabelFont;
	protected DCSprite mBGImage, mGamePointBG, mPurchaseItemThumbnail, mGamePointIcon, mMoneyIcon;
	protected CCButton mGetGamePtButton, mGetMoneyButton, mPurchaseOKButton, mPurchaseCancelButton;
	protected CCLabel_iPhone mGetGamePtBtnLabel, mGetMoneyBtnLabel, mPurchaseItemCost, mPurchaseItemName, mPurchaseItemDesc,
			mPurchaseViewTitle, mGamePointLabel;
	public CCStageStoreView store;
	public CCStageShopItem item;

	@Override
	protected void onConfigureImagePaths() {
		// Only the thumbnail gets a default here; this class sets none of the other paths or
		// fonts.
		mThumbnailPath = "item_bg_own.png";
	}

	@Override
	protected void setupBackgroundSprite() {
		mBGImage = sprite(mBGImagePath, this);
	}

	@Override
	protected void setupButtons() {
		// All button captions share the BUTTON_LABEL text format; the cancel button gets none.
		TextFormat format = TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		mGetGamePtButton = button(this, mGetGamePtButtonPath);
		mGetGamePtBtnLabel = label(mGetGamePtButton, "GET POINTS", format);
		mGetMoneyButton = button(this, mGetMoneyButtonPath);
		mGetMoneyBtnLabel = label(mGetMoneyButton, "GET MORE COINS", format);
		mPurchaseOKButton = button(this, mPurchaseOKButtonPath);
		label(mPurchaseOKButton, "OK", format);
		mPurchaseCancelButton = button(this, mPurchaseCancelButtonPath);
	}

	/**
	 * Package-wide helper, also used by the reskin bar: each button it makes sits at z 2 on the
	 * given parent.
	 */
	static CCButton button(CCNode parent, String path) {
		CCButton button = new CCButton(path);
		parent.addChild(button, 2);
		return button;
	}

	private DCSprite sprite(String path, CCNode parent) {
		DCSprite sprite = new DCSprite(path);
		parent.addChild(sprite, 1);
		return sprite;
	}

	/** A centred label on the node (a button's label fills the button). */
	static CCLabel_iPhone label(CCNode node, String text, TextFormat format) {
		CCLabel_iPhone label = new CCLabel_iPhone(text, format);
		label.setAnchorPoint(0.5f, 0.5f);
		CGPoint middle = CGPoint.make(node.getContentSize().width / 2, node.getContentSize().height / 2);
		// A button takes the label through setLabel with its own size; any other node just gets it
		// as a child at z 3, above the z 1 sprites.
		if (node instanceof CCButton) {
			((CCButton) node).setLabel(label, middle, node.getContentSize());
		} else {
			label.setPosition(middle);
			node.addChild(label, 3);
		}
		return label;
	}

	@Override
	protected void setupInfoLabels() {
		mGamePointBG = sprite(mGamePointBGPath, this);
		mGamePointLabel = label(mGamePointBG, "", mGamePointLabelFont);
		mPurchaseItemThumbnail = sprite(mThumbnailPath, this);
		mGamePointIcon = sprite(mGamePointIconPath, this);
		mMoneyIcon = sprite(mMoneyIconPath, this);
		mPurchaseItemCost = label(this, "", mPurchaseItemCostFont);
		mPurchaseItemName = label(this, "", mPurchaseItemNameFont);
		mPurchaseItemDesc = label(this, "", mPurchaseItemDescFont);
		mPurchaseViewTitle = label(this, "", mPurchaseViewTitleFont);
	}

	@Override
	protected void setupPositions() {
		mPurchaseViewTitle.setPosition(posFromXIB(240, 72));
	}

	@Override
	public void showView() {
		super.showView();
		// Read on each show, so a balance that changed while the dialog was hidden appears on the
		// next show.
		mGamePointLabel.setString("" + GamePointManager.sharedManager().gamePoint());
	}

	/** A point price shows the point icon and get-points, a coin price the coin icon and get-more-coins. */
	public void setPurchaseViewTitle(String title, String imageName, String purchaseItemName, String desc, int coinPrice, int pointPrice) {
		// Any point price above zero wins. With pointPrice 5 and coinPrice 500 the cost reads 5
		// with the point icon and get-points button. With pointPrice 0 it reads 500 with the coin
		// icon and get-more-coins.
		boolean pricedInPoints = pointPrice > 0;
		mPurchaseViewTitle.setString(title);
		mPurchaseItemThumbnail.setTextureWithFilename(imageName);
		mPurchaseItemName.setString(purchaseItemName);
		mPurchaseItemDesc.setString(desc);
		mPurchaseItemCost.setString("" + (pricedInPoints ? pointPrice : coinPrice));
		mGamePointIcon.setVisible(pricedInPoints);
		mGetGamePtButton.setVisible(pricedInPoints);
		mMoneyIcon.setVisible(!pricedInPoints);
		mGetMoneyButton.setVisible(!pricedInPoints);
	}

	public void purchaseOKOnClick() {
		// On a failed buy the dialog stays open and the SHOP_NOT_ENOUGH string is shown; on
		// success the store is rebuilt before the dialog hides.
		if (store.upgradeView.buy(item)) {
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
		CCStageTransferPtView.open(store.upgradeView.stage);
	}

	public void getGamePtOnClick() {
		openInAppPurchase();
	}

	/**
	 * Static so the reskin purchase bar can open the same view; a new one is built by class name
	 * each time.
	 */
	static void openInAppPurchase() {
		((CCBaseView) AutoClass.newInstance("com.velvovan.dcgt.inapp.CCInAppPurchase")).showView();
	}
}
