/*
 * Builds the pause overlay on top of CCStagePauseView: onConfigureImagePaths supplies the
 * background, button images and label fonts, which the base class's setup steps then use, and the
 * other overrides position and label what the base creates. showView scales the background by the
 * image-scale height before the base shows the view. That relies on setupBackgroundSprite having
 * already created mBGImage.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStagePauseView;

public class FruitCCStagePauseView extends CCStagePauseView{

	@Override
	protected void onConfigureImagePaths(){
		mBGImagePath = GameUnit.isUsingHD()?"Bace_01.png":"Base_Pause.png";
		mResumeButtonPath = "Btn_base_01.png";
		mQuitButtonPath = "Btn_base_01.png";
		
		mResumeLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
		mQuitLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
		mPauseMenuLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE");
	}
	
	/**
	 * Setup Background sprite on the screen
	 */
	@Override
	protected void setupBackgroundSprite(){
		if(mBGImagePath != null){
			mBGImage = new DCSprite(mBGImagePath);
			mBGImage.setAnchorPoint(0.5f, 0.5f);
			// The anchor is (0.5, 0.5), so the sprite's center sits at the stage center.
			mBGImage.setPosition(STAGESIZE.width/2, STAGESIZE.height/2);
			addChild(mBGImage,1);
		}
	}
	
	/*
	 * Setup pause button on the screen
	 */
	@Override
	protected void setupButtons(){
		// The base creates the buttons first; only then can they be repositioned here.
		super.setupButtons();
		
		// x follows the background's center, and only y comes from the XIB point; 480 minus the
		// top-down XIB y flips it, so 480-266 gives 214.
		if(mQuitButton != null)
			mQuitButton.setPosition(mBGImage.getPosition().x,posFromXIB(218,480-266).y);
		
		if(mResumeButton != null)
			mResumeButton.setPosition(mBGImage.getPosition().x,posFromXIB(218,480-332).y);
	}
	
	/**
	 * Setup Label on the screen
	 */
	@Override//update label
	protected void setupInfoLabels(){
		super.setupInfoLabels();
		// Non-HD places the title at XIB y 400-320=80, and HD at 400-360=40.
		if(GameUnit.isUsingHD()==false)
    	{
			mPauseMenuLabel.setPosition(posFromXIB(240, 400-320));
    	} else {
    		mPauseMenuLabel.setPosition(posFromXIB(240,400-360));
    	}
		mPauseMenuLabel.setString("PAUSE");
		
		if(mQuitLabel != null) mQuitLabel.setString("QUIT");
		if(mResumeLabel != null) mResumeLabel.setString("RESUME");
	}
	
	/**
	 * Show the pause view on the screen
	 */
	@Override
	public void showView(){
		// The scale is set before super.showView so the background is already sized when the view
		// appears.
		mBGImage.setScale(GameUnit.getImageScale().height);

		super.showView();
	}
	
}
