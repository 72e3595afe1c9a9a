/*
 * Customises the stage's top menu bar: it picks image and font assets, lays out time, day, money,
 * level and score readouts along the bar, pins the ready button to the top-right and the pause
 * button to the top-left, and opens a report view on request. The report view is built inside a
 * Runnable posted to the stage controller; it pauses the stage and receives today's figures plus
 * the next level-up thresholds. setExpDisplay turns experience into a progress fraction since the
 * previous level-up for an optional indicator sprite. A flag records whether a touch began on the
 * visible ready button; it is cleared when pause is disabled and read through
 * isReadyButtonContainTouch.
 */
package com.norvarix.studio.helloKittyCake;

import android.util.Log;
import android.view.MotionEvent;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.prettytemplate.PrettyCCStageMenuBar;
import com.velvovan.sound.SoundEngine;
import com.velvovan.text.TextFormat;
import com.velvovan.utilities.Utilities;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FruitCCStageMenuBar extends PrettyCCStageMenuBar{
	protected float mSmallCharMapScale;
	/**
	 * Labels are scaled to the image width scale times this factor, e.g. 0.5 in SD with image
	 * scale 2 gives 1.0; HD uses 1.3.
	 */
	protected float mCharMapScale;	
	/**
	 * Optional progress sprite whose X scale tracks level progress in setExpDisplay; all uses
	 * check it for null.
	 */
	protected DCSprite mLevelIndicator;
	protected String mLevelIndicatorPath;
	protected TextFormat mLevelLblFont;
	/**
	 * Set by a touch that begins on the ready button and cleared only by setPauseEnable(false).
	 */
	protected boolean isReadyTouched = false;

	@Override
	protected void onConfigureImagePaths(){    	
    	// The base defaults are assigned first, so every assignment below overrides them.
    	super.onConfigureImagePaths();
    	
    	//set menu bar image
    	mBGImagePath = "Top_06.png";
		mPauseButtonPath = "Btn_pause.png";

		mReportButtonPath = "Top_05.png";
				
		mTimeIconPath = "Top_01.png";
		mDayIconPath = "Top_02.png";
		mScoreIconPath = "Top_04.png";
		mMoneyIconPath = "Top_03.png";
		
		mBackButtonPath = "Btn_return.png";
		
		mReadyButtonPath = "Btn_ready.png";

		mLevelIndicatorPath = null;
		    	
    	mLevelLblFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BAR_FONT_LV");		
		mSmallCharFont = FruitTextFormatManager.sharedManager().getTextFormat("MENU_BAR_FONT");
		mReadyBtnLblFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
    	 
    	if(GameUnit.isUsingHD())	{
    		mCharMapScale = 1.3f;
    		mSmallCharMapScale = 1.3f;
    	
    	} else{
    		mCharMapScale = 0.5f;
    		mSmallCharMapScale = 0.4f;
    	}
    		
    	mDebugBtnPath = "Btn_ready.png";
    	mDebugBtnCharPath = "arial16.fnt";
	}
	
    @Override
	protected void setupDebugButtonsPositions(){
    	// Each existing debug button is halved in size before the base class positions it.
    	if(iDebugLvUpBtn != null)
    		iDebugLvUpBtn.setScale(.5f);
    	if(iDebugAddGamePtBtn != null)
    		iDebugAddGamePtBtn.setScale(.5f);
    	if(iDebugAddMoneyBtn != null)
    		iDebugAddMoneyBtn.setScale(.5f);
    	if(iDebugAddScoreExpBtn != null)
    		iDebugAddScoreExpBtn.setScale(.5f);
    	if(iDebugAutoPlayBtn != null)
    		iDebugAutoPlayBtn.setScale(.5f);
    	if(iDebugSpeedBtn != null)
    		iDebugSpeedBtn.setScale(.5f);
    	if(iDebugShowAndHideBtn != null)
    		iDebugShowAndHideBtn.setScale(.5f);
    	super.setupDebugButtonsPositions();
    }
    
	@Override
	public void backOnClick() {
		// The click sound plays before the base class handles the back action.
		SoundEngine.sharedManager().playSoundEffect("click.wav");
		
		super.backOnClick();
	}
	
    @Override
    public void reportOnClick(){  
		Log.d("CCStageMenuBar", "reportOnClick");
		
		if (stageViewController != null)
			stageViewController.post(new Runnable() {
				@Override
				public void run() {	
					// Any earlier report view is removed before a new one is created.
					if (reportView != null)
						reportView.removeView();
					stageViewController.mStage.mBPause = true;
					reportView = new FruitCCStageReportView();
					reportView.setStageViewController(stageViewController);
					
					reportView.isAfterDayEnd(false);

					boolean noMoreLv;
					// Both thresholds zero means no further level, so -1 is passed for both; e.g.
					// money 0 and score 500 leaves noMoreLv false and passes 0 and 500.
					if(stageViewController.mStage.getLevelUpMoney() != 0 || stageViewController.mStage.getLevelUpScore() != 0 )
						noMoreLv = false;
					else
						noMoreLv = true;
					
					reportView.setReportAttributesValues(
							false,
							stageViewController.mStage.mLevel, 
							stageViewController.mStage.todayMoney, 
							stageViewController.mStage.todayScore, 
							stageViewController.mStage.todayPerfectFacilityUser + stageViewController.mStage.todayNormalFacilityUser,
							stageViewController.mStage.todayWastedFacilityUser,
							noMoreLv ? -1 : stageViewController.mStage.getLevelUpMoney(),
							noMoreLv ? -1 : stageViewController.mStage.getLevelUpScore());
					reportView.showView();
				}
			});
    }
    
    @Override
    protected void setupButtons(){
    	// The base class creates the buttons first; the code below only adjusts them.
    	super.setupButtons();
    	

        CGSize stageSize = GameUnit.getDeviceScreenSize();
        
        if(mReadyButton != null){      	
        	// setup label
        	if(mReadyButtonLabel2 != null){
        		mReadyButtonLabel2.autoScale = true;
        		// The label box is 85% by 80% of the button, e.g. a 200x80 button gives 170x64,
        		// and autoScale shrinks the text to fit it.
        		mReadyButtonLabel2.dimensions = CGSize.make(mReadyButton.getContentSize().width * 0.85f,mReadyButton.getContentSize().height * 0.8f);
        		mReadyButtonLabel2.setString("READY");
        		mReadyButtonLabel2.setScale(1f);
        	}

			// setup button
        	mReadyButton.getParent().reorderChild(mReadyButton, 20);
        	// A top-right anchor placed at the screen's width and height puts the button flush in
        	// the top-right corner.
        	mReadyButton.setAnchorPoint(1, 1);
        	mReadyButton.setPosition(stageSize.width, stageSize.height);

        }
        
        if(mPauseButton != null){
        	mPauseButton.setAnchorPoint(0, 1);
        	// Scaling relative to the current value keeps any scale the base class set and shrinks
        	// it by 10%.
        	mPauseButton.setScaleX(mPauseButton.getScaleX() * 0.9f);
        	mPauseButton.setScaleY(mPauseButton.getScaleY() * 0.9f);
        	
        	mPauseButton.setPosition(0, stageSize.height);
        }
        
        if(mBackButton != null){
        	mBackButton.setScaleX(mBackButton.getScaleX() * 0.9f);
        	mBackButton.setScaleY(mBackButton.getScaleY() * 0.9f);
        	
        }
    }

    @Override
    protected void setupInfoLabels(){
       	CGSize stageSize = GameUnit.getDeviceScreenSize();
    	
    	String charmapPath = "arial14purple.fnt";
    	Log.i("CCStageMenuBar", "charmap:" + charmapPath);
    	
    	if(mTimeIconPath != null){    		
        	mTimeIcon = new DCSprite(mTimeIconPath);    		    		
    		addChild(mTimeIcon, 4);
    		mTimeIcon.setAnchorPoint(.5f, .5f);
    		// The y sits one third of the bar's scaled height below the screen top. The day,
    		// money, score and level items all reuse this y, so the time icon must be created
    		// before them.
    		if(!GameUnit.isUsingHD())
    			mTimeIcon.setPosition(posFromXIB(62, 30).x, GameUnit.getDeviceScreenSize().height - mBGImage.getContentSize().height * mBGImage.getScaleY() / 3);
    		else
    			mTimeIcon.setPosition(posFromXIB(114, 25).x, GameUnit.getDeviceScreenSize().height - mBGImage.getContentSize().height * mBGImage.getScaleY() / 3);
    		
    		
    		if(mSmallCharFont != null){
    			mTimeLabel = CCLabel_iPhone.makeLabel(
    					"Closed",  
    					mSmallCharFont.dimensions,
    					mSmallCharFont.alignment,
    					mSmallCharFont.fontFile,
    					mSmallCharFont.fontSize,
    					mSmallCharFont.color);
    	        	mTimeLabel.setScale(GameUnit.getImageScale().width * mCharMapScale);
    	    		addChild(mTimeLabel, 5);    	        
    	    		mTimeLabel.setAnchorPoint(0.5f, 0.5f);
    	    		
    	    		mTimeLabel.localize = false;
    	    		mTimeLabel.setString("Closed");
    	    		
    	    		// The label's x is the icon's centre plus its full scaled width plus a gap (5
    	    		// in SD, 20 in HD, times the image scale), e.g. icon x 100, width 30, scales 1
    	    		// gives 135 in SD.
    	    		if(!GameUnit.isUsingHD())
        	    		mTimeLabel.setPosition(
        	    			mTimeIcon.getPosition().x + mTimeIcon.getContentSize().width * mTimeIcon.getScaleX() + 5*GameUnit.getImageScale().width, 
        	    			mTimeIcon.getPosition().y);
    	    		else
    	    			mTimeLabel.setPosition(
            	    			mTimeIcon.getPosition().x + mTimeIcon.getContentSize().width * mTimeIcon.getScaleX() + 20*GameUnit.getImageScale().width, 
            	    			mTimeIcon.getPosition().y);
        			
        	}        	    		
    		
    	}

    	if(mDayIconPath != null){
        	mDayIcon = new DCSprite(mDayIconPath);    		    		
    		addChild(mDayIcon, 6);    		
    		mDayIcon.setAnchorPoint(.5f, .5f);
    		if(!GameUnit.isUsingHD())
    			mDayIcon.setPosition(posFromXIB(148, 30).x, mTimeIcon.getPosition().y);
    		else
    			mDayIcon.setPosition(posFromXIB(276, 25).x, mTimeIcon.getPosition().y);
    		
    		if(mSmallCharFont != null){
    			mDayLabel = CCLabel_iPhone.makeLabel(
    					"0000",  
    					mSmallCharFont.dimensions,
    					mSmallCharFont.alignment,
    					mSmallCharFont.fontFile,
    					mSmallCharFont.fontSize,
    					mSmallCharFont.color);
    	        	mDayLabel.setScale(GameUnit.getImageScale().width * mCharMapScale);
    				addChild(mDayLabel, 7);    	        
    				// A left anchor makes the digits start just past the icon's right edge (half
    				// its scaled width) plus the gap, growing rightwards.
    				mDayLabel.setAnchorPoint(0.0f, 0.5f);
    	    		
    				mDayLabel.localize = false;

    	    		if(!GameUnit.isUsingHD())
        	    		mDayLabel.setPosition(
        	    			mDayIcon.getPosition().x + (mDayIcon.getContentSize().width * mDayIcon.getScaleX() / 2) + 10*GameUnit.getImageScale().width, 
        	    			mDayIcon.getPosition().y);
    	    		else
    	    			mDayLabel.setPosition(
            	    			mDayIcon.getPosition().x + (mDayIcon.getContentSize().width * mDayIcon.getScaleX() / 2) + 20*GameUnit.getImageScale().width, 
            	    			mDayIcon.getPosition().y);
        			
        	}        	    		
    		
    	}
    	
    	if(mMoneyIconPath != null){
        	mMoneyIcon = new DCSprite(mMoneyIconPath);    		    		
    		addChild(mMoneyIcon, 11);

    		mMoneyIcon.setAnchorPoint(.5f, .5f);
    		if(!GameUnit.isUsingHD())
    			mMoneyIcon.setPosition(posFromXIB(300, 34).x, mTimeIcon.getPosition().y);
    		else
    			mMoneyIcon.setPosition(posFromXIB(640, 25).x, mTimeIcon.getPosition().y);
    		    		

    		if(mSmallCharFont != null){
    			mMoneyLabel = CCLabel_iPhone.makeLabel(
    					"0000000",  
    					mSmallCharFont.dimensions,
    					mSmallCharFont.alignment,
    					mSmallCharFont.fontFile,
    					mSmallCharFont.fontSize,
    					mSmallCharFont.color);
    	        	mMoneyLabel.setScale(GameUnit.getImageScale().width * mCharMapScale);
    	    		addChild(mMoneyLabel, 12);    	        
    	    		mMoneyLabel.setAnchorPoint(0.0f, 0.5f);
    	    		
    	    		mMoneyLabel.localize = false;
        			mMoneyLabel.alignment = CCLabel.TextAlignment.LEFT;
    	    		// The label starts 1.5 scaled icon widths right of the money icon's centre.
    	    		mMoneyLabel.setPosition(
    	    			mMoneyIcon.getPosition().x + (mMoneyIcon.getContentSize().width * mMoneyIcon.getScaleX() * 1.5f), 
    	    			mMoneyIcon.getPosition().y);
        			
        	}
    	}

        if(mLevelLblFont != null){
        	mLevelLabel = CCLabel_iPhone.makeLabel(
        			"00",
        			mLevelLblFont.dimensions, 
        			mLevelLblFont.alignment, 
        			mLevelLblFont.fontFile, 
        			mLevelLblFont.fontSize,
					mLevelLblFont.color);
        	mLevelLabel.setScale(GameUnit.getImageScale().width * mCharMapScale);
        	addChild(mLevelLabel, 11);    	        

        	mLevelLabel.setAnchorPoint(0.5f, 0.5f);
        	mLevelLabel.localize = false;
			// The level label is centred horizontally on the screen, at the icons' height.
			mLevelLabel.setPosition(stageSize.width/2, 
					mTimeIcon.getPosition().y);
        }
                
    	if(mScoreIconPath != null){
        	mScoreIcon = new DCSprite(mScoreIconPath);    		    		
    		addChild(mScoreIcon, 12);
    		
    		mScoreIcon.setAnchorPoint(.5f, .5f);
    		if(!GameUnit.isUsingHD())
    			mScoreIcon.setPosition(posFromXIB(369, 34).x, mTimeIcon.getPosition().y);
    		else
    			mScoreIcon.setPosition(posFromXIB(788, 25).x, mTimeIcon.getPosition().y);
    		    		

    		if(mSmallCharFont != null){
    			// This sets RIGHT alignment on the shared small-font format itself, so it persists
    			// for any later label made from that format, not only mExpLabel.
    			mSmallCharFont.alignment = CCLabel.TextAlignment.RIGHT;
    			mExpLabel = CCLabel_iPhone.makeLabel(
    					"0000000",  
    					mSmallCharFont.dimensions,
    					mSmallCharFont.alignment,
    					mSmallCharFont.fontFile,
    					mSmallCharFont.fontSize,
    					mSmallCharFont.color);
    	        	mExpLabel.setScale(GameUnit.getImageScale().width * mCharMapScale);
    	    		addChild(mExpLabel, 12);    	        
    	    		mExpLabel.setAnchorPoint(0.5f, 0.5f);
    	    		
    	    		mExpLabel.localize = false;
    	    		mExpLabel.setPosition(
    	    			mScoreIcon.getPosition().x + (mScoreIcon.getContentSize().width * mScoreIcon.getScaleX() * 1.5f), 
    	    			mScoreIcon.getPosition().y);
        			
        	}
    	}
    	
    	if(mReadyButtonLabel != null){
    		// The first ready label is blanked; the second carries "READY" and may shrink to font
    		// size 1 to fit.
    		mReadyButtonLabel.setString("");
    	}
    	if(mReadyButtonLabel2 != null){
    		mReadyButtonLabel2.minFontSize = 1;
    		mReadyButtonLabel2.autoScale = true;
    		mReadyButtonLabel2.setString("READY");
    	}
    	
    	// These lines dereference the money, time, day and score items without null checks, so all
    	// four icon paths and mSmallCharFont must be set, as onConfigureImagePaths does.
    	mMoneyLabel.autoScale = true;
    	// The money label's width is 68% of the gap between the money and score icons, e.g. icons
    	// at 640 and 788 give 0.68 × 148 ≈ 100.6.
    	mMoneyLabel.dimensions = CGSize.make(0.68f * (mScoreIcon.getPosition().x - mMoneyIcon.getPosition().x), mMoneyLabel.dimensions.height);
    	mTimeLabel.localize = false;
    	// The time label spans 65% of the time-to-day icon gap and 85% of the bar's scaled height.
    	mTimeLabel.dimensions = CGSize.make((0.65f) * (mDayIcon.getPosition().x - mTimeIcon.getPosition().x), (mBGImage.getContentSize().height * mBGImage.getScaleY()) * 0.85f);
    }
    
    @Override
    public void setExpDisplay(final String expStr){    	    	
    	if(mExpLabel != null)
			mExpLabel.setString(expStr);
     	
		// Progress is measured from the previous level-up threshold and needs the stage to be a
		// FruitPrettyStage for the cast. E.g. mExp 150, previous 100, next 300 gives 50 / 200 =
		// 0.25, clamped to 0..1 before scaling.
		float exp = stageViewController.mStage.mExp - ((FruitPrettyStage)stageViewController.mStage).getPreviousLevelupExp();
    	float levelUpExp = stageViewController.mStage.getLevelUpExp() - ((FruitPrettyStage)stageViewController.mStage).getPreviousLevelupExp();
		
    	if(mLevelIndicator != null)
        	mLevelIndicator.setScaleX(GameUnit.getImageScale().width * Math.max(0.0f, Math.min(1.0f, exp / levelUpExp)));
		
    }   
    
    @Override
    public void setPauseEnable(boolean bSet){
    	// Disabling pause clears the ready-touch flag so an earlier touch is not reported later.
    	if(bSet == false)
    		isReadyTouched = false;
    	super.setPauseEnable(bSet);
    }
    // XIB position
	@Override
	public CGPoint posFromXIB(float x, float y){
		
		// On iPad the x is scaled by the image width scale and the y comes from GameUnit's own
		// conversion.
		if(Utilities.isiPad()){
			//scale rate x and y should be equal
			return CGPoint.make(x*GameUnit.getImageScale().width, GameUnit.posFromXIB(x, y).y);
		}else{
			float XIBWidth =  Utilities.isiPad()?1024:GameUnit.XIB_WIDTH;
			float XIBHeight = Utilities.isiPad()?768:GameUnit.XIB_HEIGHT;
			float posX;
			float posY;
			
			// A screen narrower than the design aspect scales by the width factor and centres
			// horizontally: posX = (screenW − s × designW) / 2 + s × x, and y is measured down
			// from the top. E.g. screen width 1000, design width 480 and s 2 give an offset of 20,
			// so x 100 maps to 220.
			if(GameUnit.getDeviceScreenSize().width / GameUnit.getDeviceScreenSize().height < XIBWidth / XIBHeight){
				//scale rate x and y should be equal
				posX = (GameUnit.getDeviceScreenSize().width - GameUnit.getImageScale().width * XIBWidth) / 2 +GameUnit.getImageScale().width * x;
				posY = GameUnit.getDeviceScreenSize().height - GameUnit.getImageScale().height * y;			
			}else{
				//scale rate x and y should be equal
				posX = (GameUnit.getDeviceScreenSize().width - GameUnit.getImageScale().height * XIBWidth) / 2 +GameUnit.getImageScale().height * x;
				posY = GameUnit.getDeviceScreenSize().height - GameUnit.getImageScale().height * y;
			}
			return  CGPoint.ccp(posX, posY);
		}
	}
	
	public boolean isReadyButtonContainTouch(){
		return isReadyTouched;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The flag is set only when the ready button exists, contains the touch and is visible;
		// the base handler always runs afterwards.
		if( mReadyButton != null && mReadyButton.containsTouch(event) && mReadyButton.getVisible()){
			isReadyTouched = true;
		}
		return super.ccTouchesBegan(event);
	}
}
