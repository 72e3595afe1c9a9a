/*
 * Map screen for this game. Inflating the view starts the menu track on loop, and loading the map
 * shows the ad banner through the root activity's UI thread. Tapping a stage stores the tapped
 * view's tag as "currentStageDNAID" in the current profile. The program then moves to the loading
 * state and the banner is hidden.
 */
package com.norvarix.studio.helloKittyCake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.map.MapViewController;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.sound.SoundEngine;

public class FruitMapViewController extends MapViewController
{
	// -------------------------------
	// Map View Controller
	// -------------------------------
	
	public FruitMapViewController(Context context) 
	{
		super(context);
	}
	
	public FruitMapViewController(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public FruitMapViewController(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void inflateView() 
	{
		super.inflateView();
		
		// Music
		SoundEngine.sharedManager().playMusicTrack("menu.mp3");
		SoundEngine.sharedManager().setMusicTrackLoop(true);
	}
	
	@Override
	protected int getLabelResource()
	{
		return R.drawable.map_btn;
	}
	
	@Override
	protected int getLockResource()
	{
		return R.drawable.lock;
	}

	@Override
	public void setRootViewController(RootActivity rvc)
	{
		super.setRootViewController(rvc);
	}
	
	@Override
	protected void loadMap() 
	{
		super.loadMap();
		
		// Ads
		if ( rootViewController != null )
		{
			// The banner call is posted with runOnUiThread so that it runs on the Android UI
			// thread.
			rootViewController.runOnUiThread(new Runnable() 
	         {              
	        	@Override
				public void run() 
		        {
		        	rootViewController.showAdBanner();
		        }
	         });
		}
	}
	
	
	@Override
	protected void stageOnClick(View sender) 
	{		
		playClickSound();
		
		DCProfile tProfile = DCProfileManager.sharedManager().getCurrentProfile();
		
		if ( tProfile != null )
		{			
			// The sender's tag must be an Integer for this cast to succeed; the stage ID is saved
			// before showStageView changes the program state.
			tProfile.dict().setObject(NSNumber.numberWithInt((Integer)sender.getTag()), "currentStageDNAID");
		}
		
		showStageView();
	}
	
	protected void showStageView()
	{
		if ( rootViewController != null )
		{
			// If there is no root controller, the tap has no visible effect beyond the click sound
			// and the saved stage ID.
			rootViewController.setNextProgramState(PROGRAM_STATE.PROGRAM_LOADING_STATE);
			
			rootViewController.hideAdBanner();
		}
	}
}
