/*
 * Gives the splash base class PrettyPetTycoonActivity as its root activity class and the splash
 * layout as its content view.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.PrettySplashScreen;

public class SplashScreenActivity extends PrettySplashScreen {
	
	private static final int SPLASH_DELAY = 5000;
	
	protected boolean isLoaded = false;
	protected boolean isActive = true;
	
	@Override
	public Class getRootActiviClass(){
   		return PrettyPetTycoonActivity.class;
   	};
	@Override
	public int getContentView(){
    	return com.norvarix.studio.helloKittyCake.R.layout.splash;
    }
}
