/*
 * onConfigureImagePaths here only creates the two maps. An override that fills packageButtonsPath
 * needs them created first. setupButtons builds one button per entry of packageButtonsPath,
 * labelled with that package's points from InAppPurchaseManager, and records it in packageButtons
 * under the same id. Touches are tested against packageButtons before the base class sees them. A
 * hit starts the purchase of that id. The points label is set when built and again on each
 * updatePoints call.
 */
package com.velvovan.dcgt.inapp;

import android.view.MotionEvent;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.text.TextFormat;

import org.cocos2d.types.CGPoint;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import muneris.android.core.Muneris;

/**
 * The get-points screen: the player's points, one button per point package (its points label
 * first among its children), "earn free points" for the service's offer wall, and a back button.
 */
public class CCInAppPurchase extends CCBaseView {
	protected String bgPath;
	protected String buttonBackPath;
	protected String ppStatusPath;
	protected String earnPPPath;
	/** Image of each package button, keyed by package id. */
	protected HashMap<Integer, String> packageButtonsPath;
	protected HashMap<Integer, CCButton> packageButtons;
	protected int packageCount;

	protected TextFormat _buttonLabelFont;
	protected TextFormat _earnPPLabelFont;
	protected TextFormat _ppLabelFont;
	protected TextFormat _titleLabelFont;

	protected DCSprite _bg;
	protected DCSprite _ppStatus;
	protected CCButton _buttonBack;
	protected CCButton _buttonEarnPP;
	protected CCLabel_iPhone _backLabel;
	protected CCLabel_iPhone _ppLabel;
	protected CCLabel_iPhone _earnPPLabel;
	protected CCLabel_iPhone _titleLabel;

	@Override
	protected void onConfigureImagePaths() {
		// Both maps start empty, so a screen with no configured packages gets no package buttons.
		packageButtonsPath = new HashMap<Integer, String>();
		packageButtons = new HashMap<Integer, CCButton>();
	}

	@Override
	protected void setupBackgroundSprite() {
		_bg = new DCSprite(bgPath);
		willScaleToScreenSize(_bg, false);
		addChild(_bg, 0);
	}

	@Override
	protected void setupButtons() {
		_buttonBack = new CCButton(buttonBackPath);
		_backLabel = CCLabel_iPhone.makeLabel("BACK", _buttonLabelFont);
		_buttonBack.setLabel(_backLabel, middle(_buttonBack));
		addChild(_buttonBack, 2);

		_buttonEarnPP = new CCButton(earnPPPath);
		_earnPPLabel = CCLabel_iPhone.makeLabel("EARN FREE POINTS", _earnPPLabelFont);
		_buttonEarnPP.setLabel(_earnPPLabel, middle(_buttonEarnPP));
		addChild(_buttonEarnPP, 1);

		// Copying into a TreeMap builds the buttons in ascending id order, since HashMap order is
		// unspecified. For example, ids 3, 1 and 2 are added as children in the order 1, 2, 3.
		for (Map.Entry<Integer, String> entry : new TreeMap<Integer, String>(packageButtonsPath).entrySet()) {
			CCButton button = new CCButton(entry.getValue());
			CCLabel_iPhone label = CCLabel_iPhone.makeLabel("", _buttonLabelFont);
			// The label shows a number, not a key, so localization is off.
			label.localize = false;
			// Each id in packageButtonsPath must also be a package the manager holds, because its
			// points are read here.
			label.setString("+ " + InAppPurchaseManager.sharedManager().getInAppPurchasePackage(entry.getKey()).points);
			button.setLabel(label, middle(button));
			packageButtons.put(entry.getKey(), button);
			addChild(button, 1);
		}
		// This counts one button per distinct id.
		packageCount = packageButtons.size();
	}

	@Override
	protected void setupInfoLabels() {
		_ppStatus = new DCSprite(ppStatusPath);
		_ppLabel = CCLabel_iPhone.makeLabel("", _ppLabelFont);
		_ppLabel.localize = false;
		// The label is a child of the status sprite, so it is positioned at the sprite's own
		// centre.
		_ppLabel.setPosition(middle(_ppStatus));
		_ppStatus.addChild(_ppLabel, 1);
		addChild(_ppStatus, 1);
		_titleLabel = CCLabel_iPhone.makeLabel("GET POINTS", _titleLabelFont);
		addChild(_titleLabel, 1);
		updatePoints();
	}

	private static CGPoint middle(DCSprite sprite) {
		return CGPoint.make(sprite.getContentSize().width / 2, sprite.getContentSize().height / 2);
	}

	/** Shows the player's current points. */
	public void updatePoints() {
		_ppLabel.setString("" + GamePointManager.sharedManager().gamePoint());
	}

	public void buttonBackOnClick() {
		hideView();
	}

	/** The service's offer wall; its points would come later as messages. */
	public void buttonEarnPPOnClick() {
		rootActivity().callingAPI.set(Muneris.show("offers"));
	}

	/** A touched package is bought; other buttons go to their handlers. */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// A hidden screen lets touches pass straight to the base class, so nothing is bought.
		if (isShown()) {
			for (Map.Entry<Integer, CCButton> entry : packageButtons.entrySet()) {
				// Only the first touchable button under the touch is bought. Returning true
				// consumes the touch.
				if (entry.getValue().isTouchable() && entry.getValue().containsTouch(event)) {
					InAppPurchaseManager.sharedManager().purchase(entry.getKey());
					return true;
				}
			}
		}
		// Back, earn points and touches outside any package button are handled here.
		return super.ccTouchesBegan(event);
	}
}
