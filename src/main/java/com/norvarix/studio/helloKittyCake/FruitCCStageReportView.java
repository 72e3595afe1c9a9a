/*
 * Builds the end-of-day report screen on top of CCStageReportView. onConfigureImagePaths fills in
 * asset names and text formats, and the setup methods then read them. A null path or font skips
 * its element. setupInfoLabels reads mBGImage, so setupBackgroundSprite must have built it first.
 * When a controller is attached, setStageViewController picks the character's face, may add an
 * animated level-up badge, and pushes the stored stage values into the labels. A tap on the
 * visible background calls OKOnClick.
 */
package com.norvarix.studio.helloKittyCake;

import android.util.Log;
import android.view.MotionEvent;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStageReportView;
import com.velvovan.dcgt.stage.StageViewController;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.Iterator;

public class FruitCCStageReportView extends CCStageReportView {
	
	/**
	 * Asset names set in onConfigureImagePaths; a null value stops the matching sprite from being
	 * created.
	 */
	protected String mCubyGoodImagePath;
	protected String mCubyNomalImagePath;
	protected String mCubyBadImagePath;
	protected String mLvUpImagePath;
	protected String mInfoBgPath;
	
	protected String mMoneyIconPath;
	protected String mEXPIconPath;
	protected String mHappyIconPath;
	protected String mSadIconPath;
	protected String mNextLvReqIconPath;
	
	
	/**
	 * Created with the normal texture in setupInfoLabels and retextured in setStageViewController,
	 * so it must exist before a non-null controller is set.
	 */
	protected DCSprite mCubyImage;
	/**
	 * Only created when the report shows a level-up.
	 */
	protected DCSprite mLvUpImage;
	
	/**
	 * All five panels share mInfoBgPath and are built together only when it is non-null.
	 */
	protected DCSprite mMoneyBgIcon;
	protected DCSprite mEXPBgIcon;
	protected DCSprite mHappyBgIcon;
	protected DCSprite mSadBgIcon;
	protected DCSprite mNextLvReqBgIcon;
	
	protected DCSprite mMoneyIcon;
	protected DCSprite mEXPIcon;
	protected DCSprite mHappyIcon;
	protected DCSprite mSadIcon;
	protected DCSprite mNextLvReqIcon;
	
	
	@Override
	protected void onConfigureImagePaths(){
		mBGImagePath="Bace_01.png";
		
		// Font formats are looked up by key from the shared manager; a null format skips its
		// label.
		mTodaysReportLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("PURCHASE_ITEM_TITLE");
		mNextLvReqLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_NEXTLV");
		mTodayMoneyLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mTodayScoreLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mTodayHappyCusLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		mTodaySadCusLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		// Left null, so setupInfoLabels builds no next-level money label.
		mNextLvMoneyLabelFont =null;
		mNextLvScoreLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_INFO");
		
		
		// With no OK button path, no button is built, and closing the report relies on tapping the
		// background in ccTouchesBegan.
		mOKButtonPath = null;
		
		mMoneyIconPath="money_small.png";
		mEXPIconPath="icon_exp.png";
		mHappyIconPath="icon_happy.png";
		mSadIconPath="icon_unhappy.png";
		mLvUpImagePath="icon_LvUP.png";
		mInfoBgPath=GameUnit.isUsingHD()?"base_02.png":"point_base_02.png";
		mNextLvReqIconPath="icon_exp.png";
		
		mCubyNomalImagePath="QB3_02.png";
		mCubyGoodImagePath="QB3_01.png";
		mCubyBadImagePath="QB3_03.png";
	}
	
	
	@Override
	protected void setupBackgroundSprite(){
		// Fits the background to the screen height, then centres it on the device screen.
		CGSize stageSize=GameUnit.getDeviceScreenSize();
		
		super.setupBackgroundSprite();
		
		// The base setup may leave mBGImage null, so scaling is skipped in that case.
		if(mBGImage!=null){
			GameUnit.scale(mBGImage, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
			mBGImage.setPosition(stageSize.width/2.0f, stageSize.height/2.0f);
		}
	}
	
	@Override
	protected void setupButtons(){
		
		if(mOKButtonPath!=null){
			mOKButton=new CCButton(mOKButtonPath);
			mOKButton.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mOKButton, false);
			// Mixes the XIB x value of 240 with the current screen centre y, so the button stays
			// vertically centred on any screen.
			mOKButton.setPosition(posFromXIB(240, screenCenter().y));
			this.addChild(mOKButton,10);
		}
		
		if(mInfoBgPath!=null){
			//Set Money BG
			mMoneyBgIcon=new DCSprite(mInfoBgPath);
			mMoneyBgIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mMoneyBgIcon, false);
			mMoneyBgIcon.setPosition(posFromXIB(149, 114));
			this.addChild(mMoneyBgIcon,10);
			
			//Set exp BG
			mEXPBgIcon=new DCSprite(mInfoBgPath);
			mEXPBgIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mEXPBgIcon, false);
			mEXPBgIcon.setPosition(posFromXIB(149, 151));
			this.addChild(mEXPBgIcon,10);
			
