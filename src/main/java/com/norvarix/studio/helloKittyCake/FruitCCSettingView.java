/*
 * Skins the shared settings panel with its own images, on/off captions and HD font size, then
 * builds captions inside the sound and music buttons, adds an "OPTIONS" title, and labels the
 * language and HD buttons when they exist. setPosition centres the background and places each
 * button at a fixed design coordinate converted by posFromXIB, using a four-slot stack when a
 * language button is present and two slots otherwise. showView fits the background to the screen
 * and copies that scale onto every child before the base class shows the panel, so the whole panel
 * scales as one.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.setting.CCSettingView;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FruitCCSettingView extends CCSettingView{
	
	@Override
	protected void onConfigureImagePaths(){		
        settingBgPath = "Base_Options.png";
        
        soundButtonOnPath = "Btn_sound_ON.png";
        musicButtonOnPath = "Btn_music_ON.png";
        soundButtonOffPath = "Btn_sound_OFF.png";
        musicButtonOffPath = "Btn_music_OFF.png";
        closeButtonPath = "Btn_X.png";
        CSButtonPath = "Btn_Info.png";
        languageSettingButtonPath = "btn_language_on.png";
        
        // HD Button
        HDButtonPath = "btn_HD.png";
        
        soundOn = "SOUND ON";
        soundOff = "SOUND OFF";
        musicOn = "MUSIC ON";
        musicOff = "MUSIC OFF";
        
        // Only HD mode overrides fontSize; in SD the inherited value stays.
        if(GameUnit.isUsingHD()){
        	fontSize = 26;
        }

	}
	
	@Override
	protected void setupInfoLabels(){
    	// The caption reflects bSfxEnable at setup time and uses the strings assigned in
    	// onConfigureImagePaths, so that method must run first.
    	soundLabel = CCLabel_iPhone.makeLabel(
        		bSfxEnable ? soundOn : soundOff,
        		CGSize.zero(),
        		CCLabel.TextAlignment.CENTER, 
        		"DEFAULT_FONT", 
        		fontSize);
    	
		// The position is in the button's own space, so half its content size centres the caption,
		// e.g. a 120x40 button gives (60,20); z order 1 draws it above the button image.
		soundLabel.setPosition(CGPoint.make(
				soundButton.getContentSize().width / 2,    	
				soundButton.getContentSize().height / 2));
    	soundButton.addChild(soundLabel, 1);
    	
    	musicLabel = CCLabel_iPhone.makeLabel(
        		bBgmEnable ? musicOn : musicOff,
        		CGSize.zero(),
        		CCLabel.TextAlignment.CENTER, 
        		"DEFAULT_FONT", 
        		fontSize);
    	
    	musicLabel.setPosition(CGPoint.make(
    			musicButton.getContentSize().width / 2,
    			musicButton.getContentSize().height / 2));
    	musicButton.addChild(musicLabel, 1);      
    
    	mTitle = CCLabel_iPhone.makeLabel("OPTIONS", FruitTextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE"));		
		mTitle.setScale(PIXELSCALE);
		addChild(mTitle, 4);
		
		if(languageSettingButton != null){
	    	languageSettingLabel = CCLabel_iPhone.makeLabel(
	        		"Languages",
	        		CGSize.zero(),
	        		CCLabel.TextAlignment.CENTER, 
	        		"DEFAULT_FONT", 
	        		fontSize);
	    	
			languageSettingButton.setLabel(languageSettingLabel, CGPoint.make(languageSettingButton.getContentSize().width / 2, languageSettingButton.getContentSize().height / 2));
		}
		
		// HD Button Label
		if(HDButton != null) {
			// The text names the mode the player would switch to, so while HD is in use it reads
			// "Switch to SD".
			HDButtonLabel = CCLabel_iPhone.makeLabel("Switch to " + (GameUnit.isUsingHD() ? "SD" : "HD"),CGSize.zero(),CCLabel.TextAlignment.CENTER, "DEFAULT_FONT", fontSize);
			HDButton.setLabel(HDButtonLabel, CGPoint.make(HDButton.getContentSize().width / 2, HDButton.getContentSize().height / 2));
		} 
	}
	  
	@Override
	public void setPosition(){	
		if(settingBg != null){
			settingBg.setAnchorPoint(0.5f, 0.5f);
			settingBg.setPosition(
					STAGESIZE.width / 2,
					STAGESIZE.height / 2
					);
		}
		
		// With no language button only sound and music are placed. With one, four slots sit 50
		// design units apart, from music at 126 to HD at 276. The HD button is placed only in that
		// branch.
		if(languageSettingButton == null){
			
	        CGPoint p;
	        
	        if(soundButton != null){
		        p = posFromXIB(240,210);
		        soundButton.setPosition(p);
	        }
	        if(musicButton != null){
		        p = posFromXIB(240,143);
		        musicButton.setPosition(p);
	        }
		}else{
	        CGPoint p;
	        
	        if(musicButton != null){
		        p = posFromXIB(240, 126);
		        musicButton.setPosition(p);
	        }
	        if(soundButton != null){
		        p = posFromXIB(240,176);
		        soundButton.setPosition(p);
	        }
	        if(languageSettingButton != null){
	        	languageSettingButton.setAnchorPoint(0.5f, 0.5f);
				p = posFromXIB(240, 226);
	        	languageSettingButton.setPosition(p);
	        }
	        // HD button
	        if(HDButton != null){
	        	HDButton.setAnchorPoint(0.5f, 0.5f);
				p = posFromXIB(240, 276);
	        	HDButton.setPosition(p);
	        }
		}

        if(closeButton != null){
            closeButton.setAnchorPoint(0.5f,0.5f);      	
        	CGPoint p = posFromXIB(400,50);
        	closeButton.setPosition(p);
        }  
        
        if(mTitle != null){
        	CGPoint p = posFromXIB(240, 50);
        	mTitle.setPosition(p);        	
        }
        
        if(CSButton != null){
            // A right-edge anchor makes design x 408 mark the button's right edge rather than its
            // centre.
            CSButton.setAnchorPoint(1f, .5f);       	
        	CGPoint p = posFromXIB(408, 230);
        	CSButton.setPosition(p);
        }
	}
	
	/**
	 * Applies one scale to each direct child; labels added inside buttons scale along with their
	 * parent button.
	 */
	public void setViewScale(float scale) {
		for (CCNode n : children_)
			n.setScale(scale);	
	}
	
	
	@Override
	public void showView(){
    	// GameUnit.scale must set settingBg's scale before it is read here; the loop then gives
    	// settingBg the same value it already has.
    	GameUnit.scale(settingBg, GameUnit.ScaleType.FIT_INSIDE_FULL_SCREEN);
    	setViewScale(settingBg.getScale()); 
    	
		super.showView();    	
	}	
		
}
