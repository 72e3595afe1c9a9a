/*
 * Supplies the VIP pop-up's assets: a background, one shared image for both yes and no buttons,
 * and label and title fonts looked up by key from the shared text-format manager.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.stage.CCStageVIPPopUpView;
import com.velvovan.text.TextFormatManager;

public class FruitCCStageVIPPopUpView extends CCStageVIPPopUpView  {

	@Override
	protected void onConfigureImagePaths() {
		
		mBGImagePath = "Base_Pause.png";
		mYesButtonPath = "Btn_base_01.png";
		mNoButtonPath = "Btn_base_01.png";
		
 
	 
		mYesLabelFont = TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		mNoLabelFont =TextFormatManager.sharedManager().getTextFormat("BUTTON_LABEL");
		
		mVIPPopIpViewTitleFont = TextFormatManager.sharedManager().getTextFormat("TITLE");
	}


 
	
 
}