			//Set happy BG
			mHappyBgIcon=new DCSprite(mInfoBgPath);
			mHappyBgIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mHappyBgIcon, false);
			mHappyBgIcon.setPosition(posFromXIB(336, 114));
			this.addChild(mHappyBgIcon,10);
			
			//Set unhappy BG
			mSadBgIcon=new DCSprite(mInfoBgPath);
			mSadBgIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mSadBgIcon, false);
			mSadBgIcon.setPosition(posFromXIB(336, 151));
			this.addChild(mSadBgIcon,10);
			
			//Set NextLv BG
			mNextLvReqBgIcon=new DCSprite(mInfoBgPath);
			mNextLvReqBgIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mNextLvReqBgIcon, false);
			mNextLvReqBgIcon.setPosition(posFromXIB(240, 219));
			this.addChild(mNextLvReqBgIcon,10);
		}
		
		if(mMoneyIconPath!=null){
			// Icons sit left of their panels, at x 78 for the left column and 252 for the right.
			mMoneyIcon=new DCSprite(mMoneyIconPath);
			mMoneyIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mMoneyIcon, false);
			mMoneyIcon.setPosition(posFromXIB(78, 114));
			this.addChild(mMoneyIcon,10);
		}//money icon
		
		if(mEXPIconPath!=null){
			mEXPIcon=new DCSprite(mEXPIconPath);
			mEXPIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mEXPIcon, false);
			mEXPIcon.setPosition(posFromXIB(78, 150));
			this.addChild(mEXPIcon,10);
		}//exp icon
		
		if(mHappyIconPath!=null){
			mHappyIcon=new DCSprite(mHappyIconPath);
			mHappyIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mHappyIcon, false);
			mHappyIcon.setPosition(posFromXIB(252, 113));
			this.addChild(mHappyIcon,10);
		}//happy icon
		
		if(mSadIconPath!=null){
			mSadIcon=new DCSprite(mSadIconPath);
			mSadIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mSadIcon, false);
			mSadIcon.setPosition(posFromXIB(252, 146));
			this.addChild(mSadIcon,10);
		}//unhappy icon
		
		if(mNextLvReqIconPath!=null){
			mNextLvReqIcon=new DCSprite(mNextLvReqIconPath);
			mNextLvReqIcon.setAnchorPoint(0.5f, 0.5f);
			willScaleToScreenSize(mNextLvReqIcon, false);
			mNextLvReqIcon.setPosition(posFromXIB(170, 215));
			this.addChild(mNextLvReqIcon,10);
		}//next level requirement icon
	}
	
	@Override
	protected void setupInfoLabels(){
		
		// The rest of this method dereferences mBGImage (title widths and character position), so
		// the background must already exist.
		if (mTodaysReportLabelFont != null) {
			mTodaysReportLabel = CCLabel_iPhone.makeLabel(
					"TODAY'S REPORT", mTodaysReportLabelFont);
			mTodaysReportLabel.setAnchorPoint(0.5f, 0.5f);
			mTodaysReportLabel.setPosition(posFromXIB(240, 41));
			mTodaysReportLabel.autoScale=true;
			// The text box is 80% of the scaled background width and 100 units tall at image
			// scale; a 400-wide background at scale 1.5 gives a 480-wide box. updateString re-lays
			// out the text so autoScale can fit it.
			mTodaysReportLabel.dimensions=CGSize.make(mBGImage.getContentSize().width*mBGImage.getScaleX()*0.8f,GameUnit.getImageScale().height*100);
			mTodaysReportLabel.updateString(mTodaysReportLabel.text);
			this.addChild(mTodaysReportLabel, 11);
		}
		
		if (mNextLvReqLabelFont != null) {
			mNextLvReqLabel = CCLabel_iPhone.makeLabel(
					"Next Level Requirements", mNextLvReqLabelFont);
			mNextLvReqLabel.setAnchorPoint(0.5f, 0.5f);
			mNextLvReqLabel.setPosition(posFromXIB(240, 180));
			mNextLvReqLabel.autoScale=true;
			// Floor for the auto-shrunk font size, so a long heading cannot shrink below 8.
			mNextLvReqLabel.minFontSize=8;
			mNextLvReqLabel.dimensions=CGSize.make(mBGImage.getContentSize().width*mBGImage.getScaleX()*0.8f,GameUnit.getImageScale().height*100);
			mNextLvReqLabel.updateString(mNextLvReqLabel.text);
			this.addChild(mNextLvReqLabel, 12);
		}
		
		if (mTodayMoneyLabelFont != null) {
			// Value labels start as "0" and receive real numbers in setReportAttributesValues;
			// each uses a rising z from 13 to 18.
			mTodayMoneyLabel = CCLabel_iPhone.makeLabel("0",mTodayMoneyLabelFont);
			mTodayMoneyLabel.setAnchorPoint(0.5f, 0.5f);
			mTodayMoneyLabel
					.setPosition(posFromXIB(164, 113));
			mTodayMoneyLabel.setScale(GameUnit.getImageScale().width);
			this.addChild(mTodayMoneyLabel, 13);
		}//today money
		
		if (mTodayScoreLabelFont != null) {
			mTodayScoreLabel = CCLabel_iPhone.makeLabel("0",mTodayScoreLabelFont);
			mTodayScoreLabel.setAnchorPoint(0.5f, 0.5f);
			mTodayScoreLabel
					.setPosition(posFromXIB(164, 149));
			mTodayScoreLabel.setScale(GameUnit.getImageScale().width);
			this.addChild(mTodayScoreLabel, 14);
		}//today score
		
		if (mTodayHappyCusLabelFont != null) {
			mTodayHappyCusLabel = CCLabel_iPhone.makeLabel("0",mTodayHappyCusLabelFont);
			mTodayHappyCusLabel.setAnchorPoint(0.5f, 0.5f);
			mTodayHappyCusLabel
					.setPosition(posFromXIB(332, 113));
			mTodayHappyCusLabel.setScale(GameUnit.getImageScale().width);
			this.addChild(mTodayHappyCusLabel, 15);
		}//today happy customers
		
		if (mTodaySadCusLabelFont != null) {
			mTodaySadCusLabel = CCLabel_iPhone.makeLabel("0",mTodaySadCusLabelFont);
			mTodaySadCusLabel.setAnchorPoint(0.5f, 0.5f);
			mTodaySadCusLabel
					.setPosition(posFromXIB(332, 149));
			mTodaySadCusLabel.setScale(GameUnit.getImageScale().width);
			this.addChild(mTodaySadCusLabel, 16);
		}//Today sad customers
		
		if (mNextLvMoneyLabelFont != null) {
			mNextLvMoneyLabel = CCLabel_iPhone.makeLabel("0",mNextLvMoneyLabelFont);
			mNextLvMoneyLabel.setAnchorPoint(0.5f, 0.5f);
			mNextLvMoneyLabel
					.setPosition(posFromXIB(240, 199));
			mNextLvMoneyLabel.setScale(GameUnit.getImageScale().width);
			this.addChild(mNextLvMoneyLabel, 17);
		}//next level money
		
		if (mNextLvScoreLabelFont != null) {
			mNextLvScoreLabel = CCLabel_iPhone.makeLabel("0",mNextLvScoreLabelFont);
			mNextLvScoreLabel.setAnchorPoint(0.5f, 0.5f);
			mNextLvScoreLabel
					.setPosition(posFromXIB(260, 218));
			mNextLvScoreLabel.setScale(GameUnit.getImageScale().width);
			this.addChild(mNextLvScoreLabel, 18);
		}//next level score
		
		
		if(mCubyNomalImagePath!=null){
			mCubyImage=new DCSprite(mCubyNomalImagePath);
			// Anchored at bottom centre so its feet rest on a baseline. y is the background's
			// bottom edge (centre y minus half the scaled height) plus 5 units; a background
			// centred at 160 with height 320 and scaleY 1 puts the base at 0 + 5 × image scale.
			mCubyImage.setAnchorPoint(0.5f,0.0f);
			mCubyImage.setPosition(posFromXIB(100,240).x,mBGImage.getPosition().y-mBGImage.getContentSize().height*mBGImage.getScaleY()*0.5f+GameUnit.getImageScale().height*5.0f);
			mCubyImage.setScale(mBGImage.getScale());
			this.addChild(mCubyImage,19);
		}//cuby
	}
	
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// The tap counts only when the background exists, is visible and contains the touch; the
		// event still goes on to the base class, whose result is returned.
		if(mBGImage!=null&&mBGImage.containsTouch(event)&&mBGImage.getVisible()){
			this.OKOnClick();
		}
		
		return super.ccTouchesBegan(event);
	}
	
	/**
	 * Sets one absolute scale on every direct child, replacing the per-node scales set during
	 * setup; grandchildren are not rescaled directly.
	 */
	public void setViewScale(float s){
		Iterator<CCNode> iterator = children_.iterator(); 
		while(iterator.hasNext()){  
			CCNode c=iterator.next(); 
			c.setScale(s);
		}
	}
	
	@Override
	public void showView(){
		// The children take the background's scale before the base class shows the view.
		this.setViewScale(mBGImage.getScale());
		super.showView();
	}
	
	@Override
	public void setStageViewController(StageViewController svc){
		super.setStageViewController(svc);
		
		// With a null controller only the base behaviour runs and the labels are left unchanged.
		if(svc!=null){
			// A level-up requirement of zero or less is stored as -1, which
			// setReportAttributesValues shows as "coming soon".
			_nextLvScore=stage.getLevelUpExp()<=0?-1:stage.getLevelUpExp();
			
			//Set Facial
			if(stage.todayWastedFacilityUser>=5){
				mCubyImage.setTextureWithFilename(mCubyBadImagePath);
			}else if(stage.todayPerfectFacilityUser>=Math.min(30,stage.mLevel*2)){
				mCubyImage.setTextureWithFilename(mCubyGoodImagePath);
			}else{
				mCubyImage.setTextureWithFilename(mCubyNomalImagePath);
			}
			
			Log.d("result", _isLvUp+"will show image!");
			// The badge is drawn at z 100, above every other element; over 2 seconds it rises 20
			// units, then fades out over 0.5 seconds.
			if(mLvUpImagePath!=null&&_isLvUp){
				//Set Lv up bubble
				mLvUpImage=new DCSprite(mLvUpImagePath);
				mLvUpImage.setAnchorPoint(0.5f,0.5f);
				willScaleToScreenSize(mLvUpImage, false);
				mLvUpImage.setPosition(posFromXIB(380,243));
				this.addChild(mLvUpImage, 100);
				
				Log.d("result", "will show image!");
				
				CGPoint pos=mLvUpImage.getPosition();
				
				CCIntervalAction action = CCSequence.actions(
	                CCMoveTo.action(2.0f,CGPoint.make(pos.x,pos.y+20)),
	                CCFadeOut.action(0.5f));
				
				mLvUpImage.runAction(action);
			}
			
			
			// Today's score comes from the stage's experience rather than from the value set by
			// the base class.
			_todayScore=svc.mStage.todayExp;
			
			setReportAttributesValues(_isLvUp,_level,_todayMoney,_todayScore,_todayHappyCus,_todaySadCus,_nextLvMoney,_nextLvScore);
		}
	}
	
	/**
	 * The labels are filled from the underscore-prefixed instance fields, which the caller sets
	 * beforehand; each label is null-checked because its font may have been null.
	 */
	public void setReportAttributesValues(boolean isLvUp,int level,int todayMoney,float todayScore,int todayHappyCus,int todaySadCus,int nextLvMoney,float nextLvScore) {
		
		if(mTodayMoneyLabel!=null){
			mTodayMoneyLabel.setString(Integer.toString(_todayMoney));
		}
		
		if(mTodayScoreLabel!=null){
			// The float score is truncated by the int cast, so 12.9 shows as "12".
			mTodayScoreLabel.setString(Integer.toString((int)_todayScore));
		}
		
		if(mTodayHappyCusLabel!=null){
			mTodayHappyCusLabel.setString(Integer.toString(_todayHappyCus));
		}
		
		if(mTodaySadCusLabel!=null){
			mTodaySadCusLabel.setString(Integer.toString(_todaySadCus));
		}
		
		if(mNextLvMoneyLabel!=null){
			// Any negative value, such as the -1 set for no requirement, shows "coming soon"; zero
			// shows "0".
			mNextLvMoneyLabel.setString(_nextLvMoney>=0?Integer.toString(_nextLvMoney):"coming soon");
		}
		
		if(mNextLvScoreLabel!=null){
			mNextLvScoreLabel.setString(_nextLvScore>=0?Integer.toString((int)_nextLvScore):"coming soon");
		}
		
	}
}
