package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.text.TextFormat;

/**
 * The reskin bar when the changes pass the stock: the skin, the amount to buy and its total in
 * points or coins, confirm (only when affordable) and cancel, and a way to get more.
 */
public class CCStageSkinPurchaseView extends CCBaseView {
	protected String mBGImagePath, mConfirmBtnImagePath, mCancelBtnImagePath, mMoneyIconImagePath, mCurGamePointBgPath,
			mGamePointPlusBtnPath, mGetMoreMoneyBtnImagePath, mItemImagePath;
	protected TextFormat mAmountLblFont, mTotalLblFont, mCurGamePointLblFont, mMoneyPlusBtnLblFont;
	protected DCSprite mItemImage, mBGImage, mMoneyIcon, mCurGamePointBg;
	protected CCButton mGamePointPlusBtn, mGetMoreMoneyBtn, mConfirmBtn, mCancelBtn;
	protected CCLabel_iPhone mCurGamePointLbl, mMoneyPlusBtnLbl, mAmountLbl, mTotalLbl;
	/** Unit price in points (0: paid in coins), unit price in coins, and the amount to buy. */
	protected int mGamePoint, mMoney, mAmount;
	public CCStageUpgradeView upgradeView;

	@Override
	protected void initView() {
		onConfigureImagePaths();
		mBGImage = CCStageSkinInventoryView.skinBar(this, mBGImagePath);
		CCButton[] buttons = CCStageSkinInventoryView.confirmCancel(mBGImage, mConfirmBtnImagePath, mCancelBtnImagePath);
		mConfirmBtn = buttons[0];
		mCancelBtn = buttons[1];
	}

	/** Shows the amount of the skin to buy beyond the stock. */
	public void setItem(CCStageShopItem skin, int amount) {
		mItemImagePath = skin.getImageName();
		mGamePoint = skin.getPurchaseGamePoint();
		mMoney = skin.getPurchaseMoney();
		mAmount = amount;
		setupInfoLabelsAndImages();
		schedule("checkEnoughMoney", 0.25f);
	}

	protected void setupInfoLabelsAndImages() {
	}

	/** Enables confirm only when the total is affordable; else shows the get-more button. */
	public void checkEnoughMoney() {
		boolean enough = mGamePoint > 0 ? GamePointManager.sharedManager().gamePoint() >= mAmount * mGamePoint
				: upgradeView.stage.mMoney >= mAmount * mMoney;
		mConfirmBtn.setButtonEnable(enough);
		if (mGetMoreMoneyBtn != null) {
			mGetMoreMoneyBtn.setVisible(!enough);
		}
		if (mCurGamePointLbl != null) {
			mCurGamePointLbl.setString(Integer.toString(GamePointManager.sharedManager().gamePoint()));
		}
	}

	public void getMoreMoneyOnClick() {
		CCStageTransferPtView view = (CCStageTransferPtView) AutoClass.newInstance(CCStageTransferPtView.class.getName());
		view.stage = upgradeView.stage;
		view.showView();
	}

	public void gamePointPlusOnClick() {
		((CCBaseView) AutoClass.newInstance("com.velvovan.dcgt.inapp.CCInAppPurchase")).showView();
	}

	public void confirmOnClick() {
		upgradeView.confirmReskin();
	}

	public void cancelOnClick() {
		upgradeView.cancelReskin();
	}
}
