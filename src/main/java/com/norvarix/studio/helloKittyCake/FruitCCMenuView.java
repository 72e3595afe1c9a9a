/*
 * Builds the game's main menu: a title screen that is shown first, then a dimmed menu with points,
 * profile, play, purchase, settings, help, more-apps and daily-rewards buttons. Image paths are
 * chosen in onConfigureImagePaths from the build license code, and the inherited setup methods
 * turn them into sprites. setupElements then positions them and schedules updateRewards, whose
 * inherited logic calls handleRewardReady or handleRewardNotReady to animate or reset the gift
 * icon. Tapping start fades the title, license and start button out, and fadeOutFinish removes
 * them and calls onAppear again.
 */
package com.norvarix.studio.helloKittyCake;

import android.content.res.Configuration;
import android.util.Log;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.menu.CCMenuView;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.sound.SoundEngine;
import com.velvovan.text.TextFormatManager;
import com.velvovan.utilities.Utilities;

import java.util.Locale;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class FruitCCMenuView extends CCMenuView {

    protected String mProfileIconPath;
    protected String mGamePointsIconPath;
    protected DCSprite mProfileIcon;
    protected DCSprite mGamePointsIcon;

    /**
     * Guards handleRewardReady so the repeating bounce is started once, not once per scheduled
     * update; handleRewardNotReady clears it.
     */
    protected boolean RewardsSpriteIsAnimated = false;
    String LicenseUSPath, LicenseKrPath, LicenseEUPath, LicenseotherPath;
    DCSprite titleLicense;
    //--------------------------------------------------------------------------
    //
    // Setup
    //
    //--------------------------------------------------------------------------
    @Override
    protected void setupElements() {
        // Order matters: setupPositions overrides the icon positions computed in setupButtons, and
        // it places the dim layer relative to mMenuBackground's z-order, so the background must
        // exist first.
        this.setMenuBackground();
        this.setupButtons();
        this.setupPositions();
        // update scheduler
        this.schedule("updateRewards", 1.0F/30.0F);

    }
    //--------------------------------------------------------------------------
    @Override
    protected void onConfigureImagePaths() {
        if (GameUnit.isUsingHD()) {
            this.willPopChildrenOnAppear = false;
        }
        // The build license code picks the title and cover art. For example, "JP" gives the jp
        // title with cover_kr.png, and any unlisted code such as "EU" gives the other title with
        // cover.png.
        if(FruitGameSetting.getBuildLiscense().equals("US")){
            this.mTitleScreenPath = "UI_titleScreen_bg.jpg";
        }else if(FruitGameSetting.getBuildLiscense().equals("KR")){ 
        this.mTitleScreenPath = "UI_titleScreen_bg_kr.jpg";
        }else if(FruitGameSetting.getBuildLiscense().equals("JP")){
        this.mTitleScreenPath = "UI_titleScreen_bg_jp.jpg";
        }else{
        this.mTitleScreenPath = "UI_titleScreen_bg_other.jpg";     
        }
        this.mTitleStartBtnPath = "taptostart.png";
        if(FruitGameSetting.getBuildLiscense().equals("KR") || FruitGameSetting.getBuildLiscense().equals("JP")){
        this.mMenuBackgroundPath = "cover_kr.png";      
        }else if(FruitGameSetting.getBuildLiscense().equals("US")){
        this.mMenuBackgroundPath = "cover_us.png";        
        }else{
        this.mMenuBackgroundPath = "cover.png";
        }
        this.mPlayBtnPath = "btn_play.png";
        this.mInAppPurchaseBtnPath = "Btn_GetMorePoints.png";
        this.mGamePointsPath = "base_money.png";
        this.mGamePointsIconPath = "point_small.png"; 
        this.mProfileBtnPath = "base_name.png";
        this.mSettingBtnPath = "Btn_setting.png";
        this.mHelpViewBtnPath = "Btn_help.png";
        _playBtnLabelFont = _inAppPurchaseBtnLabelFont = TextFormatManager.sharedManager().getTextFormat("MENU_BUTTON_LABEL");
        _gamePointsLabelFont = _profileBtnLabelFont = TextFormatManager.sharedManager().getTextFormat("MENU_PROFILE_LABEL");
        
        this.mRewardsButtonPath = "btn_rewards_bg.png";
        this.mRewardsGiftIconPath = "btn_rewards_gift_wait.png";
        this.mRewardsGiftReadyIconPath = "btn_rewards_gift_ready.png";
        this.mRewardsButtonLblFont = FruitTextFormatManager.sharedManager().getTextFormat("REWARD_BTN_WHITE_REWARDSBTN");
        this.mRewardsTimeLblFont = FruitTextFormatManager.sharedManager().getTextFormat("ARIAL_BOLD_14");

        this.mMoreAppsBtnPath= "Btn_MoreAPPS.png";
        
        
        LicenseotherPath="copyright_other.png";
        LicenseEUPath="copyright_EU.png";
        LicenseKrPath="copyright_KR.png";
        LicenseUSPath="copyright_US.png";
        
       // Masks the screen-layout bits down to the size class. The branches below only log it and
       // change no layout.
       int TabletCheck =  (NSObject.sharedActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);  
        if (TabletCheck== Configuration.SCREENLAYOUT_SIZE_XLARGE){  
            Log.i("screen size category", "XLARGE");  
        }  
        else if(TabletCheck==Configuration.SCREENLAYOUT_SIZE_LARGE){  
            Log.i("screen size category", "LARGE");  
        }  
        else if (TabletCheck==Configuration.SCREENLAYOUT_SIZE_NORMAL){  
            Log.i("screen size category", "NORMAL");  
        }  
        else if(TabletCheck==Configuration.SCREENLAYOUT_SIZE_SMALL){  
            Log.i("screen size category", "SMALL");  
        }  
        else{  
            Log.i("screen size category", "UNKNOWN");  
        } 
          
        
    }
    @Override
    public void setMenuBackground() {
        super.setMenuBackground();
        if(this.mMenuBackground != null) {
            // Scaled to cover the whole screen and anchored at its centre, so any overflow is
            // cropped evenly on both sides.
            GameUnit.scale(this.mMenuBackground, GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
            this.mMenuBackground.setAnchorPoint(0.5F, 0.5F);
            this.mMenuBackground.setPosition(
                GameUnit.getDeviceScreenSize().width / 2.0F, 
                GameUnit.getDeviceScreenSize().height / 2.0F);
        }
    }
    @Override
    public void setupButtons() {
        super.setupButtons();
        if(this.mGamePointsIconPath != null && this.mGamePoints != null) {
            this.mGamePointsIcon = new DCSprite(this.mGamePointsIconPath);
            this.mGamePointsIcon.setAnchorPoint(0.5F,0.5F);
            // Initial placement only, because setupPositions later moves this icon with
            // posFromXIB. For example, a screen 800 wide and a points box 100 wide at scale 1 give
            // x = 200 − 50 = 150. The icon term is multiplied by 0 and so adds nothing.
            this.mGamePointsIcon.setPosition(
                GameUnit.getDeviceScreenSize().width / 4.0F - 0.5F * this.mGamePoints.getContentSize().width * this.mGamePoints.getScaleX()
                + 0.0F * this.mGamePointsIcon.getContentSize().width * this.mGamePointsIcon.getScaleX(),
                GameUnit.getDeviceScreenSize().height * 6.0F/8.0F);
            this.mGamePointsIcon.setTag(4);
            this.addChild(this.mGamePointsIcon, 10);            
        }
        // Needs mGamePointsIcon to be non-null only because the zero-weighted offset term reads
        // it; with no points icon, no profile icon is made.
        if(this.mProfileIconPath != null && this.mProfileBtn != null && this.mGamePointsIcon != null) {
            this.mProfileIcon = new DCSprite(this.mProfileIconPath);
            this.mProfileIcon.setAnchorPoint(0.5F,0.5F);
            this.mProfileIcon.setPosition(
                GameUnit.getDeviceScreenSize().width / 4.0F - 0.5F * this.mProfileBtn.getContentSize().width * this.mProfileBtn.getScaleX()
                + 0.0F * this.mGamePointsIcon.getContentSize().width * this.mGamePointsIcon.getScaleX(),
                this.mProfileBtn.getPosition().y);
            this.mProfileIcon.setTag(3);
            this.addChild(this.mProfileIcon, 13);
        } 
    }
    @Override
    public void setupDailyRewardsButton() {
        super.setupDailyRewardsButton();
        // Pins the gift icon 3 units from the button's left edge and centres it vertically within
        // the button.
        this.mRewardsGiftIcon.setPosition(3.0F, this.mRewardsButton.getContentSize().height / 2.0F);
        if(this.mRewardsTimeLbl != null) {
            this.mRewardsTimeLbl.autoScale = true;
            this.mRewardsTimeLbl.wordWrap = false;
            this.mRewardsTimeLbl.minFontSize = 2;
            // The countdown label is limited to half the button width on one line, and autoScale
            // shrinks its font (no smaller than 2) to fit.
            this.mRewardsTimeLbl.dimensions = CGSize.make(
                this.mRewardsButton.getContentSize().width * 0.5F,
                this.mRewardsTimeLbl.dimensions.height);
        }
         // On iPad the title label sits 22 units below the button's top and the countdown 64 units
         // below it.
         if(Utilities.isiPad()) {
         this.mRewardsButtonLbl.setPosition(
            this.mRewardsButton.getContentSize().width / 2.0F,
            this.mRewardsButton.getContentSize().height-22.0F);
         this.mRewardsTimeLbl.setPosition(
            this.mRewardsButton.getContentSize().width / 2.0F,
            this.mRewardsButton.getContentSize().height - 64.0F);
        }

            this.mRewardsButtonLbl.autoScale = true;
            this.mRewardsButtonLbl.minFontSize = 5;
          this.mRewardsButtonLbl.fontSize = 50;
           // The title label takes the countdown label's dimensions, and only font size 50 (HD) or
           // 30 (non-HD) differs. This line dereferences mRewardsTimeLbl even when the earlier
           // check found it null.
           this.mRewardsButtonLbl.dimensions = this.mRewardsTimeLbl.dimensions;
          Log.d("mRewardsButtonLbl","before change dimension ");
         if(!GameUnit.isUsingHD())
         {
            this.mRewardsButtonLbl.fontSize = 30;
            Log.d("mRewardsButtonLbl","change dimension ");
            this.mRewardsButtonLbl.dimensions = this.mRewardsTimeLbl.dimensions;
         }
       // Shifts the label right by one twelfth of the button width; a 120-wide button moves it 10
       // units.
       this.mRewardsButtonLbl.setPosition(this.mRewardsButtonLbl.getPosition().x + 1.0F * this.mRewardsButton.getContentSize().width / 12.0F, this.mRewardsButtonLbl.getPosition().y);
       this.mRewardsButtonLbl.setString("Daily_Rewards");
    }
    @Override
    public void setupPositions() {
        super.setupPositions();
        if(this.mTitleScreen != null) {
            GameUnit.scale(this.mTitleScreen, GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
            this.mTitleScreen.setAnchorPoint(0.5F, 0.5F);
            // Here the title is centred at two thirds of the screen height; setTitleView places it
            // at half height instead.
            this.mTitleScreen.setPosition(
                GameUnit.getDeviceScreenSize().width / 2.0F,
                GameUnit.getDeviceScreenSize().height * 2.0F / 3.0F);
        }
        if(this.mProfileBtn != null) {
            this.mProfileBtn.setPosition(this.posFromXIB(92.0F, 74.0F));
        }
        if(this.mTitleStartBtn != null) {
            this.mTitleStartBtn.setPosition(this.posFromXIB(240.0F, 266.0F));
        }
        if(this.mPlayBtn != null) {
            this.mPlayBtn.setAnchorPoint(0.0F, 0.5F);
            this.mPlayBtn.setPosition(this.posFromXIB(320.0F, 145.0F));
        }
        if(this.mInAppPurchaseBtn != null) {
            this.mInAppPurchaseBtn.setAnchorPoint(0.0F, 0.5F);
            this.mInAppPurchaseBtn.setPosition(this.posFromXIB(320.0F, 200.0F));
        }
        if(this.mGamePoints != null) {
            this.mGamePoints.setPosition(this.posFromXIB(268.0F, 74.0F));
        }
        if(this.mGamePointsIcon != null) {
            this.mGamePointsIcon.setAnchorPoint(0.5F, 0.5F);
            this.mGamePointsIcon.setPosition(this.posFromXIB(198.0F, 74.0F));
        }
        if(this.mMoreAppsBtn != null) {
            this.mMoreAppsBtn.setAnchorPoint(0.5F, 0.5F);
            this.mMoreAppsBtn.setPosition(this.posFromXIB(68.0F, 294.0F));
        }
        if(this.mSettingBtn != null) {
            this.mSettingBtn.setPosition(this.posFromXIB(168.0F, 294.0F));
        }
        if(this.mHelpViewBtn != null) {
            this.mHelpViewBtn.setPosition(this.posFromXIB(268.0F, 294.0F));
        }
        if(this.mRewardsButton != null) {
            mRewardsButton.setPosition(this.posFromXIB(404.0F, 291.0F));
        }      
        if(this.mInAppPurchaseBtnLabel != null) {
            this.mInAppPurchaseBtnLabel.setAnchorPoint(0.5F, 0.5F);
            this.mInAppPurchaseBtnLabel.autoScale = true;        
            this.mInAppPurchaseBtnLabel.wordWrap = false;
            // Both blocks for this label scale its width again, so its width ends at 0.6 × 0.7 =
            // 0.42 of the starting value.
            this.mInAppPurchaseBtnLabel.dimensions = CGSize.make(
                this.mInAppPurchaseBtnLabel.dimensions.width * 0.6F,
                this.mInAppPurchaseBtnLabel.dimensions.height);
            this.mInAppPurchaseBtnLabel.setString("GET POINTS");

        }
        if(this.mPlayBtnLabel != null) {
            this.mPlayBtnLabel.setString("PLAY");
        }
        if(this.mInAppPurchaseBtnLabel != null) {
            this.mInAppPurchaseBtnLabel.setAnchorPoint(0.5F, 0.5F);
            this.mInAppPurchaseBtnLabel.autoScale = true;        
            this.mInAppPurchaseBtnLabel.wordWrap = false;
            this.mInAppPurchaseBtnLabel.dimensions = CGSize.make(
                this.mInAppPurchaseBtnLabel.dimensions.width * 0.7F,
                this.mInAppPurchaseBtnLabel.dimensions.height);
            this.mInAppPurchaseBtnLabel.setString("GET POINTS");

        }
        // Alpha 127 out of 255 is about half opacity. Being one z-level above the background, the
        // layer darkens only the background and anything drawn below it.
        CCColorLayer dimLayer = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 127)); // 50% opacity
        this.addChild(dimLayer, this.mMenuBackground.getZOrder() + 1);

    }
    @Override
    public void setTitleView() {
        super.setTitleView();
        // Called before the title is positioned, so the license sprite exists before hideTitle
        // fades it.
        setLicenseImage();
        if(this.mTitleScreen != null) {
            GameUnit.scale(this.mTitleScreen, GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
            this.mTitleScreen.setAnchorPoint(0.5F, 0.5F);
            this.mTitleScreen.setPosition(
                GameUnit.getDeviceScreenSize().width / 2.0F,
                GameUnit.getDeviceScreenSize().height / 2.0F);
        }
        if(this.mTitleStartBtn != null) {
            this.mTitleStartBtn.setPosition(this.posFromXIB(240.0F, 266.0F));

        }


    }
    @Override
    protected void playMusic() {
        // Looped, so the menu track keeps playing until another track replaces it.
        SoundEngine.sharedManager().playMusicTrack("menu.ogg");
        SoundEngine.sharedManager().setMusicTrackLoop(true);
    }
    protected void setLicenseImage(){
       String []EUChartArr ={"AL", "AD",  "AM", "BJ", "BY",  "BE", "BA",  "BG","CH", "CY","CZ","DK", "EE", "FI", "FR", "GB", "GR", "HU", "HR", "IE", "IS", "IT", "LT", "LU", "LV", "MC", "MK", "MT", "NO", "NL", "PO", "PT", "RO","SI", "SK", "TR", "MD", "CM"};
      
       Log.i("locale",Locale.getDefault().getDisplayLanguage());
       Log.i("locale",Locale.getDefault().getISO3Language());
       // Creates the license sprite only when none exists; fadeOutFinish sets it to null, so the
       // next title view builds a fresh one.
       if(titleLicense == null){
                Log.i("locale",Locale.getDefault().getCountry());
                Log.i("locale",Locale.getDefault().getDisplayCountry());

                // the country match is not used; the license follows the build setting
                for(String Key : EUChartArr){
                if(Key.equals(Locale.getDefault().getCountry())) {}
                }
            // "EU" uses the EU notice and "KR" and "JP" share the KR notice. The title and cover
            // choices above have no "EU" branch, so this build still uses the other title and
            // cover.png.
            if(FruitGameSetting.getBuildLiscense().equals("EU")){
            titleLicense = new DCSprite(LicenseEUPath);
            }else if(FruitGameSetting.getBuildLiscense().equals("KR") || FruitGameSetting.getBuildLiscense().equals("JP")){
            titleLicense = new DCSprite(LicenseKrPath);      
            }else if(FruitGameSetting.getBuildLiscense().equals("US")){
            titleLicense = new DCSprite(LicenseUSPath);        
            }else{
            titleLicense = new DCSprite(LicenseotherPath);
            }
            
            this.addChild(titleLicense, 1002);
            // Centred horizontally with y at half its scaled height, so the sprite's bottom edge
            // sits on the screen's bottom edge.
            titleLicense.setPosition(CGPoint.make(GameUnit.getDeviceScreenSize().width / 2.0F,titleLicense.getContentSize().height / 2.0F*titleLicense.getScaleY()));
    
       }
          
    }
    @Override
    public void onAppear() {
        super.onAppear();
        ((RootActivity) NSObject.sharedActivity).loadMunerisAds();

    }
    @Override
    public void hideView() {
        // Hidden before the superclass runs, so nothing of this menu is drawn during whatever
        // super.hideView does.
        this.setVisible(false);
        super.hideView();
    }
    //--------------------------------------------------------------------------
    //
    // Update Method
    //
    //--------------------------------------------------------------------------
    @Override
    protected void handleRewardReady() {
        super.handleRewardReady();

        if(this.mRewardsGiftReadyIconPath != null && !RewardsSpriteIsAnimated) {
            this.mRewardsGiftIcon.setTextureWithFilename(this.mRewardsGiftReadyIconPath);
            // The captured position is the target of every return move, so each bounce ends
            // exactly where the icon started.
            CGPoint pos = this.mRewardsGiftIcon.getPosition();
            // Three bounces of 12, 8 and 4 units, each falling back to the start position. The
            // moves last 0.55 s in total, so with the 1 s pause each cycle takes 1.55 s.
            CCIntervalAction action = CCSequence.actions(
                CCMoveTo.action(0.1F, CGPoint.make(pos.x, pos.y + 12.0F)),
                CCMoveTo.action(0.15F, pos), 
                CCMoveTo.action(0.1F, CGPoint.make(pos.x, pos.y + 8.0F)),
                CCMoveTo.action(0.05F, pos), 
                CCMoveTo.action(0.1F, CGPoint.make(pos.x, pos.y + 4.0F)),
                CCMoveTo.action(0.05F, pos),
                CCDelayTime.action(1.0F)); //repeat lift after 1.0s
            CCAction repeatAction = CCRepeatForever.action(action);
            this.mRewardsGiftIcon.runAction(repeatAction);
            RewardsSpriteIsAnimated = true;
        }
    }
    @Override
    protected void handleRewardNotReady(long nextRewardTime) {
        super.handleRewardNotReady(nextRewardTime);
        if(this.mRewardsGiftIcon != null) {
            // Stopping the actions leaves the icon at whatever point the bounce reached, and
            // clearing the flag lets the next ready state start the animation again.
            this.mRewardsGiftIcon.stopAllActions();
            RewardsSpriteIsAnimated = false;
            this.mRewardsGiftIcon.setTextureWithFilename(this.mRewardsGiftIconPath);
        } else if(this.mRewardsTimeLbl != null && DailyRewardsManager.sharedManager().getLastRewardDay() == 5) {
            this.mRewardsTimeLbl.setString("");
        }
    }
    @Override
    public void updateRewards(float dt) {
        // Kept as the target of the scheduled "updateRewards" selector; all the work is in the
        // superclass.
        super.updateRewards(dt);
     
    }
    @Override
    protected void titleStartOnClick() {
       this.hideTitle();
       if(GameSetting.USING_DAILY_REWARDS) {
          DailyRewardsManager.sharedManager().checkDailyRewards();
          // Without an internet connection the elapsed-time check is skipped, and no rewards view
          // opens on start.
          if(DailyRewardsManager.sharedManager().getHaveInternetConnection()) {
              // Time elapsed since the last reward, in DailyRewardsManager's units. With an
              // interval of 100, an elapsed value of 120 opens the rewards view and 80 does not.
              long nextRewardTime = DailyRewardsManager.sharedManager().getCurrentTime()-DailyRewardsManager.sharedManager().getLastRewardTime();
              if( nextRewardTime  >= DailyRewardsManager.sharedManager().getDailyRewardsInterval()) {
                 showDailyRewardsView();
              }
          }
      }
  }
  @Override
  public void hideTitle() {
        // Cleared straight away, before the half-second fades end, so startWithTitle reads false
        // while they run.
        startWithTitle = false;
        // Each of the three fades ends by calling fadeOutFinish, so it runs once per faded node.
        mTitleScreen.runAction(CCSequence.actions(CCFadeOut.action(0.5F), CCCallFunc.action(this,"fadeOutFinish")));
        mTitleStartBtn.runAction(CCSequence.actions(CCFadeOut.action(0.5F), CCCallFunc.action(this,"fadeOutFinish")));
        titleLicense.runAction(CCSequence.actions(CCFadeOut.action(0.5F), CCCallFunc.action(this,"fadeOutFinish")));
        // Hidden at once, so the license vanishes immediately instead of fading with the title.
        titleLicense.setVisible(false);
  }
   public void fadeOutFinish(){
        // Removes each title node with cleanup and sets its field to null, so setLicenseImage will
        // rebuild the license later. onAppear then runs with the title gone.
        this.removeChild(this.mTitleScreen, true);
        this.mTitleScreen = null;
        this.removeChild(this.mTitleStartBtn, true);
        this.mTitleStartBtn = null; 
        this.removeChild(this.titleLicense, true);
        this.titleLicense = null; 
        this.onAppear();
   }
//--------------------------------------------------------------------------
}
