/*
 * The view is created through open(), which builds the game's subclass via AutoClass, attaches the
 * stage and shows it. showView then refills the held points and coins from GamePointManager and
 * the stage, and zeroes the amount. mInput is the only state shared between the number dialog and
 * OK. setInputPoints writes it together with both amount labels, and transferOKOnClick spends it
 * before crediting the stage.
 */
package com.velvovan.dcgt.stage;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.prettytemplate.PrettyStage;
import com.velvovan.text.TextFormat;

import org.cocos2d.types.CGSize;

/**
 * Turns points into the stage's coins at COINS_PER_POINT: the current points and coins, the
 * points to transfer (touch the amount to enter it) and the coins they give. OK transfers,
 * refusing when too few points are held.
 */
public class CCStageTransferPtView extends CCBaseView {
	/**
	 * At 50 coins a point, an entry of 12 shows 600 coins, and OK adds 600 to the stage.
	 */
	public static final int COINS_PER_POINT = 50;
	protected String mBGImagePath, mGamePtIconPath, mMoneyIconPath, mTransferOKButtonPath, mTransferCancelButtonPath, mGetGamePtButtonPath;
	protected TextFormat mTransferTitleFont, mExistingGamePtFont, mExistingMoneyFont, mInputGamePtFont, mOutputMoneyFont,
			mTransferOKBtnLabelFont, mTransferCancelBtnLabelFont, mGetGamePtBtnLabelFont;
	protected DCSprite mBGImage, mGamePtIcon, mMoneyIcon;
	protected CCButton mTransferOKButton, mTransferCancelButton, mGetGamePtButton;
	protected CCLabel_iPhone mTransferOKBtnLabel, mTransferCancelBtnLabel, mGetGamePtBtnLabel, mTransferTitle, mExistingGamePt,
			mExistingMoney, mInputGamePt, mOutputMoney;
	protected PrettyStage stage;
	/**
	 * Points entered so far, kept in step with the input and output labels by setInputPoints. It
	 * is 0 on every showing until the dialog is answered.
	 */
	protected int mInput;

	static void open(PrettyStage stage) {
		// AutoClass returns the game's subclass when there is one, so the cast holds either way.
		CCStageTransferPtView view = (CCStageTransferPtView) AutoClass.newInstance(CCStageTransferPtView.class.getName());
		// Set before showView because showView reads stage.mMoney.
		view.stage = stage;
		view.showView();
	}

	@Override
	protected void setupButtons() {
		mGamePtIcon = new DCSprite(mGamePtIconPath);
		addChild(mGamePtIcon, 2);
		mMoneyIcon = new DCSprite(mMoneyIconPath);
		addChild(mMoneyIcon, 2);
		mTransferOKButton = CCStagePurchaseView.button(this, mTransferOKButtonPath);
		mTransferOKBtnLabel = CCStagePurchaseView.label(mTransferOKButton, "OK", mTransferOKBtnLabelFont);
		mTransferCancelButton = CCStagePurchaseView.button(this, mTransferCancelButtonPath);
		mTransferCancelBtnLabel = CCStagePurchaseView.label(mTransferCancelButton, "CANCEL", mTransferCancelBtnLabelFont);
		mGetGamePtButton = CCStagePurchaseView.button(this, mGetGamePtButtonPath);
		mGetGamePtBtnLabel = CCStagePurchaseView.label(mGetGamePtButton, "GET MORE POINTS", mGetGamePtBtnLabelFont);
	}

	@Override
	protected void setupInfoLabels() {
		mTransferTitle = CCStagePurchaseView.label(this, "", mTransferTitleFont);
		mExistingGamePt = CCStagePurchaseView.label(this, "", mExistingGamePtFont);
		mExistingMoney = CCStagePurchaseView.label(this, "", mExistingMoneyFont);
		mInputGamePt = CCStagePurchaseView.label(this, "", mInputGamePtFont);
		mInputGamePt.dimensions = CGSize.make(90, 30);
		mOutputMoney = CCStagePurchaseView.label(this, "", mOutputMoneyFont);
	}

	@Override
	public void showView() {
		super.showView();
		// The labels start empty in setupInfoLabels and are filled here on each showing, so they
		// match the current counts.
		mExistingGamePt.setString("" + GamePointManager.sharedManager().gamePoint());
		mExistingMoney.setString("" + stage.mMoney);
		// Clears any amount left from an earlier showing, so OK cannot transfer it.
		setInputPoints(0);
	}

	protected void setInputPoints(int points) {
		mInput = points;
		mInputGamePt.setString("" + points);
		// With the six-digit cap, the largest output is 999999 * 50 = 49,999,950, which fits in an
		// int.
		mOutputMoney.setString("" + points * COINS_PER_POINT);
	}

	/** Touching the amount asks for the points in a number field. */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches outside the amount label go to the base view.
		if (!isShown() || !DCSprite.containsTouch(mInputGamePt, event)) {
			return super.ccTouchesBegan(event);
		}
		EditText edit = new EditText(rootActivity());
		// A plain number class accepts digits only, and the length filter allows at most six.
		// Integer.parseInt therefore never sees a sign or a value above 999999.
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		new AlertDialog.Builder(rootActivity()).setView(edit).setPositiveButton("OK",
				(dialog, which) -> setInputPoints(edit.length() == 0 ? 0 : Integer.parseInt(edit.getText().toString()))).show();
		return true;
	}

	/** Transfers the entered points; too few points (or none) are refused and nothing changes. */
	public void transferOKOnClick() {
		// The mInput > 0 test runs first, so a zero amount never reaches spendGamePoint.
		// spendGamePoint takes the points only when enough are held.
		if (mInput > 0 && GamePointManager.sharedManager().spendGamePoint(mInput)) {
			// Coins are credited only after the points were taken, and save keeps both results.
			stage.addMoney(mInput * COINS_PER_POINT);
			stage.save();
			hideView();
		} else {
			// A zero amount and a shortfall both land here; nothing changes and the view stays
			// open.
			rootActivity().showMsgDailog(Localization.shareManager().getString("SHOP_NOT_ENOUGH"));
		}
	}

	public void transferCancelOnClick() {
		hideView();
	}

	public void getGamePtOnClick() {
		// The view stays open behind the purchase, and the next showView refreshes the counts.
		CCStagePurchaseView.openInAppPurchase();
	}
}
