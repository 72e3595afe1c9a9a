/*
 * Sets up the loading screen and runs the game's asset preloading. The background image is chosen
 * from the build licence, then scaled to fill the screen with the loading bar re-centred.
 * preloadPlist runs a fixed sequence of preload steps on a new worker thread. preloadOthers, one
 * of those steps, posts a task to the UI thread handler that walks the skin data dictionary and
 * queues its texture files for preloading.
 */
package com.norvarix.studio.helloKittyCake;

import android.app.Activity;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.prettytemplate.PrettyCCLoadingView;
import com.velvovan.prettytemplate.PrettyManager;
import com.velvovan.text.TextFormatManager;

import java.util.Iterator;

import org.cocos2d.types.CGPoint;

public class FruitCCLoadingView extends PrettyCCLoadingView
{
	protected DCSprite loadingCursor;
	
	public FruitCCLoadingView(Activity iAct) {
		super(iAct);
	}
	
    @Override
    protected void onConfigureImagePaths()
	{
    	// Any licence other than US, KR or JP uses the "other" background.
    	if(FruitGameSetting.getBuildLiscense().equals("US"))
    		bgPath = "UI_titleScreen_bg.jpg";
    	else if(FruitGameSetting.getBuildLiscense().equals("KR"))
    		bgPath = "UI_titleScreen_bg_kr.jpg";
    	else if(FruitGameSetting.getBuildLiscense().equals("JP"))
    		bgPath = "UI_titleScreen_bg_jp.jpg";
    	else
    		bgPath = "UI_titleScreen_bg_other.jpg";
    	
		loadingBarBgPath = "LoadingBase.png";
		loadingBarPath = "LoadingUp.png";
		loadingCharPath = "CochinArchaic.ttf";
		loadingIconPath = "LoadingBase_icon.png";

		titlePath = "";
		loadingTextFormat = TextFormatManager.sharedManager().getTextFormat("LOADING_TEXT");
	}

	@Override
	public void setPosition() 
	{
		super.setPosition();		
		// Scaling runs after super.setPosition() so it applies to the background the base class
		// created.
		GameUnit.scale(iBg, GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
		
		if(iLoadingBarBg != null)
			iLoadingBar.setPosition(CGPoint.make(GameUnit.getDeviceScreenSize().width/2.0f - (iLoadingBar.getContentSize().width*0.5f*iLoadingBarBg.getScaleX()),iLoadingBarBg.getPosition().y));
	}
    
    public void preloadSkin()
    {
    	// The dictionary is read here on the calling thread before the posted task reads it again.
    	PrettyManager.sharedManager().getDNADict("SkinDNA.plist");
		// Texture queueing is posted through mUIThreadHandler, so it runs on the UI thread, not on
		// the preload worker.
		mUIThreadHandler.post(new Runnable() {
			
			public void run() {
				NSMutableDictionary dict = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("SkinDNA.plist").getData("DNADict");
				
				// The dictionary is walked on three levels: top-level groups, the entries inside
				// each group, and the skins of each entry.
				mainLoop:
					
				for (Iterator<Object> iter= dict.allKeys().iterator() ;iter.hasNext();)
				{
					// DCTextureManager's STOP flag is checked once per top-level group and ends
					// all remaining queueing when set.
					if (DCTextureManager.sharedManager().STOP)
						break mainLoop;
									
					String dictKey = (String)iter.next();
					
					NSMutableDictionary dict2 = (NSMutableDictionary) dict.getData(dictKey);
					
					for (Iterator<Object> iter2 = dict2.allKeys().iterator(); iter2.hasNext();) 
					{
						String temp = (String)iter2.next();
				
						// Values are read with slash paths such as "<entry>/purchaseBubble"; the
						// bubble and shop tab icons are queued only when present.
						if(dict2.getData(temp + "/purchaseBubble") != null)
						{												
							DCTextureManager.sharedManager().addFileToPreloadTextureQueue(
									GameSetting.getAssetPath("image",(String)dict2.getData(temp + "/purchaseBubble")));
						}
						
						if(dict2.getData(temp + "/shopTapIcon") != null)
						{												
							DCTextureManager.sharedManager().addFileToPreloadTextureQueue(
									GameSetting.getAssetPath("image",(String)dict2.getData(temp + "/shopTapIcon")));
						}
						
						// Each entry must have a skin dictionary. Every skin's pic is queued
						// without a null check, and its shopIcon only when present.
						NSMutableDictionary skinDict = (NSMutableDictionary) dict2.getData(temp + "/skin");
						for(Iterator<Object> iter3 = skinDict.allKeys().iterator();iter3.hasNext();)
						{
							String skinKey = (String)iter3.next();
							
							DCTextureManager.sharedManager().addFileToPreloadTextureQueue(
									GameSetting.getAssetPath("image",(String)skinDict.getData(skinKey + "/pic")));
							
							if(skinDict.getData(skinKey + "/shopIcon") != null)
							{
							DCTextureManager.sharedManager().addFileToPreloadTextureQueue(
									GameSetting.getAssetPath("image",(String)skinDict.getData(skinKey + "/shopIcon")));
							}
						}
					}
				}
			}
		});
    }
    
	@Override
	public void preloadPlist() 
	{
    	// The preload steps run in this fixed order on a new thread, so preloadPlist returns at
    	// once; preloadOthers runs just before the sound preload.
    	Thread worker = new Thread(new Runnable() {
			
			public void run() {
				
				preloadAudio();
		    	
				preloadStagePList();
				preloadObstacles();
				preloadEffects();
				preloadFacilitiesUsers();
				preloadFacilities();
				preloadDialogues();
				preloadStaffs();
				preloadOthers();
				preloadSound(soundArray);
			}
		});
    	worker.start();
	}
	
	public void preloadOthers()
	{
		// Only the skin textures are preloaded here.
		preloadSkin();
	}
}
