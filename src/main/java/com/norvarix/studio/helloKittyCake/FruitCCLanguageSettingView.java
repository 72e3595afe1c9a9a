/*
 * Customises the language picker. It sets a flag image for each language, with a different English
 * flag in the US build, and creates a hidden tick sprite. setPosition lays the flag buttons out in
 * a four-column grid inside the settings background. updateButton finds the button for the current
 * locale, disables it and moves the tick next to it.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.setting.CCLanguageSettingView;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class FruitCCLanguageSettingView extends CCLanguageSettingView {

	public DCSprite tick;

	@Override
	protected void onConfigureImagePaths() 
	{
		settingBgPath = "Base_Options.png";
		buttonContainerImagePath = "hk_language/flag_square.png";
		buttonListImagePath = new String[Localization.shareManager().getAvailableLocale().length];

		String engImage = "hk_language/en.png";
		if(FruitGameSetting.getBuildLiscense().equals("US"))
		{
			engImage = "hk_language/us.png";
		}
		
		// This fixed list of eleven paths replaces the array that was just sized from the locale
		// count.
		buttonListImagePath= new String[]{engImage,"hk_language/fr.png", "hk_language/zh-t.png", 
				"hk_language/zh-s.png", "hk_language/de.png", "hk_language/ko.png", "hk_language/ja.png"
				, "hk_language/pt.png", "hk_language/es.png", "hk_language/it.png", "hk_language/bz.png"
};
		
		closeButtonPath = "Btn_X.png";
		
		titleFont = TextFormat.TextFormatWithFontSize((GameUnit.isUsingHD())?50:30);
		tick = new DCSprite("hk_language/Click.png");
		// The tick is a child at z 10 so it draws above the flags; it stays hidden until
		// updateButton places it.
		this.addChild(tick, 10);
		tick.setVisible(false);
		buttonContainerColor = ccColor3B.ccc3(249, 62, 173);
		
	}
	
	public void setPosition()
	{
		mTitle.setPosition(posFromXIB(240f,50f));
		mTitle.setColor(ccColor3B.ccc3(204, 51, 102));
		settingBg.setPosition(posFromXIB(240f,159f));
		// The grid fills 0.7619 of the background's scaled width and 0.6452 of its scaled height.
		float realWidth = settingBg.getContentSize().width*settingBg.getScaleX()*0.7619048f;
		float realHeight = settingBg.getContentSize().height*settingBg.getScaleY()*0.6451613f;
		
		int NumColumns = 4;
		int NumRows = 3;

		float xGap = realWidth/NumColumns;
		// The row gap is negative so later rows go downward. It is the grid height less five unit
		// heights, split over three rows.
		float yGap = -(realHeight-GameUnit.UNIT_SIZE.height*5f)/(NumRows);
		// The first column starts 1.5 gaps left of the screen centre, so columns 0 to 3 sit at
		// -1.5, -0.5, +0.5 and +1.5 gaps around the centre.
		float x = GameUnit.getDeviceScreenSize().width/2f - (3*xGap/2f);
		float y = posFromXIB(1f,120f).y;
		
		for (int i = 0; i < Localization.shareManager().getAvailableLocale().length; i++) {
			// Index 5 gives column 5 % 4 = 1 and row 5 / 4 = 1.
			buttonList[i].setPosition(CGPoint.make(((i%NumColumns)*xGap) + x, ((i/NumColumns)*yGap) + y));

		}
		
		closeButton.setAnchorPoint(0.5f, 0.5f);
		closeButton.setPosition(posFromXIB(400,50));
		
	}
	
	public void updateButton() {
		int temp = -1;
		for (int i = 0; i < buttonList.length; i++) {
			if (buttonList[i] != null) {
				buttonList[i].setButtonEnable(true);
				// An exact locale match always sets the selection. A match on the language part
				// before "_" (for example "zh" against "zh_TW") is taken only if nothing was
				// selected before it.
				if (buttonMap.get(buttonList[i]).equals(Localization.shareManager().getCurrentLocale())) {
					temp = i;
				} else if (buttonMap.get(buttonList[i]).equals(Localization.shareManager().getCurrentLocale().split("_")[0]) && temp == -1) {
					temp = i;
				} else {
					buttonList[i].setButtonEnable(true);
				}
			}
		}
		// The selected language's button is disabled so it cannot be chosen again; every other
		// button was enabled above.
		buttonList[temp].setButtonEnable(false);
	
		// The tick sits 20 units right of the selected button's position, at the same height.
		tick.setPosition(CGPoint.make(buttonList[temp].getPosition().x + 20f, buttonList[temp].getPosition().y ));
		tick.setVisible(true);
	}
	
	public void setViewScale(float s) {
		for (CCNode c : this.children_) {
			c.setScale(s);
		}
	}
	
	@Override
	public void showView() {
		setViewScale(GameUnit.getImageScale().height);
		super.showView();
	}
}
