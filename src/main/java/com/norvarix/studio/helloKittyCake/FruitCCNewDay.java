/*
 * Picks a license-dependent new-day image, places it centred on the stage in setupPositions, and
 * before each showView rescales every child by the image scale's height.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.newday.CCNewDay;

import org.cocos2d.nodes.CCNode;

public class FruitCCNewDay extends CCNewDay {

    @Override
    public void onConfigureImagePaths() {
        // "KR" and "JP" builds use newday_KR.png; every other license code uses newday.png.
        if(FruitGameSetting.getBuildLiscense().equals("KR") || FruitGameSetting.getBuildLiscense().equals("JP")){
            newDayPath = "newday_KR.png";        
        }else{
            newDayPath = "newday.png";
        }
    }
    public void setViewScale(float scale)//set view scale size
    { 
        // Applies only to direct children, and does nothing when there are none.
        for (CCNode c : this.children_) {
            c.setScale(scale);
        }
    }
    @Override
    public void showView(){
        setViewScale(GameUnit.getImageScale().height);
        super.showView();
    }
    @Override
    public void setupPositions() {
        if(newDayPath != null) {
            newDay = new DCSprite(newDayPath);
            newDay.setAnchorPoint(0.5F, 0.5F);
            this.willScaleToScreenSize(newDay, false);
            newDay.setPosition(STAGESIZE.width / 2.0F, STAGESIZE.height / 2.0F);
            this.addChild(newDay, 1);
        }
    }


}
