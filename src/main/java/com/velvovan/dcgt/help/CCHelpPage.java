/*
 * initView sets pageNumber to 1 and runs the configure hooks, which supply the paths and
 * NumberOfPages. It then builds the sprites, buttons and empty labels and shows the first page.
 * pageNumber is the only state that changes. The arrow handlers keep it between 1 and
 * NumberOfPages, and goToHelpPage derives the page image and both text keys from it.
 */
package com.velvovan.dcgt.help;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.text.TextFormat;

/**
 * Help pages: a page image with two text lines (keys HELP_<page>_1 and HELP_<page>_2), arrows to
 * page through 1 to NumberOfPages, and close.
 */
public class CCHelpPage extends CCBaseView {
	public String layerBgPath, leftButtonPath, rightButtonPath, closeButtonPath;
	public TextFormat descFont;
	public int NumberOfPages, pageNumber;
	public DCSprite layerBg, helpBg;
	public CCButton leftButton, rightButton, closeButton;
	public CCLabel_iPhone desc, desc2;

	@Override
	protected void initView() {
		// This is set before setupButtons, which names the first page image through page().
		pageNumber = 1;
		onConfigureImagePaths();
		onConfigureNumberOfPages();
		setupBackgroundSprite();
		setupButtons();
		setupInfoLabels();
		// setupInfoLabels leaves both labels empty; this fills them with the first page's keys.
		goToHelpPage();
	}

	protected void onConfigureNumberOfPages() {
	}

	@Override
	protected void setupBackgroundSprite() {
		layerBg = addCentredSprite(layerBgPath, true, 0);
	}

	@Override
	protected void setupButtons() {
		helpBg = addCentredSprite(page() + ".png", false, 1);
		leftButton = addButton(leftButtonPath, 2);
		rightButton = addButton(rightButtonPath, 2);
		closeButton = addButton(closeButtonPath, 2);
	}

	@Override
	protected void setupInfoLabels() {
		desc = CCLabel_iPhone.makeLabel("", descFont);
		desc.setPosition(posFromXIB(240, 262));
		addChild(desc, 2);
		desc2 = CCLabel_iPhone.makeLabel("", descFont);
		desc2.setPosition(posFromXIB(240, 290));
		addChild(desc2, 2);
	}

	/** "Help_" and the two-digit page number. */
	private String page() {
		// For page 3 this gives "Help_03": the image is "Help_03.png" and the keys are "HELP_03_1"
		// and "HELP_03_2". From page 100 on, the number has three digits.
		return String.format(java.util.Locale.US, "Help_%02d", pageNumber);
	}

	/** Shows page pageNumber. */
	public void goToHelpPage() {
		helpBg.setTextureWithFilename(page() + ".png");
		desc.setString(page().toUpperCase(java.util.Locale.US) + "_1");
		desc2.setString(page().toUpperCase(java.util.Locale.US) + "_2");
	}

	public void leftOnClick() {
		if (pageNumber > 1) {
			pageNumber--;
			goToHelpPage();
		}
	}

	public void rightOnClick() {
		// NumberOfPages stays 0 unless onConfigureNumberOfPages sets it, and then the right arrow
		// never moves.
		if (pageNumber < NumberOfPages) {
			pageNumber++;
			goToHelpPage();
		}
	}

	public void closeOnClick() {
		hideView();
	}
}
