/*
 * Customizes the inherited skin purchase popup: onConfigureImagePaths fills in image paths and
 * text formats, and setupInfoLabelsAndImages then reads them to build sprites and labels as
 * children of the background sprite mBGImage, which must already exist. Layout follows one of two
 * hard-coded branches chosen by GameUnit.isUsingHD(). A positive mGamePoint shows the player's
 * current point balance; otherwise a get-more-money button is shown. Both branches then add the
 * quantity and a total price. Finally checkEnoughMoney runs and the get-more button is restyled.
 */
package com.norvarix.studio.helloKittyCake;

import android.util.Log;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStageSkinPurchaseView;
import com.velvovan.gamepointmanager.GamePointManager;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class FruitCCStageSkinPurchaseView extends CCStageSkinPurchaseView{
	

	@Override
	public void onConfigureImagePaths()
	{
		// Fonts are looked up by key from the FruitTextFormatManager singleton.
		Log.d("store", "setuppath");
		mBGImagePath = "bg_buy.png";
		mConfirmBtnImagePath = "btn_yes.png";
		mCancelBtnImagePath = "Btn_X.png";
		mAmountLblFont =  FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_18");
		mTotalLblFont = FruitTextFormatManager.sharedManager().getTextFormat("SKIN_TOTAL_ARIAL_BOLD_24");
		mCurGamePointLblFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_14_WHITE");
		mMoneyPlusBtnLblFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_14_WHITE");
		mMoneyIconImagePath = "point_small.png";
		mCurGamePointBgPath = "btn_get_point.png";
		// The plus-button image is assigned only on non-HD screens, so on HD mGamePointPlusBtnPath
		// keeps its inherited value.
		if(!GameUnit.isUsingHD()){
			mGamePointPlusBtnPath = "Btn_plus.png";
		}
		mGetMoreMoneyBtnImagePath = "Btn_base_00.png";
	}
	protected void setupInfoLabelsAndImages()
	{
		
		// Non-HD layout uses fixed x offsets, with y measured down from the background's top edge
		// as getContentSize().height minus an offset.
		if(!GameUnit.isUsingHD()){
			if (mItemImagePath != null)
			{
				mItemImage = new DCSprite(mItemImagePath);
				// Scales the item to 40 units tall whatever its source size, e.g. an 80-unit-high
				// image gets scale 0.5.
				mItemImage.setScale(40/mItemImage.getContentSize().height);
				mItemImage.setAnchorPoint(0, 0);
				mItemImage.setPosition(14,
						mBGImage.getContentSize().height - 65);
				mBGImage.addChild(mItemImage);
			}
			// A positive per-item point price selects the balance display; zero or negative shows
			// the get-more-money button instead.
			if (mGamePoint > 0)
			{
				if(mMoneyIconImagePath != null){
					mMoneyIcon = new DCSprite(mMoneyIconImagePath);
					// Width-based fit, so the icon ends up 31 units wide.
					mMoneyIcon.setScale(31/mMoneyIcon.getContentSize().width);
					mMoneyIcon.setAnchorPoint(0, 0);
					mMoneyIcon.setPosition(119,
							mBGImage.getContentSize().height - 58);
					mBGImage.addChild(mMoneyIcon);
				}
				if (mCurGamePointBgPath != null)
				{
					
					mCurGamePointBg = new DCSprite(
							mCurGamePointBgPath);
					mCurGamePointBg.setScale(1f);
					mCurGamePointBg.setAnchorPoint(0.5f, 0.5f);
					mCurGamePointBg.setPosition(54, mBGImage
							.getContentSize().height - 10);
					mBGImage.addChild(mCurGamePointBg);
					
					if (mGamePointPlusBtnPath != null){
						mGamePointPlusBtn = new CCButton(mGamePointPlusBtnPath);
						mGamePointPlusBtn.setScale(30.0f/mGamePointPlusBtn.getContentSize().width);
						// Scaled to 30 units wide, then anchor (1,0) at (plate width, 0) pins the
						// button's bottom-right corner to the plate's bottom-right corner.
						mGamePointPlusBtn.setAnchorPoint(1,0);
						mGamePointPlusBtn.setPosition(mCurGamePointBg.getContentSize().width,
													  0);
						mCurGamePointBg.addChild(mGamePointPlusBtn);
					}
					
					
					if (mCurGamePointLblFont != null)
					{
						// Shows the live balance from GamePointManager, not the item price;
						// z-order 1 keeps it above the plus button added at the default z-order.
						mCurGamePointLbl = CCLabel_iPhone.makeLabel(
								Integer.toString(GamePointManager
										.sharedManager().gamePoint()),
								mCurGamePointLblFont);
						mCurGamePointLbl.setScale(1f);
						mCurGamePointLbl.setAnchorPoint(0.5f, 0.5f);
						// Centered in the plate, then nudged right by half of GameUnit.UNIT_SIZE's
						// width.
						mCurGamePointLbl.setPosition(mCurGamePointBg.getContentSize().width/2+GameUnit.UNIT_SIZE.width*0.5f,
								mCurGamePointBg.getContentSize().height/2);
								
						mCurGamePointBg.addChild(mCurGamePointLbl, 1);
					}
				}
			}
			else
			{
				if (mGetMoreMoneyBtnImagePath != null)
				{
					mGetMoreMoneyBtn = new CCButton(
							mGetMoreMoneyBtnImagePath);
					// Fits the button to 121 units wide; its height scales by the same factor
					// until scaleY is halved at the end of the method.
					mGetMoreMoneyBtn.setScale(121f
							/ mGetMoreMoneyBtn.getContentSize().width);
					mGetMoreMoneyBtn.setAnchorPoint(0.5f, 0.5f);
					mGetMoreMoneyBtn.setPosition(54, mBGImage
							.getContentSize().height - 10);
					mBGImage.addChild(mGetMoreMoneyBtn);
					if (mMoneyPlusBtnLblFont != null)
					{
						mMoneyPlusBtnLbl = CCLabel_iPhone
								.makeLabel("GET MORE MONEY",
										mMoneyPlusBtnLblFont);
						mMoneyPlusBtnLbl.setScale(1f);
						mMoneyPlusBtnLbl.setAnchorPoint(0.5f, 0.5f);
						mMoneyPlusBtnLbl.autoScale = true;
						mMoneyPlusBtnLbl.setPosition(
								mGetMoreMoneyBtn.getContentSize().width/2,
								mGetMoreMoneyBtn.getContentSize().height/2);
						
						// The text box is 85% of the button width and half its height, e.g. a
						// 200x60 button gives 170x30; setLabel receives this box together with the
						// label's position.
						mMoneyPlusBtnLbl.dimensions = CGSize.make(
										mGetMoreMoneyBtn
												.getContentSize().width*0.85f,
										mGetMoreMoneyBtn
												.getContentSize().height/2);
						
						mGetMoreMoneyBtn.setLabel(mMoneyPlusBtnLbl,
								mMoneyPlusBtnLbl.getPosition(),
								mMoneyPlusBtnLbl.dimensions);
					}
				}
			}
			
			if (mAmountLblFont != null)
			{
				mAmountLbl = new CCLabel_iPhone(Integer
						.toString(mAmount), mAmountLblFont);
				mAmountLbl.setColor(ccColor3B.ccBLACK);
				mAmountLbl.setScale(1f);
				mAmountLbl.setAnchorPoint(0.5f, 0.5f);
				// The anchor is centered but half the width is added, so the label's left edge
				// lands at x=85, e.g. a 20-wide label is centered at 95; the y term likewise puts
				// its bottom edge 54 below the top.
				mAmountLbl.setPosition(85+mAmountLbl.getContentSize().width/2, mBGImage
						.getContentSize().height -54+mAmountLbl.getContentSize().height/2);
						
				mBGImage.addChild(mAmountLbl);

			}
			if (mTotalLblFont != null)
			{
				// The total is quantity times unit price, preferring points: mAmount 3 with
				// mGamePoint 50 shows 150, and mMoney is used only when mGamePoint is not
				// positive.
				if (mGamePoint > 0)
				{
					mTotalLbl = new CCLabel_iPhone(Integer
							.toString(mAmount
									* mGamePoint), mAmountLblFont);
				}
				else
				{
					if (mMoney > 0)
					{
						mTotalLbl = new CCLabel_iPhone(Integer
								.toString(mAmount * mMoney),
								mAmountLblFont);
					}
				}
				// If neither price is positive, no label was created above and placement is
				// skipped.
				if (mTotalLbl != null)
				{
					mTotalLbl.setColor(ccColor3B.ccBLACK);
					mTotalLbl.setScale(1f);
					mTotalLbl.setAnchorPoint(0.5f, 0.5f);
					mTotalLbl.setPosition(159+mTotalLbl.getContentSize().width/2, mBGImage
							.getContentSize().height -52+mTotalLbl.getContentSize().height/2);
					mBGImage.addChild(mTotalLbl);
				}
				
			}

		}
		else{
			
			// HD layout repeats the elements with larger offsets; the item is scaled to 80 units
			// tall and vertically centered 88 below the top.
			if (mItemImagePath != null)
			{
				mItemImage = new DCSprite(mItemImagePath);
				mItemImage.setScale(80/mItemImage.getContentSize().height);
				mItemImage.setAnchorPoint(0, 0.5f);
				mItemImage.setPosition(10,
						mBGImage.getContentSize().height - 88);
				mBGImage.addChild(mItemImage);
			}
			if (mGamePoint > 0)
			{
				if(mMoneyIconImagePath != null){
					mMoneyIcon = new DCSprite(mMoneyIconImagePath);
					// Unlike the non-HD branch, the icon keeps its source size.
					mMoneyIcon.setAnchorPoint(0.5f, 0.5f);
					mMoneyIcon.setPosition(256,
							mBGImage.getContentSize().height - 88);
					mBGImage.addChild(mMoneyIcon);
				}
				if (mCurGamePointBgPath != null)
				{
					
					mCurGamePointBg = new DCSprite(
							mCurGamePointBgPath);
					mCurGamePointBg.setScale(1f);
					mCurGamePointBg.setAnchorPoint(0.5f, 0.5f);
					mCurGamePointBg.setPosition(166, mBGImage
							.getContentSize().height - 10);
					mBGImage.addChild(mCurGamePointBg);
					
					if (mGamePointPlusBtnPath != null){
						mGamePointPlusBtn = new CCButton(mGamePointPlusBtnPath);
						// No fitting scale here, so the button keeps its own size at the plate's
						// bottom-right corner.
						mGamePointPlusBtn.setAnchorPoint(1,0);
						mGamePointPlusBtn.setPosition(mCurGamePointBg.getContentSize().width,
													  0);
						mCurGamePointBg.addChild(mGamePointPlusBtn);
					}
					
					
					if (mCurGamePointLblFont != null)
					{
						mCurGamePointLbl = CCLabel_iPhone.makeLabel(
								Integer.toString(GamePointManager
										.sharedManager().gamePoint()),
								mCurGamePointLblFont);
						mCurGamePointLbl.setScale(1f);
						mCurGamePointLbl.setAnchorPoint(0.5f, 0.5f);
						// Exactly centered, without the UNIT_SIZE nudge of the non-HD branch.
						mCurGamePointLbl.setPosition(mCurGamePointBg.getContentSize().width/2,
								mCurGamePointBg.getContentSize().height/2);
								
						mCurGamePointBg.addChild(mCurGamePointLbl, 1);
					}
				}
			}
			else
			{
				if (mGetMoreMoneyBtnImagePath != null)
				{
					mGetMoreMoneyBtn = new CCButton(
							mGetMoreMoneyBtnImagePath);
					// Fitted to 231 units wide and centered 10 units above the background's top
					// edge.
					mGetMoreMoneyBtn.setScale(231f
							/ mGetMoreMoneyBtn.getContentSize().width);
					mGetMoreMoneyBtn.setAnchorPoint(0.5f, 0.5f);
					mGetMoreMoneyBtn.setPosition(78, mBGImage
							.getContentSize().height + 10);
					mBGImage.addChild(mGetMoreMoneyBtn);
					if (mMoneyPlusBtnLblFont != null)
					{
						mMoneyPlusBtnLbl = CCLabel_iPhone
								.makeLabel("GET MORE MONEY",
										mMoneyPlusBtnLblFont);
						mMoneyPlusBtnLbl.setScale(1f);
						mMoneyPlusBtnLbl.setAnchorPoint(0.5f, 0.5f);
						mMoneyPlusBtnLbl.autoScale = true;
						mMoneyPlusBtnLbl.setPosition(
								mGetMoreMoneyBtn.getContentSize().width/2,
								mGetMoreMoneyBtn.getContentSize().height/2);
						
						mMoneyPlusBtnLbl.dimensions = CGSize.make(
										mGetMoreMoneyBtn
												.getContentSize().width*0.85f,
										mGetMoreMoneyBtn
												.getContentSize().height/2);
						
						mGetMoreMoneyBtn.setLabel(mMoneyPlusBtnLbl,
								mMoneyPlusBtnLbl.getPosition(),
								mMoneyPlusBtnLbl.dimensions);
					}
				}
			}
			if (mAmountLblFont != null)
			{
				mAmountLbl = new CCLabel_iPhone(Integer
						.toString(mAmount), mAmountLblFont);
				mAmountLbl.setColor(ccColor3B.ccBLACK);
				mAmountLbl.setScale(1f);
				mAmountLbl.setAnchorPoint(0.5f, 0.5f);
				// The left edge sits at x=160 by the same half-width offset, and the label is
				// vertically centered on the item row 88 below the top.
				mAmountLbl.setPosition(160+mAmountLbl.getContentSize().width/2, mBGImage
						.getContentSize().height -88);
						
				mBGImage.addChild(mAmountLbl);
	
			}
	
			if (mTotalLblFont != null)
			{
				if (mGamePoint > 0)
				{
					mTotalLbl = new CCLabel_iPhone(Integer
							.toString(mAmount
									* mGamePoint), mAmountLblFont);
				}
				else
				{
					if (mMoney > 0)
					{
						mTotalLbl = new CCLabel_iPhone(Integer
								.toString(mAmount * mMoney),
								mAmountLblFont);
					}
				}
				if (mTotalLbl != null)
				{
					mTotalLbl.setColor(ccColor3B.ccBLACK);
					mTotalLbl.setScale(1f);
					mTotalLbl.setAnchorPoint(0.5f, 0.5f);
					// The left edge sits at x=350, on the same row as the quantity.
					mTotalLbl.setPosition(350+mTotalLbl.getContentSize().width/2, mBGImage
							.getContentSize().height -88);
					mBGImage.addChild(mTotalLbl);
				}
			
			}
		}
		
		// Runs after every element above exists and before the restyle below.
		checkEnoughMoney();
		// Squash the button vertically and stretch its label back so the text keeps its proportions
		if(mGetMoreMoneyBtn != null){
			mGetMoreMoneyBtn.setScaleY(mGetMoreMoneyBtn.getScaleY()/2);
		}
		if(mMoneyPlusBtnLbl != null){
			// These overrides come after setLabel, so they replace the earlier text, font size and
			// scale; the net vertical factor is button scaleY/2 × 2, e.g. 0.6 → 0.3 → 0.6,
			// matching the horizontal 0.6.
			mMoneyPlusBtnLbl.localize = true;
			mMoneyPlusBtnLbl.setScaleY(2.0f);
			mMoneyPlusBtnLbl.fontSize= 20;
			mMoneyPlusBtnLbl.setString("GET MORE COINS");
		}

	}
}
