/*
 * Customises the point purchase screen. onConfigureImagePaths names one button image per package
 * known to InAppPurchaseManager, plus the background, close, point status and earn buttons, and
 * sets the label formats. setupPositions lets the base class build and place nodes, then moves
 * them. It also sets the earn and title labels, lays the package buttons out in a row, puts a
 * crown on the last one and writes each package's points onto its label. showView scales every
 * child node before the base view is shown, and updatePoints shows the GamePointManager total.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.inapp.CCInAppPurchase;
import com.velvovan.dcgt.inapp.InAppPurchaseManager;
import com.velvovan.gamepointmanager.GamePointManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class FruitCCInAppPurchase extends CCInAppPurchase 
{
	
	protected DCSprite mCrownImage;
	protected String mCrownPath;
	
	@Override
	public void onConfigureImagePaths() {
		super.onConfigureImagePaths();
		
		this.bgPath = "Bace_01.png";
		this.buttonBackPath = "Btn_X.png";
		this.ppStatusPath = "p_buypoint.png";
		this.earnPPPath = "Btn_GetMorePoints.png";
		this.mCrownPath = "icon_king.png";
		
		// Package numbers start at 1; with three packages the keys 1, 2 and 3 map to
		// package_01.png, package_02.png and package_03.png.
		for (int tLoop = 1 ; tLoop <= InAppPurchaseManager.sharedManager().getPackageHashMap().size() ; tLoop++)
			this.packageButtonsPath.put(tLoop, "package_0"+tLoop+".png");
		
		// The chained assignment gives the earn label and the package button labels one shared
		// text format.
		this._earnPPLabelFont = this._buttonLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("IN_APP_PURCHASE_ITEM_LABEL");
		this._ppLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("IN_APP_PURCHASE_POINT_LABEL");
		this._titleLabelFont = FruitTextFormatManager.sharedManager().getTextFormat("REPORT_TITLE");
	}
	
	@Override
	protected void setupButtons()
	{
		super.setupButtons();
	}

    @Override
    public void setupPositions()
    {
        super.setupPositions();
    
        if(this._bg != null)
        {
        	this._bg.setPosition(STAGESIZE.width / 2.0f, STAGESIZE.height / 2.0f);
        }
        
        if(this._buttonBack != null)
        {
        	this._buttonBack.setAnchorPoint(1.0f,1.0f);
        	// Anchor (1,1) at the background's centre plus half its scaled size pins the close
        	// button's top-right corner to the background's top-right corner.
        	this._buttonBack.setPosition(	this._bg.getContentSize().width*this._bg.getScaleX()/2f + this._bg.getPosition().x ,
        										this._bg.getContentSize().height*this._bg.getScaleY()/2f + this._bg.getPosition().y);
        }
		if (this._backLabel != null)
		{
			this._backLabel.setString("");
		}
        if (this._ppStatus != null)
        {
			this._ppStatus.setPosition(posFromXIB(112f, 82f));
		}

		if (this._buttonEarnPP != null)
		{
			this._buttonEarnPP.setPosition(posFromXIB(242f,244f));
		}

        if (this._earnPPLabel != null)
		{
        	// x is about 0.62 of the button's unscaled content width (half plus 50/420), so 420
        	// gives 210 + 50 = 260; y keeps whatever the base class set.
        	this._earnPPLabel.setPosition(_buttonEarnPP.getContentSize().width/2f + _buttonEarnPP.getContentSize().width*50f/420f, this._earnPPLabel.getPosition().y);
        	this._earnPPLabel.minFontSize = 5;
        	// Width is 75% of the scaled button width; autoScale is set with a minimum font size
        	// of 5.
        	this._earnPPLabel.dimensions = CGSize.make(_buttonEarnPP.getContentSize().width*_buttonEarnPP.getScaleX()*0.75f, this._earnPPLabel.dimensions.height);
			this._earnPPLabel.autoScale = true;
        	this._earnPPLabel.wordWrap = false;
        	this._earnPPLabel.setString("EARN FREE POINTS");
		}

		if(this._titleLabel != null)
		{
			this._titleLabel.setAnchorPoint(0.5f, 0.5f);
			this._titleLabel.setPosition(STAGESIZE.width/2f, posFromXIB(242f,35f).y);
			this._titleLabel.setString("GET POINTS");
		}

		for (int tLoop = 1 ; tLoop <= this.packageCount ; tLoop++)
		{
			CCButton tPackageButton = this.packageButtons.get(tLoop);
			if (tPackageButton != null)
			{
				// Packages step 83 layout units right from x 75, so packages 1, 2 and 3 land at
				// 75, 158 and 241.
				tPackageButton.setPosition(posFromXIB((tLoop-1)*83+75,161f));
				GameUnit.scale(tPackageButton, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
				
				// Only the last package gets the crown. It is a child of the button, centred on
				// its top edge at z 10, so it moves and scales with the button.
				if (tLoop == packageCount)
				{
					if(mCrownPath != null)
					{
						mCrownImage = new DCSprite(mCrownPath);
						mCrownImage.setScale(1f);
						mCrownImage.setAnchorPoint(0.5f, 0.5f);
						mCrownImage.setPosition(tPackageButton.getContentSize().width/2f,tPackageButton.getContentSize().height);
						tPackageButton.addChild(mCrownImage, 10);
					}
				}
				
				// The first child of each package button is taken to be its label and is cast to
				// CCLabel_iPhone.
				if(tPackageButton.getChildren().get(0) != null)
				{
					CCLabel_iPhone tLabel = (CCLabel_iPhone) tPackageButton.getChildren().get(0);
					
					if(tLabel != null)
					{
						tLabel.setString("+ "+InAppPurchaseManager.sharedManager().getInAppPurchasePackage(tLoop).points);
		            	// The label's y is 30 on HD assets and 15 otherwise; x stays as the base
		            	// class set it.
		            	tLabel.setPosition(tLabel.getPosition().x,GameUnit.isUsingHD()?30f:15f);
					}
				}
			}
		}
    }
    
    /**
     * Scales each direct child to the same factor; the view node's own scale is left unchanged.
     */
    public void setViewScale(float s) {
		for (CCNode c : this.children_) {
			c.setScale(s);
		}
	}
    
    @Override
	public void showView() {
		// Scaling comes before super.showView() so the children already have their final size when
		// the view appears.
		setViewScale(GameUnit.getImageScale().height);
		super.showView();
	}
    
    @Override
    public void updatePoints()
    {
    	// Overrides the base method without calling super, so only the point label is refreshed.
    	if(this._ppLabel != null)
    	{
    		this._ppLabel.setString(""+GamePointManager.sharedManager().gamePoint());
    	}
    }
}
