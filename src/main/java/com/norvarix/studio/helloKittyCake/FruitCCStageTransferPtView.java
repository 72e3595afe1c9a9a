/*
 * Customizes the point-to-money transfer view: onConfigureImagePaths supplies images and fonts,
 * including extra decoration paths held in this subclass's own fields. setupBackgroundSprite adds
 * the centered background plus an arrow, two balance plates and small icons. setupButtons and
 * setupInfoLabels first let the base class build its nodes, then move them to fixed positions
 * through posFromXIB. showView scales the view's direct children by the image height scale before
 * the base view is shown.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStageTransferPtView;
import com.velvovan.text.TextFormatManager;

import java.util.Iterator;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class FruitCCStageTransferPtView extends
		CCStageTransferPtView {

	/**
	 * Decorations added by this subclass; their paths are set in onConfigureImagePaths and their
	 * sprites are created in setupBackgroundSprite.
	 */
	protected DCSprite mSmallGamePointIcon;
	protected DCSprite mSmallMoneyIcon;
	protected DCSprite mArrowImage;
	protected DCSprite  mExistingGamePointBG;
	protected DCSprite mExistingMoneyPointBG;
	protected String mSmallGamePointIconPath;
	protected String mSmallMoneyIconPath;
	protected String mArrowImagePath;
	protected String mExistingPointBGImagePath;
	protected String mExistingMoneyBGImagePath;
	
	protected void onConfigureImagePaths()
	{
		mBGImagePath = "Bace_01.png";
		mGamePtIconPath = "point_big.png";
		mMoneyIconPath = "money_big.png";
		mTransferOKButtonPath = "Btn_base_00.png";
		mTransferCancelButtonPath = "Btn_base_00.png";
		mGetGamePtButtonPath = "Btn_GetMorePoints.png";
		mTransferTitleFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_TITLE");
		mExistingGamePtFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mExistingMoneyFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mInputGamePtFont = FruitTextFormatManager.sharedManager().getTextFormat("INPUT_AMOUNT");
		mOutputMoneyFont = FruitTextFormatManager.sharedManager().getTextFormat("INPUT_AMOUNT");
		// Button label fonts come from the base TextFormatManager rather than the Fruit one.
		mTransferOKBtnLabelFont = TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		mTransferCancelBtnLabelFont = TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		mGetGamePtBtnLabelFont = TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		
		// HD screens get different plate images; the path chosen here is read later by
		// setupBackgroundSprite.
		if(GameUnit.isUsingHD()){
			mExistingMoneyBGImagePath = "base_01.png";
		}
		else{
			mExistingMoneyBGImagePath = "moneyexchange_02.png";
		}
		mArrowImagePath = "arrow.png";
		if(GameUnit.isUsingHD()){
			mExistingPointBGImagePath = "base_02.png";
		}
		else{
			mExistingPointBGImagePath = "moneyexchange_01.png";
		}
		mSmallGamePointIconPath = "point_small.png";
		mSmallMoneyIconPath = "money_small.png";
	}
	public void showView()
	{
		// Scaling happens before super.showView, so it reaches only children already attached at
		// that point.
		this.setViewScale(GameUnit.getImageScale().height);
		super.showView();
	}

	protected void setupBackgroundSprite()
	{
		// The background is centered on the device screen and sized by screen height through
		// GameUnit.scale, while the other sprites use posFromXIB coordinates.
		CGSize stageSize = GameUnit.getDeviceScreenSize();
		if (mBGImagePath != null)
		{
			mBGImage = new DCSprite(mBGImagePath);
			mBGImage.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mBGImage, false);
			if (mBGImage != null)
			{
				GameUnit.scale(mBGImage,
						GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
				
				mBGImage.setPosition(stageSize.width/2,
						stageSize.height/2);
			}
			// Z-order: background 1, arrow and plates 2, small icons 3, so the icons draw above
			// the plates.
			addChild(mBGImage,1);
		}
		
		if(mArrowImagePath != null){
			mArrowImage = new DCSprite(mArrowImagePath);
			mArrowImage.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mArrowImage, false);
			mArrowImage.setPosition(posFromXIB(240, 144));
			addChild(mArrowImage,2);
		}
		if(mExistingPointBGImagePath != null){
			mExistingGamePointBG = new DCSprite(mExistingPointBGImagePath);
			mExistingGamePointBG.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mExistingGamePointBG, false);
			mExistingGamePointBG.setPosition(posFromXIB(138,98));
			addChild(mExistingGamePointBG,2);
		}
		if(mSmallGamePointIconPath != null){
			mSmallGamePointIcon = new DCSprite(mSmallGamePointIconPath);
			mSmallGamePointIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mSmallGamePointIcon, false);
			mSmallGamePointIcon.setPosition(posFromXIB(72,98));
			addChild(mSmallGamePointIcon,3);
		}
		if(mExistingMoneyBGImagePath != null){
			mExistingMoneyPointBG = new DCSprite(mExistingMoneyBGImagePath);
			mExistingMoneyPointBG.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mExistingMoneyPointBG, false);
			mExistingMoneyPointBG.setPosition(posFromXIB(350,98));
			addChild(mExistingMoneyPointBG,2);
		}
		if(mSmallMoneyIconPath != null){
			mSmallMoneyIcon = new DCSprite(mSmallMoneyIconPath);
			mSmallMoneyIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mSmallMoneyIcon, false);
			mSmallMoneyIcon.setPosition(posFromXIB(284,98));
			addChild(mSmallMoneyIcon,3);
		}
	}
	
	protected void setupButtons()
	{
		// The base class creates the buttons and labels; this override only repositions them, so
		// super must run first.
		super.setupButtons();
		if(mGamePtIcon != null){
			mGamePtIcon.setPosition(posFromXIB(86,144));
		}
		if(mMoneyIcon != null){
			mMoneyIcon.setPosition(posFromXIB(299,144));
		}
		if(mTransferOKButton != null){
			mTransferOKButton.setPosition(posFromXIB(166,196));
		}
		if(mTransferOKBtnLabel != null){
			// Centers the label within its button's content size.
			mTransferOKBtnLabel.setPosition(mTransferOKButton.getContentSize().width/2,
					mTransferOKButton.getContentSize().height/2);
		}
		if(mTransferCancelButton != null){
			mTransferCancelButton.setPosition(posFromXIB(320,196));
		}
		if(mTransferCancelBtnLabel != null){
			mTransferCancelBtnLabel.setPosition(mTransferCancelButton.getContentSize().width/2,
					mTransferCancelButton.getContentSize().height/2);
		}
		if(mGetGamePtButton != null){
			mGetGamePtButton.setPosition(posFromXIB(240,258));
		}
		if(mGetGamePtBtnLabel != null){
			mGetGamePtBtnLabel.setScale(1.0f);
			mGetGamePtBtnLabel.minFontSize = 9;
			// The center is shifted right by 50/420 of the button width, e.g. a 420-wide button
			// puts the label at 260 instead of 210.
			mGetGamePtBtnLabel.setPosition(mGetGamePtButton.getContentSize().width/2+mGetGamePtButton.getContentSize().width*50.0f/420.0f,
					mGetGamePtButton.getContentSize().height/2);
			
			// The text box is 3/4 of the button's displayed width (content × scaleX) and its full
			// displayed height, e.g. 400 wide at scaleX 1 gives 300; autoScale with minFontSize 9
			// fits the string inside.
			mGetGamePtBtnLabel.dimensions =
					CGSize.make(mGetGamePtButton.getContentSize().width*mGetGamePtButton.getScaleX()*300.0f/400.0f,
								mGetGamePtButton.getContentSize().height*mGetGamePtButton.getScaleY());
			mGetGamePtBtnLabel.autoScale = true;
			mGetGamePtBtnLabel.setString("GET MORE POINTS");
		}
	}
	protected void setupInfoLabels()
	{
		// super builds the labels; the positions and title string below then replace what it set.
		super.setupInfoLabels();
		if(mTransferTitle != null){
			mTransferTitle.setPosition(posFromXIB(240,38));
			mTransferTitle.setString("COIN EXCHANGE");
		}
		
		if(mExistingGamePt != null){
			mExistingGamePt.setPosition(posFromXIB(142,98));
		}
		if(mExistingMoney != null){
			mExistingMoney.setPosition(posFromXIB(372,98));
		}
		if(mInputGamePtFont != null){
			mInputGamePt.setPosition(posFromXIB(164,146));
		}
		if(mOutputMoneyFont != null){
			mOutputMoney.setPosition(posFromXIB(381,146));
		}
	}
	

	// Applies the same scale to every direct child of this view
	public void setViewScale(float scale){
		CCNode child;
		// Only direct children are touched, and each setScale overwrites the child's scale rather
		// than multiplying it.
		for (Iterator i =  this.children_.iterator(); i.hasNext();){
			child = (CCNode) i.next();
			child.setScale(scale);
		}
	}
}
