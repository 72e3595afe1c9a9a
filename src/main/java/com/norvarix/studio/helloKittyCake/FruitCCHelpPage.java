/*
 * Sets up the help pager for this game. It gives the base pager its image paths and description
 * text format and tints the background black. It pins the arrow and close buttons to the edges of
 * the scaled help image, fixes the page count at thirteen, turns on word wrap for both description
 * labels, and uses a separate page 9 image in the US build.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.help.CCHelpPage;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.types.ccColor3B;

public class FruitCCHelpPage extends CCHelpPage{

	@Override
	protected void setupBackgroundSprite() {
		super.setupBackgroundSprite();

		if (this.layerBg != null)
			this.layerBg.setColor( ccColor3B.ccBLACK );
	}

	@Override
	protected void onConfigureImagePaths() 
	{
		layerBgPath = "white.png";
		leftButtonPath = "Btn_Left.png";
		rightButtonPath = "Btn_Right.png";
		closeButtonPath = "Btn_X.png";
		descFont = TextFormatManager.sharedManager().getTextFormat("HELP_DESC");
	}

	@Override
	protected void setupButtons() 
	{
		super.setupButtons();
		if (this.leftButton != null)
		{
			this.leftButton.setAnchorPoint(0f, 0.5f);
			// Anchor x 0 puts the button's left edge on the help image's left edge, which is half
			// its scaled width left of centre; with stage width 480, content width 400 and scale 1
			// that gives x = 240 - 200 = 40.
			this.leftButton.setPosition(STAGESIZE.width/2f - helpBg.getContentSize().width*helpBg.getScaleX()*0.5f,STAGESIZE.height/2f);
		}
		if (this.rightButton != null)
		{
			this.rightButton.setAnchorPoint(1f, 0.5f);
			this.rightButton.setPosition(STAGESIZE.width/2f + helpBg.getContentSize().width*helpBg.getScaleX()*0.5f,STAGESIZE.height/2f);
		}
		if (this.closeButton != null)
		{
			this.closeButton.setAnchorPoint(1f,1f);
			// Anchor (1,1) with y set to the full stage height keeps the close button inside the
			// top edge, in line with the image's right edge.
			this.closeButton.setPosition(STAGESIZE.width/2f + helpBg.getContentSize().width*helpBg.getScaleX()*0.5f,STAGESIZE.height);
		}
	}	

	@Override
	protected void onConfigureNumberOfPages() 
	{
		NumberOfPages = 13;	
	}

	@Override
	protected void setupInfoLabels() 
	{
		super.setupInfoLabels();
		this.desc.wordWrap = true;
		this.desc2.wordWrap = true;
	}
	
	@Override
	public void goToHelpPage() 
	{
		super.goToHelpPage();
		
		// Runs after super.goToHelpPage() so the US image replaces whatever texture the base class
		// loaded for page 9.
		if(
				FruitGameSetting.getBuildLiscense().equals("US") &&
				pageNumber == 9) {
			helpBg.setTextureWithFilename("Help_09_us.png");
		}
	}
}
