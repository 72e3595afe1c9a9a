/*
 * Builds a language panel from the locale list, with one flag button per locale over a tinted
 * container, each mapped to its locale in buttonMap. A touch on a flag makes that locale current
 * and lets updateButton mark it. It then walks the whole running scene so every label sets its
 * string again. Other touches fall to the base view.
 */
package com.velvovan.dcgt.setting;

import android.view.MotionEvent;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor3B;

import java.util.HashMap;

/**
 * Language panel: one flag button per available locale on a tinted container. Picking a flag
 * makes its locale current and shows every label of the running scene in that language.
 */
public class CCLanguageSettingView extends CCBaseView {
	public String settingBgPath, buttonContainerImagePath, closeButtonPath;
	public String[] buttonListImagePath;
	public TextFormat titleFont;
	public ccColor3B buttonContainerColor;
	public DCSprite settingBg;
	public CCLabel_iPhone mTitle;
	public CCButton[] buttonList;
	public HashMap<CCButton, String> buttonMap;
	public CCButton closeButton;

	@Override
	protected void initView() {
		buttonMap = new HashMap<CCButton, String>();
		// Runs before any sprite is made, since the constructors below read the paths it sets.
		onConfigureImagePaths();
		settingBg = new DCSprite(settingBgPath);
		addChild(settingBg, 0);
		mTitle = CCLabel_iPhone.makeLabel("Languages", titleFont);
		addChild(mTitle, 1);
		String[] locales = Localization.shareManager().getAvailableLocale();
		buttonList = new CCButton[locales.length];
		for (int i = 0; i < locales.length; i++) {
			// Image i pairs with locale i, so buttonListImagePath needs at least as many entries
			// as there are locales.
			buttonList[i] = new CCButton(buttonListImagePath[i]);
			DCSprite container = new DCSprite(buttonContainerImagePath);
			container.setColor(buttonContainerColor);
			// Centred on the button and added at z -1, the container sits behind the flag image.
			container.setPosition(buttonList[i].getContentSize().width / 2, buttonList[i].getContentSize().height / 2);
			buttonList[i].addChild(container, -1);
			addChild(buttonList[i], 1);
			buttonMap.put(buttonList[i], locales[i]);
		}
		closeButton = new CCButton(closeButtonPath);
		addChild(closeButton, 1);
		// Layout and the current-locale mark come last, once every child exists.
		setPosition();
		updateButton();
	}

	/** Lays the view out. */
	public void setPosition() {
	}

	/** Marks the button of the current locale. */
	public void updateButton() {
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The first shown, touchable flag under the touch wins and the touch is consumed; buttons
		// after it are not checked.
		for (CCButton button : buttonList) {
			if (isShown() && button.isTouchable() && button.containsTouch(event)) {
				Localization.shareManager().setCurrentLocale(buttonMap.get(button));
				updateButton();
				relabel(CCDirector.sharedDirector().getRunningScene());
				return true;
			}
		}
		return super.ccTouchesBegan(event);
	}

	/** Shows the labels under node again in the current language. */
	private static void relabel(CCNode node) {
		// Depth-first over the scene: each label resets its string from its own text field, then
		// each of its children is visited the same way.
		if (node instanceof CCLabel_iPhone) {
			((CCLabel_iPhone) node).setString(((CCLabel_iPhone) node).text);
		}
		for (CCNode child : node.getChildren()) {
			relabel(child);
		}
	}

	public void closeOnClick() {
		hideView();
	}
}
