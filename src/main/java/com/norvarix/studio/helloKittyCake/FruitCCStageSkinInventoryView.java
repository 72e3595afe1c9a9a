/*
 * Defines a skin inventory dialog that supplies only its background, confirm and cancel images and
 * font file names; everything else comes from CCStageSkinInventoryView.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.stage.CCStageSkinInventoryView;

public class FruitCCStageSkinInventoryView extends CCStageSkinInventoryView {

	public FruitCCStageSkinInventoryView(
			int pInventory, String imagePath) {
		super(pInventory, imagePath);
	}
	
	@Override
	public void onConfigureImagePaths(){
		mBGImagePath = "bg_inventory.png";
		mConfirmBtnImagePath = "btn_yes.png";
		mCancelBtnImagePath = "Btn_X.png";
		
		mInventoryLblFont = "arialbold.ttf";
		mXLblFont = "arialbold.ttf";
	}

}
