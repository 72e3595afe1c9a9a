package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.text.TextFormat;

/**
 * The reskin bar when the changes pass the stock: the skin, the amount to buy and its total in
 * points or coins, confirm (only when affordable), cancel, and a way to get more.
 */
public class CCStageSkinPurchaseView extends CCStageSkinInventoryView {
	protected String mMoneyIconImagePath, mCurGamePointBgPath, mGamePointPlusBtnPath, mGetMoreMoneyBtnImagePath;
	protected TextFormat mAmountLblFont, mTotalLblFont, mCurGamePointLblFont, mMoneyPlusBtnLblFont;
	protected DCSprite mItemImage, mMoneyIcon, mCurGamePointBg;
	protected CCButton mGamePointPlusBtn, mGetMoreMoneyBtn;
	protected CCLabel_iPhone mCurGamePointLbl, mMoneyPlusBtnLbl, mAmountLbl, mTotalLbl;
	/** Unit price in points (0: paid in coins), unit price in coins, and the amount to buy. */
	protected int mGamePoint, mMoney, mAmount;
	protected CCStageUpgradeView upgradeView;

	public CCStageSkinPurchaseView() {
		super(0, null);
	}

	@Override
	protected void setupInfoLabels() {
	}

	public void setItem(CCStageUpgradeView view, int amount) {
		upgradeView = view;
		mItemImagePath = view.selectedSkin.mImageName;
		mGamePoint = view.selectedSkin.mGamePoint;
		mMoney = view.selectedSkin.mMoney;
		mAmount = amount;
		setupInfoLabelsAndImages();
		schedule("checkEnoughMoney", 0.25f);
	}

	protected void setupInfoLabelsAndImages() {
	}

	/** Enables confirm only when the total is affordable, else shows the get-more button. */
	public void checkEnoughMoney() {
		int points = GamePointManager.sharedManager().gamePoint();
		boolean enough = mGamePoint > 0 ? points >= mAmount * mGamePoint : upgradeView.stage.mMoney >= mAmount * mMoney;
		mConfirmBtn.setButtonEnable(enough);
		if (mGetMoreMoneyBtn != null) {
			mGetMoreMoneyBtn.setVisible(!enough);
		}
		if (mCurGamePointLbl != null) {
			mCurGamePointLbl.setString("" + points);
		}
	}

	public void getMoreMoneyOnClick() {
		CCStageTransferPtView.open(upgradeView.stage);
	}

	public void gamePointPlusOnClick() {
		CCStagePurchaseView.openInAppPurchase();
	}
}
