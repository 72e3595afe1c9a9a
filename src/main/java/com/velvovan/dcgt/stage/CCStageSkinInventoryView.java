/*
 * Reskin bar: the constructor stores the stock and the picture, then runs the base initView. Its
 * background, button and label steps are overridden here to build a screen-scaled bar holding the
 * picture, "x", the count and two buttons, all laid out by bar height. Confirm and cancel call
 * endReskin(true or false) on the parent, which must be a CCStageUpgradeView.
 */
package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * The reskin bar at the bottom of the screen while the stock covers the changes: the skin, "x" and
 * the stock left, confirm and cancel.
 */
public class CCStageSkinInventoryView extends CCBaseView {
	protected String mBGImagePath, mConfirmBtnImagePath, mCancelBtnImagePath, mInventoryLblFont, mXLblFont, mItemImagePath;
	protected DCSprite mBGImage;
	protected CCButton mConfirmBtn, mCancelBtn;
	protected int mInventory;

	public CCStageSkinInventoryView(int pInventory, String imagePath) {
		mInventory = pInventory;
		mItemImagePath = imagePath;
		// Calls the base version directly, after the fields it reads are set; this class's own
		// initView is empty.
		super.initView();
	}

	/** The constructor builds the view once it has the stock and the picture. */
	@Override
	protected void initView() {
	}

	@Override
	protected void setupBackgroundSprite() {
		mBGImage = new DCSprite(mBGImagePath);
		willScaleToScreenSize(mBGImage, false);
		mBGImage.setPosition(posFromXIB(240, 280));
		addChild(mBGImage);
	}

	@Override
	protected void setupButtons() {
		mConfirmBtn = CCStagePurchaseView.button(mBGImage, mConfirmBtnImagePath);
		mCancelBtn = CCStagePurchaseView.button(mBGImage, mCancelBtnImagePath);
		float w = mBGImage.getContentSize().width, h = mBGImage.getContentSize().height;
		// Spaced by bar height from the right: with w 480 and h 50, confirm sits at x 420 and
		// cancel at 450, both at y 25.
		mConfirmBtn.setPosition(w - h * 1.2f, h / 2);
		mCancelBtn.setPosition(w - h * 0.6f, h / 2);
	}

	@Override
	protected void setupInfoLabels() {
		float h = mBGImage.getContentSize().height;
		DCSprite item = new DCSprite(mItemImagePath);
		item.setScale(h * 0.8f / item.getContentSize().height);
		item.setPosition(h * 0.6f, h / 2);
		mBGImage.addChild(item);
		// With h 50 the picture sits at x 30, scaled to 40 high, the "x" at 65 and the count at
		// 90.
		label(mXLblFont, "x", h * 1.3f);
		label(mInventoryLblFont, "" + mInventory, h * 1.8f);
	}

	private void label(String font, String text, float x) {
		CCLabel_iPhone label = CCLabel_iPhone.makeLabel(text, CGSize.zero(), CCLabel.TextAlignment.CENTER, font, 20, ccColor3B.ccBLACK);
		label.setAnchorPoint(0.5f, 0.5f);
		label.setPosition(x, mBGImage.getContentSize().height / 2);
		mBGImage.addChild(label, 1);
	}

	public void confirmOnClick() {
		((CCStageUpgradeView) getParent()).endReskin(true);
	}

	public void cancelOnClick() {
		((CCStageUpgradeView) getParent()).endReskin(false);
	}
}
