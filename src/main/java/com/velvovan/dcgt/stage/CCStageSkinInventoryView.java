package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * The reskin bar while the stock covers the changes: the skin, "x" and the stock left, confirm and
 * cancel.
 */
public class CCStageSkinInventoryView extends CCBaseView {
	protected String mBGImagePath, mConfirmBtnImagePath, mCancelBtnImagePath, mInventoryLblFont, mXLblFont;
	protected DCSprite mBGImage;
	protected CCButton mConfirmBtn, mCancelBtn;
	protected int mInventory;
	protected String mItemImagePath;
	public CCStageUpgradeView upgradeView;

	public CCStageSkinInventoryView(int pInventory, String imagePath) {
		mInventory = pInventory;
		mItemImagePath = imagePath;
		super.initView();
	}

	/** Built once the constructor has the stock and the picture. */
	@Override
	protected void initView() {
		if (mItemImagePath != null) {
			super.initView();
		}
	}

	@Override
	protected void setupBackgroundSprite() {
		mBGImage = skinBar(this, mBGImagePath);
		float h = mBGImage.getContentSize().height;
		DCSprite item = new DCSprite(mItemImagePath);
		item.setScale(h * 0.8f / item.getContentSize().height);
		item.setPosition(h * 0.6f, h / 2);
		mBGImage.addChild(item);
		label(mXLblFont, "x", h * 1.3f);
		label(mInventoryLblFont, Integer.toString(mInventory), h * 1.8f);
	}

	/** The bar at the bottom of the screen that the reskin views are built on. */
	static DCSprite skinBar(CCBaseView view, String path) {
		DCSprite bar = new DCSprite(path);
		view.willScaleToScreenSize(bar, false);
		bar.setPosition(view.posFromXIB(240, 280));
		view.addChild(bar);
		return bar;
	}

	static CCButton[] confirmCancel(DCSprite bar, String confirmPath, String cancelPath) {
		CCButton[] buttons = { new CCButton(confirmPath), new CCButton(cancelPath) };
		for (int i = 0; i < 2; i++) {
			buttons[i].setPosition(bar.getContentSize().width - (2 - i) * bar.getContentSize().height * 0.6f, bar.getContentSize().height / 2);
			bar.addChild(buttons[i], 2);
		}
		return buttons;
	}

	private void label(String font, String text, float x) {
		CCLabel_iPhone label = CCLabel_iPhone.makeLabel(text, CGSize.zero(), CCLabel.TextAlignment.CENTER, font, 20, ccColor3B.ccBLACK);
		label.localize = false;
		label.setString(text);
		label.setAnchorPoint(0.5f, 0.5f);
		label.setPosition(x, mBGImage.getContentSize().height / 2);
		mBGImage.addChild(label, 1);
	}

	@Override
	protected void setupButtons() {
		CCButton[] buttons = confirmCancel(mBGImage, mConfirmBtnImagePath, mCancelBtnImagePath);
		mConfirmBtn = buttons[0];
		mCancelBtn = buttons[1];
	}

	public void confirmOnClick() {
		upgradeView.confirmReskin();
	}

	public void cancelOnClick() {
		upgradeView.cancelReskin();
	}
}
