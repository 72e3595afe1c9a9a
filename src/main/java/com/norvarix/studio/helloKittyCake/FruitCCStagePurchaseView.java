/*
 * Customizes the purchase dialog built by CCStagePurchaseView. onConfigureImagePaths picks the
 * images and the text formats, and setupBackgroundSprite centers the background and sizes the name
 * and description text boxes from its width. setupPositions scales every child node to the screen
 * height and places each element at an XIB-derived point. showView rescales all children, and
 * hideView disables the buttons, hides the node and the ad banner, then defers to the base. The
 * two setPurchaseViewTitle overloads fill in the item, adding a small point icon once or swapping
 * a food picture onto the thumbnail.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStagePurchaseView;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class FruitCCStagePurchaseView extends CCStagePurchaseView {

	protected DCSprite mFoodImage;
	protected String mFoodImageName;
	protected DCSprite mSmallPointIcon;
	
	/**
	 * Setup background sprite on the screen
	 */
	@Override
	protected void setupBackgroundSprite(){
		super.setupBackgroundSprite();
		mBGImage.setPosition(STAGESIZE.width/2,STAGESIZE.height/2);
		
		// These fonts come from onConfigureImagePaths; each box is half the background's scaled
		// width and 120 high, so a 400-wide background gives 200x120.
		mPurchaseItemDescFont.dimensions = CGSize.make(mBGImage.getScaledSize().width/2,120);
		mPurchaseItemDescFont.wordWrap = true;
		mPurchaseItemDescFont.alignmentY = CCLabel_iPhone.TextAlignmentY.TOP;
		
		mPurchaseItemNameFont.dimensions = CGSize.make(mBGImage.getScaledSize().width/2,120);
		mPurchaseItemNameFont.autoScale = true;
	}
	
	/**
	 * Setup all images that are used in purchase view
	 */
	@Override//update image & label
	protected void onConfigureImagePaths(){
		// super runs first so the assignments below replace the base's paths and fonts.
		super.onConfigureImagePaths();
		mBGImagePath = "Bace_01.png";
		
		mGamePointIconPath = "point_big.png";
		mGetGamePtButtonPath = "Btn_GetMorePoints.png";
		mMoneyIconPath = "money_big.png";
		mGetMoneyButtonPath = "Btn_GetMoreMoneys.png";
		mPurchaseOKButtonPath = "Btn_base_00.png";
		mPurchaseCancelButtonPath = "Btn_X.png";
		mGamePointBGPath = "p_buypoint.png";
		
		mPurchaseViewTitleFont = TextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE");
		mPurchaseItemNameFont = TextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_NAME");
		mPurchaseItemDescFont = TextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_DESC");
		mPurchaseItemCostFont = TextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_COST");
		mGamePointLabelFont = TextFormatManager.sharedManager().getTextFormat("IN_APP_PURCHASE_POINT_LABEL");
	}
	
	/**
	 * Setup all position on screen
	 */
	@Override
	public void setupPositions(){
		super.setupPositions();
		
		//scale all elements in this view to the screen height
		for(CCNode child : children_){
			// Every child node, background included, is scaled after the base has placed it; the
			// explicit positions below then override the base layout.
			GameUnit.scale(child,GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
		}
		
		//update label
		if(mGetGamePtBtnLabel != null){
			mGetGamePtBtnLabel.autoScale = true;
			mGetGamePtBtnLabel.wordWrap = false;
			// Only the width shrinks to 75%, so a 200-wide box becomes 150 while keeping its
			// height.
			mGetGamePtBtnLabel.dimensions = CGSize.make(0.75f*mGetGamePtBtnLabel.dimensions.width,mGetGamePtBtnLabel.dimensions.height);
			mGetGamePtBtnLabel.setString("GET POINTS");
			// x is 7/12 of the button's unscaled content width, so a 120-wide button gives 70; the
			// label's y is kept.
			mGetGamePtBtnLabel.setPosition(7.0f*mGetGamePtButton.getContentSize().width/12.0f,mGetGamePtBtnLabel.getPosition().y);
		}
		
		if(mGetMoneyBtnLabel != null){
			mGetMoneyBtnLabel.autoScale = true;
			mGetMoneyBtnLabel.wordWrap = false;
			mGetMoneyBtnLabel.dimensions = CGSize.make(0.75f*mGetMoneyBtnLabel.dimensions.width,mGetMoneyBtnLabel.dimensions.height);
			mGetMoneyBtnLabel.setString("GET MORE COINS");
			mGetMoneyBtnLabel.setPosition(7.0f*mGetMoneyButton.getContentSize().width/12.0f,mGetMoneyBtnLabel.getPosition().y);
		}
		
		//making some position fit xib
		if(mGamePointBG != null){
			mGamePointBG.setAnchorPoint(0.5f,0.5f);
			mGamePointBG.setPosition(posFromXIB(373,480-412));
		}
		
		if(mGetGamePtButton != null){
			mGetGamePtButton.setAnchorPoint(0.5f, 0.5f);
			// The points button and the money button use the same XIB point, (320, 270).
			mGetGamePtButton.setPosition(posFromXIB(320,480-210));
		}
		
		if(mGetMoneyButton != null){
			mGetMoneyButton.setAnchorPoint(0.5f, 0.5f);
			mGetMoneyButton.setPosition(posFromXIB(320,480-210));
		}
		
		if(mPurchaseOKButton != null){
			mPurchaseOKButton.setAnchorPoint(0.5f,0.5f);
			mPurchaseOKButton.setPosition(posFromXIB(132, 480-210));
		}
		
		if(mPurchaseItemThumbnail != null){
			mPurchaseItemThumbnail.setAnchorPoint(0.5f,0.5f);
			mPurchaseItemThumbnail.setPosition(posFromXIB(119,480-331));
		}
		
		if(mGamePointIcon != null){
			mGamePointIcon.setAnchorPoint(0.5f, 0.5f);
			mGamePointIcon.setPosition(posFromXIB(220,480-360));
		}
		
		if(mMoneyIcon != null){
			mMoneyIcon.setAnchorPoint(0, 0.5f);
			mMoneyIcon.setPosition(posFromXIB(183,480-360));
		}
		
		if(mPurchaseItemCost != null){
			mPurchaseItemCost.setAnchorPoint(0, 0.5f);
			mPurchaseItemCost.setPosition(posFromXIB(250,480-358));
		}
		
		if(mPurchaseItemName != null){
			mPurchaseItemName.setAnchorPoint(0,0.5f);
			mPurchaseItemName.setPosition(posFromXIB(194,480-326));
		}
		
		if(mPurchaseItemDesc != null){
			mPurchaseItemDesc.setAnchorPoint(0, 1.0f);
			// The anchor (0, 1) pins the top-left corner, so wrapped text grows downward from this
			// point.
			mPurchaseItemDesc.setPosition(posFromXIB(194,480-310));
		}
		
		if(mPurchaseCancelButton != null){
			mPurchaseCancelButton.setAnchorPoint(1.0f,1.0f);
			// The anchor (1, 1) puts the button's top-right corner on the background's top-right
			// corner: center plus half the scaled size. For example, center (240,160), size
			// 400x300 and scale 1 give (440,310).
			mPurchaseCancelButton.setPosition(mBGImage.getPosition().x+mBGImage.getContentSize().width*mBGImage.getScaleX()/2,mBGImage.getPosition().y+mBGImage.getContentSize().height*mBGImage.getScaleY()/2);
		}
	}
	
	//scale all elements in this view with the value 'scale'
	public void setViewScale(float scale){
		for(CCNode child : children_){
			// setScale sets an absolute value, so it replaces the screen-height scaling applied in
			// setupPositions rather than multiplying it.
			child.setScale(scale);
		}
	}
	
	/**
	 * Show purchase view on the screen
	 */
	@Override
	public void showView(){
		super.showView();
		
		// Scaling runs after super.showView, so it applies to the nodes present once the base has
		// shown the view.
		setViewScale(GameUnit.getImageScale().height);
	}
	
	/**
	 * Hide purchase view on the screen
	 */
	@Override
	public void hideView(){
		// The buttons are disabled before the view is hidden, so none of them reacts while it is
		// invisible.
		if(mPurchaseOKButton != null){
			mPurchaseOKButton.setUserInteractionEnabled(false);
		}
		
		if(mPurchaseCancelButton != null){
			mPurchaseCancelButton.setUserInteractionEnabled(false);
		}
		
		if(mGetGamePtButton != null){
			mGetGamePtButton.setUserInteractionEnabled(false);
		}
		
		if(mGetMoneyButton != null){
			mGetMoneyButton.setUserInteractionEnabled(false);
		}
		
		this.setVisible(false);
		
		((RootActivity) NSObject.sharedActivity).hideAdBanner();
		
		super.hideView();
	}
	/**
	 * Setup background sprite & label for purchase view
	 */
	@Override
	public void setPurchaseViewTitle(String title, String imageName, String purchaseItemName, String desc, int coinPrice, int pointPrice){
		super.setPurchaseViewTitle(title, imageName, purchaseItemName, desc, coinPrice, pointPrice);
		
		// The first call adds the icon sprite; later calls keep that one.
		if(mGamePointBG != null && GameUnit.isUsingHD() && mSmallPointIcon == null){
			DCSprite ic_Point = new DCSprite("point_small.png");
			ic_Point.setPosition(posFromXIB(320, 66));
			addChild(ic_Point, 10);
			mSmallPointIcon = ic_Point;
		}
	}
	
	/**
	 * Set Purchase View Title with the picture of cake
	 */
	public void setPurchaseViewTitle(String title,String foodImageName,String imageName,String purchaseItemName, String desc, int coinPrice, int pointPrice){
		// This calls the base's six-argument version directly, not the override above, so it never
		// adds the small point icon.
		super.setPurchaseViewTitle(title, imageName, purchaseItemName, desc, coinPrice, pointPrice);
				
		// An earlier item's picture is taken off first; a null name then skips the picture.
		// mPurchaseItemThumbnail must exist.
		if(mFoodImage != null){
			mFoodImage.removeFromParentAndCleanup(true);
			mFoodImage = null;
		}
		if(foodImageName != null){
			mFoodImage = new DCSprite(foodImageName);
			// With anchor y at 0.7 and the position at the thumbnail's top-center, the point 70%
			// up the picture sits on the thumbnail's top edge.
			mFoodImage.setAnchorPoint(0.5f,0.7f);
			mFoodImage.setScale(1.0f);
			willScaleToScreenSize(mFoodImage, false);
			mFoodImage.setPosition(mPurchaseItemThumbnail.getContentSize().width/2,mPurchaseItemThumbnail.getContentSize().height);
			// The picture becomes a child of the thumbnail at z 9, so it moves with the thumbnail
			// and is removed on the next call.
			mPurchaseItemThumbnail.addChild(mFoodImage,9);
		}
	}
}
