/*
 * Customises the stage upgrade screen. onConfigureImagePaths fills the path fields that
 * setupButtons reads to build four menu buttons down the left edge: staff, facility, facility skin
 * and wall/floor skin. HD and non-HD screens get different row spacing. purchaseConfirmed acts
 * only in the reskin detail state. There it logs a purchase event through Muneris, charges game
 * points or money for skins beyond the owned inventory, credits each replaced skin back to
 * inventory, and resets the selection and the leftover inventory.
 */
package com.norvarix.studio.helloKittyCake;

import android.util.Log;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStageUpgradeView;
import com.velvovan.dcgt.stage.SHOP_STATE;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.prettytemplate.PrettyFacility;
import com.velvovan.prettytemplate.PrettyObstacle;

import java.util.HashMap;
import java.util.Map;

import muneris.android.core.Muneris;

import org.cocos2d.types.CGSize;

public class FruitCCStageUpgradeView extends CCStageUpgradeView {

	@Override
	protected void onConfigureImagePaths() {
		// setupButtons reads these fields. It builds no buttons at all when mButtonBGPath is null,
		// and adds no icon for a null icon path.
		mBGImagePath="black.png"; 
		mButtonBGPath="Btn_base_.png";

		mStaffIconPath="Btn_base_x1.png";
		mFacilityIconPath="Btn_base_x2.png";
		mFacilitySkinIconPath="Btn_base_x3.png";
 		mWallFloorSkinIconPath="Btn_base_x4.png";
 
 
	}
	protected void setupButtons()
	{
		
		// Both branches build the same four buttons and differ only in row offsets. Non-HD rows
		// sit 57, 101, 145 and 189 units below the top (44 apart); HD rows sit 152, 240, 328 and
		// 416 (88 apart). Each offset is multiplied by the button scale.
		if(!GameUnit.isUsingHD())
		{
	CGSize size = GameUnit.getDeviceScreenSize();

		if(mButtonBGPath!=null)
		{
			mStaffButton = new DCSprite(mButtonBGPath);
			
	
			if(mStaffIconPath!=null)
			{
				DCSprite icon = new DCSprite(mStaffIconPath);
				icon.setScale(1.0f);
				// An anchor x of 1.2, with the position at the button's right edge, puts the
				// icon's right edge 0.2 of the icon's width inside the button's edge, centred
				// vertically. For example, a 50-wide icon ends 10 units short of the button's
				// right edge.
				icon.setAnchorPoint(1.2f, 0.5f);
				icon.setPosition(mStaffButton.getContentSize().width,mStaffButton.getContentSize().height/2);
				
			    mStaffButton.addChild(icon);
			    
		    
			}
			mStaffButton.setScale(GameUnit.getImageScale().width);
			mStaffButton.setAnchorPoint(0.5f, 0.5f);
			// With a centre anchor, a centre x of -10 scaled units leaves more than half the
			// button off the left screen edge. For example, at scale 1 and a screen height of 480,
			// this button's centre is at (-10, 423).
			mStaffButton.setPosition(-10*mStaffButton.getScaleX(),size.height-57*mStaffButton.getScaleY());
			this.addChild(mStaffButton,1);
			mStaffButton.setVisible(true);
			
			mFacilityButton = new DCSprite(mButtonBGPath);
			
			
			if(mFacilityIconPath!=null)
			{
				DCSprite icon = new DCSprite(mFacilityIconPath);
				icon.setScale(1.0f);
				icon.setAnchorPoint(1.2f, 0.5f);
				icon.setPosition(mFacilityButton.getContentSize().width,mFacilityButton.getContentSize().height/2);
				
				mFacilityButton.addChild(icon);
				
				
			}
			mFacilityButton.setScale(GameUnit.getImageScale().width);
			mFacilityButton.setAnchorPoint(0.5f, 0.5f);
			// Every button's position uses mStaffButton's scale. All four get the same
			// GameUnit.getImageScale().width, so this equals the button's own scale.
			mFacilityButton.setPosition(-10*mStaffButton.getScaleX(),size.height-101*mStaffButton.getScaleY());
			this.addChild(mFacilityButton,1);	
			mFacilityButton.setVisible(true);
			
			mFacilitySkinButton = new DCSprite(mButtonBGPath);
			
			
			if(mFacilitySkinIconPath!=null)
			{
				DCSprite icon = new DCSprite(mFacilitySkinIconPath);
				icon.setScale(1.0f);
				icon.setAnchorPoint(1.2f, 0.5f);
				icon.setPosition(mFacilitySkinButton.getContentSize().width,mFacilitySkinButton.getContentSize().height/2);
				
				mFacilitySkinButton.addChild(icon);
				
				
			}
			mFacilitySkinButton.setScale(GameUnit.getImageScale().width);
			mFacilitySkinButton.setAnchorPoint(0.5f, 0.5f);
			mFacilitySkinButton.setPosition(-10*mStaffButton.getScaleX(),size.height-145*mStaffButton.getScaleY());
			this.addChild(mFacilitySkinButton,1);	
			mFacilitySkinButton.setVisible(true);
			
			mWallFloorSkinButton = new DCSprite(mButtonBGPath);
			
			
			if(mWallFloorSkinIconPath!=null)
			{
				DCSprite icon = new DCSprite(mWallFloorSkinIconPath);
				icon.setScale(1.0f);
				icon.setAnchorPoint(1.2f, 0.5f);
				icon.setPosition(mWallFloorSkinButton.getContentSize().width,mWallFloorSkinButton.getContentSize().height/2);
				
				mWallFloorSkinButton.addChild(icon);
				
				
			}
			mWallFloorSkinButton.setScale(GameUnit.getImageScale().width);
			mWallFloorSkinButton.setAnchorPoint(0.5f, 0.5f);
			mWallFloorSkinButton.setPosition(-10*mStaffButton.getScaleX(),size.height-189*mStaffButton.getScaleY());
			this.addChild(mWallFloorSkinButton,1);	
			mWallFloorSkinButton.setVisible(true);
		 
			
			// A single x is recorded from the staff button because all four buttons share the same
			// x.
			mButtonXPosition = mStaffButton.getPosition().x;
		}}else{
			
			CGSize size = GameUnit.getDeviceScreenSize();

			if(mButtonBGPath!=null)
			{
				mStaffButton = new DCSprite(mButtonBGPath);
				
		
				if(mStaffIconPath!=null)
				{
					DCSprite icon = new DCSprite(mStaffIconPath);
					icon.setScale(1.0f);
					icon.setAnchorPoint(1.2f, 0.5f);
					icon.setPosition(mStaffButton.getContentSize().width,mStaffButton.getContentSize().height/2);
					
				    mStaffButton.addChild(icon);
				    
			    
				}
				mStaffButton.setScale(GameUnit.getImageScale().width);
				mStaffButton.setAnchorPoint(0.5f, 0.5f);
				mStaffButton.setPosition(-10*mStaffButton.getScaleX(),size.height-152*mStaffButton.getScaleY());
				this.addChild(mStaffButton,1);
				mStaffButton.setVisible(true);
				
				mFacilityButton = new DCSprite(mButtonBGPath);
				
				
				if(mFacilityIconPath!=null)
				{
					DCSprite icon = new DCSprite(mFacilityIconPath);
					icon.setScale(1.0f);
					icon.setAnchorPoint(1.2f, 0.5f);
					icon.setPosition(mFacilityButton.getContentSize().width,mFacilityButton.getContentSize().height/2);
					
					mFacilityButton.addChild(icon);
					
					
				}
				mFacilityButton.setScale(GameUnit.getImageScale().width);
				mFacilityButton.setAnchorPoint(0.5f, 0.5f);
				mFacilityButton.setPosition(-10*mStaffButton.getScaleX(),size.height-240*mStaffButton.getScaleY());
				this.addChild(mFacilityButton,1);	
				mFacilityButton.setVisible(true);
				
				mFacilitySkinButton = new DCSprite(mButtonBGPath);
				
				
				if(mFacilitySkinIconPath!=null)
				{
					DCSprite icon = new DCSprite(mFacilitySkinIconPath);
					icon.setScale(1.0f);
					icon.setAnchorPoint(1.2f, 0.5f);
					icon.setPosition(mFacilitySkinButton.getContentSize().width,mFacilitySkinButton.getContentSize().height/2);
					
					mFacilitySkinButton.addChild(icon);
					
					
				}
				mFacilitySkinButton.setScale(GameUnit.getImageScale().width);
				mFacilitySkinButton.setAnchorPoint(0.5f, 0.5f);
				mFacilitySkinButton.setPosition(-10*mStaffButton.getScaleX(),size.height-328*mStaffButton.getScaleY());
				this.addChild(mFacilitySkinButton,1);	
				mFacilitySkinButton.setVisible(true);
				
				mWallFloorSkinButton = new DCSprite(mButtonBGPath);
				
				
				if(mWallFloorSkinIconPath!=null)
				{
					DCSprite icon = new DCSprite(mWallFloorSkinIconPath);
					icon.setScale(1.0f);
					icon.setAnchorPoint(1.2f, 0.5f);
					icon.setPosition(mWallFloorSkinButton.getContentSize().width,mWallFloorSkinButton.getContentSize().height/2);
					
					mWallFloorSkinButton.addChild(icon);
					
					
				}
				mWallFloorSkinButton.setScale(GameUnit.getImageScale().width);
				mWallFloorSkinButton.setAnchorPoint(0.5f, 0.5f);
				mWallFloorSkinButton.setPosition(-10*mStaffButton.getScaleX(),size.height-416*mStaffButton.getScaleY());
				this.addChild(mWallFloorSkinButton,1);	
				mWallFloorSkinButton.setVisible(true);
			 
				
				mButtonXPosition = mStaffButton.getPosition().x;
		}}
		
       
	}
	
public void purchaseConfirmed()
{  Log.d("skin","purchaseConfirmed");
	// This first pass only reports the purchase. Charging and inventory changes happen in the
	// second pass below, which re-checks the same state.
	if (shopState == SHOP_STATE.SHOP_RESKIN_DETAIL)
	{ 
		if (modifiedID.count() == 0)
		{ 
		}
		else
		{  int num = modifiedID.count() - selectedSkin.getInventory();	 
		
		// num is the number of reskinned objects minus the skins already owned. It is negative
		// when inventory covers everything and is still logged as the quantity.
		Map<String,String> para= new HashMap<String,String>();
				
		// Every value is formatted to text because the event parameter map holds strings only.
		para.put("DNAID", String.format("%d",selectedSkin.getDnaID()));
		para.put("Category", String.format("%s",selectedSkin.getCategory()));
		para.put("Image", String.format("%s",selectedSkin.getImageName()));
		para.put("quantity", String.format("%d",num));
		para.put("StageLevel", String.format("%d",stageViewController.mStage.mLevel));
		para.put("StageDay", String.format("%d",stageViewController.mStage.mDay));
		para.put("CurrentMoney", String.format("%d",stageViewController.mStage.mMoney));
		para.put("CurrentPoint", String.format("%d",GamePointManager.sharedManager().gamePoint()));
		 
		Muneris.logEvent("PurchaseSkin", para);	
		
		}

	}
	
	Log.d("skin","purchaseConfirmed");
		if (shopState == SHOP_STATE.SHOP_RESKIN_DETAIL)
			{ 
				// With no modified objects, nothing is charged and inventory is left as it is.
				if (modifiedID.count() == 0)
				{ 
				}
				else
				{    int num = modifiedID.count() - selectedSkin.getInventory();	              
					 // Example: with 3 skins owned and 5 objects reskinned, num is 2, so a point
					 // price of 10 spends 20 game points.
					 if (num > 0)
					 {
						 // A positive point price takes precedence. The money price is used only
						 // when the point price is 0 or less, and it is deducted by adding the
						 // negated total.
						 if (selectedSkin.getPurchaseGamePoint() > 0)
						 {
							 int pointUsed = selectedSkin.getPurchaseGamePoint() * num;
							 GamePointManager.sharedManager().spendGamePoint(pointUsed);
						 }
						 else
						 {
							 int moneyUsed = selectedSkin.getPurchaseMoney() * num;
							 stage.addMoney(moneyUsed * -1);
						 }
					 }  
					 // Object IDs are stored as strings and parsed with Integer.valueOf, which
					 // throws on non-numeric text. For each object, the skin it had before is
					 // credited back and its current image becomes its new previous skin, so a
					 // later reskin credits the right one. Categories other than facility and
					 // wall_floor change nothing here.
					 for (int i = 0; i < modifiedID.count(); i++)
					 { 
						if (mCurCategory.equals("facility"))
						{
							PrettyFacility tempFacility = stage.findFacilityByID(Integer.valueOf((String) modifiedID.objectAtIndex(i)));
							// The credit uses the selected skin's category and type together with
							// the object's previous image name.
							changeSkinInventory(selectedSkin.getCategory(), selectedSkin.getType(), tempFacility.getPreSkinName(), 1);
							tempFacility.setPreSkinName(tempFacility.getImageName());
						} 
						else if (mCurCategory.equals("wall_floor"))
						{
							PrettyObstacle tempObstacle = stage.findObstacleByID(Integer.valueOf((String) modifiedID.objectAtIndex(i)));
							changeSkinInventory(selectedSkin.getCategory(), selectedSkin.getType(), tempObstacle.getPreSkinName(), 1);
							// Under an EU or empty license, replacing one of three regional wall
							// or floor images also credits its US counterpart. The US license does
							// the reverse, so both regional variants come back together.
							if (FruitGameSetting.getBuildLiscense().equals("EU")||FruitGameSetting.getBuildLiscense().equals(""))
							{
								if (tempObstacle.getPreSkinName().equals("Wall_011.png")) changeSkinInventory(selectedSkin.getCategory(), selectedSkin.getType(), "Wall_011_US.png", 1);
								else if (tempObstacle.getPreSkinName().equals("Floor_005.png")) changeSkinInventory(selectedSkin.getCategory(), selectedSkin.getType(), "Floor_005_us.png", 1);
								else if (tempObstacle.getPreSkinName().equals("Floor_012.png")) changeSkinInventory(selectedSkin.getCategory(), selectedSkin.getType(), "Floor_012_us.png", 1);
							}
							else if (FruitGameSetting.getBuildLiscense().equals("US"))
							{
								if (tempObstacle.getPreSkinName().equals("Wall_011_US.png")) changeSkinInventory(selectedSkin.getCategory(), selectedSkin.getType(), "Wall_011.png", 1);
								else if (tempObstacle.getPreSkinName().equals("Floor_005_us.png")) changeSkinInventory(selectedSkin.getCategory(), selectedSkin.getType(), "Floor_005.png", 1);
								else if (tempObstacle.getPreSkinName().equals("Floor_012_us.png")) changeSkinInventory(selectedSkin.getCategory(), selectedSkin.getType(), "Floor_012.png", 1);
							}
							tempObstacle.setPreSkinName(tempObstacle.getImageName());

						}
					 }
					 // Emptying the IDs means a second call finds a count of zero and neither
					 // charges nor credits again.
					 modifiedID.removeAllObjects();
					 // Example: with 5 skins owned and 2 objects reskinned, num is -3 and 3 skins
					 // remain. Any purchase (num of 0 or more) uses up the whole inventory,
					 // leaving 0.
					 if (num < 0) selectedSkin.setInventory(num * -1);
					 else selectedSkin.setInventory(0);
				}

			}
	
}
}
