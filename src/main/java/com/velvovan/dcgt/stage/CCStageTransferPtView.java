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

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Turns points into the stage's coins at COINS_PER_POINT: shows the current points and coins;
 * touching the amount asks for the points to transfer; OK transfers them, refusing when too few
 * points are held.
 */
public class CCStageTransferPtView extends CCBaseView {
	public static final int COINS_PER_POINT = 50;
	protected String mBGImagePath, mGamePtIconPath, mMoneyIconPath, mTransferOKButtonPath, mTransferCancelButtonPath, mGetGamePtButtonPath;
	protected TextFormat mTransferTitleFont, mExistingGamePtFont, mExistingMoneyFont, mInputGamePtFont, mOutputMoneyFont,
			mTransferOKBtnLabelFont, mTransferCancelBtnLabelFont, mGetGamePtBtnLabelFont;
	protected DCSprite mBGImage, mGamePtIcon, mMoneyIcon;
	protected CCButton mTransferOKButton, mTransferCancelButton, mGetGamePtButton;
	protected CCLabel_iPhone mTransferOKBtnLabel, mTransferCancelBtnLabel, mGetGamePtBtnLabel, mTransferTitle, mExistingGamePt,
			mExistingMoney, mInputGamePt, mOutputMoney;
	public PrettyStage stage;
	/** The points the player entered. */
	protected int mInput;

	@Override
	protected void setupButtons() {
		mGamePtIcon = new DCSprite(mGamePtIconPath);
		addChild(mGamePtIcon, 2);
		mMoneyIcon = new DCSprite(mMoneyIconPath);
		addChild(mMoneyIcon, 2);
		mTransferOKButton = new CCButton(mTransferOKButtonPath);
		mTransferOKBtnLabel = buttonLabel(mTransferOKButton, "OK", mTransferOKBtnLabelFont);
		mTransferCancelButton = new CCButton(mTransferCancelButtonPath);
		mTransferCancelBtnLabel = buttonLabel(mTransferCancelButton, "CANCEL", mTransferCancelBtnLabelFont);
		mGetGamePtButton = new CCButton(mGetGamePtButtonPath);
		mGetGamePtBtnLabel = buttonLabel(mGetGamePtButton, "GET MORE POINTS", mGetGamePtBtnLabelFont);
	}

	private CCLabel_iPhone buttonLabel(CCButton button, String text, TextFormat format) {
		addChild(button, 2);
		CCLabel_iPhone label = new CCLabel_iPhone(text, format);
		label.setAnchorPoint(0.5f, 0.5f);
		button.setLabel(label, CGPoint.make(button.getContentSize().width / 2, button.getContentSize().height / 2));
		return label;
	}

	@Override
	protected void setupInfoLabels() {
		mTransferTitle = label(mTransferTitleFont);
		mExistingGamePt = label(mExistingGamePtFont);
		mExistingMoney = label(mExistingMoneyFont);
		mInputGamePt = label(mInputGamePtFont);
		mInputGamePt.dimensions = CGSize.make(90, 30);
		mOutputMoney = label(mOutputMoneyFont);
	}

	private CCLabel_iPhone label(TextFormat format) {
		CCLabel_iPhone label = new CCLabel_iPhone("", format);
		label.localize = false;
		label.setAnchorPoint(0.5f, 0.5f);
		addChild(label, 4);
		return label;
	}

	@Override
	public void showView() {
		super.showView();
		mExistingGamePt.setString(Integer.toString(GamePointManager.sharedManager().gamePoint()));
		mExistingMoney.setString(Integer.toString(stage.mMoney));
		setInputPoints(0);
	}

	public void setInputPoints(int points) {
		mInput = points;
		mInputGamePt.setString(Integer.toString(points));
		mOutputMoney.setString(Integer.toString(points * COINS_PER_POINT));
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (isShown() && touches(mInputGamePt, event)) {
			askPoints();
			return true;
		}
		return super.ccTouchesBegan(event);
	}

	private static boolean touches(CCNode node, MotionEvent event) {
		CGPoint t = CCDirector.sharedDirector().convertToGL(event.getX(), event.getY());
		CGPoint a = node.convertToWorldSpace(0, 0), b = node.convertToWorldSpace(node.getContentSize().width, node.getContentSize().height);
		return t.x >= a.x && t.x <= b.x && t.y >= a.y && t.y <= b.y;
	}

	/** Asks for the points to transfer in a number field. */
	protected void askPoints() {
		final EditText edit = new EditText(rootActivity());
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		new AlertDialog.Builder(rootActivity()).setView(edit).setPositiveButton("OK",
				(dialog, which) -> setInputPoints(edit.length() == 0 ? 0 : Integer.parseInt(edit.getText().toString()))).show();
	}

	/** Transfers the entered points; too few points (or none entered) are refused and nothing changes. */
	public void transferOKOnClick() {
		if (mInput > 0 && GamePointManager.sharedManager().spendGamePoint(mInput)) {
			stage.addMoney(mInput * COINS_PER_POINT);
			stage.save();
			hideView();
		} else {
			rootActivity().showMsgDailog(Localization.shareManager().getString("SHOP_NOT_ENOUGH"));
		}
	}

	public void transferCancelOnClick() {
		hideView();
	}

	public void getGamePtOnClick() {
		((CCBaseView) AutoClass.newInstance("com.velvovan.dcgt.inapp.CCInAppPurchase")).showView();
	}
}
