/*
 * Supplies the background and normal and chosen tab background image paths for the inherited store
 * view.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.stage.CCStageStoreView;

public class FruitCCStageStoreView extends CCStageStoreView{
	
	protected void onConfigureImagePaths()
	{
		mBGImagePath = "Base_buy.png";
		mTapNormalBGPath = "Base_buy05.png";
		mTapChoosenBGPath = "Base_buy04.png";
	}
}
