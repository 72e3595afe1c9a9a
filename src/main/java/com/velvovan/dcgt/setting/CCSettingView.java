/*
 * Builds the options panel: reads the sound and music switches from SoundEngine to pick each
 * toggle's on or off image, adds the buttons whose paths are set, then makes the captions and lays
 * them out. Each toggle flips its flag, stores it in SoundEngine, swaps the image and rebuilds the
 * captions. The HD toggle asks the root activity to switch and rebuilds too.
 */
package com.velvovan.dcgt.setting;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.sound.SoundEngine;

import muneris.android.core.Muneris;

/**
 * Options panel: sound and music toggles (kept by SoundEngine), support, the language panel and
 * the HD switch when their images are set. The game's subclass sets the art and captions.
 */
public class CCSettingView extends CCBaseView {
	public String settingBgPath, soundButtonOnPath, soundButtonOffPath, musicButtonOnPath, musicButtonOffPath;
	public String closeButtonPath, CSButtonPath, languageSettingButtonPath, HDButtonPath;
	public String soundOn, soundOff, musicOn, musicOff;
	public float fontSize;
	public boolean bSfxEnable, bBgmEnable;
	public DCSprite settingBg;
	public CCButton soundButton, musicButton, closeButton, CSButton, languageSettingButton, HDButton;
	public CCLabel_iPhone soundLabel, musicLabel, mTitle, languageSettingLabel, HDButtonLabel;

	@Override
	protected void initView() {
		// Set before onConfigureImagePaths, so a size set there replaces this default.
		fontSize = 18;
		onConfigureImagePaths();
		bSfxEnable = SoundEngine.sharedManager().isSoundEnabled();
		bBgmEnable = SoundEngine.sharedManager().isMusicEnabled();
		settingBg = add(settingBgPath, 0);
		soundButton = add(bSfxEnable ? soundButtonOnPath : soundButtonOffPath, 1);
		musicButton = add(bBgmEnable ? musicButtonOnPath : musicButtonOffPath, 1);
		closeButton = add(closeButtonPath, 1);
		CSButton = add(CSButtonPath, 1);
		languageSettingButton = add(languageSettingButtonPath, 1);
		// HDButton stays null on devices that are not HD capable.
		if (rootActivity().isHDCapable()) {
			HDButton = add(HDButtonPath, 1);
		}
		setupInfoLabels();
		setPosition();
	}

	/**
	 * A null path gives no button and a null field, which is how the support, language and HD
	 * buttons stay optional.
	 */
	private CCButton add(String path, int z) {
		if (path == null) {
			return null;
		}
		CCButton button = new CCButton(path);
		addChild(button, z);
		return button;
	}

	/** Lays the view out. */
	public void setPosition() {
	}

	/** Builds the captions again from the current state. */
	private void rebuildLabels() {
		// The sound and music buttons must exist here, so their on and off paths have to be set;
		// the old labels are removed before setupInfoLabels makes new ones.
		removeChild(mTitle, true);
		soundButton.removeChild(soundLabel, true);
		musicButton.removeChild(musicLabel, true);
		setupInfoLabels();
		setPosition();
	}

	public void soundOnClick() {
		// Example: with sound on at start, one click makes bSfxEnable false, turns sound off in
		// SoundEngine and shows soundButtonOffPath.
		bSfxEnable = !bSfxEnable;
		SoundEngine.sharedManager().setSoundEnabled(bSfxEnable);
		soundButton.setTextureWithFilename(bSfxEnable ? soundButtonOnPath : soundButtonOffPath);
		rebuildLabels();
	}

	public void musicOnClick() {
		bBgmEnable = !bBgmEnable;
		SoundEngine.sharedManager().setMusicEnabled(bBgmEnable);
		musicButton.setTextureWithFilename(bBgmEnable ? musicButtonOnPath : musicButtonOffPath);
		rebuildLabels();
	}

	public void HDOnClick() {
		rootActivity().setHDEnabled(!GameUnit.isUsingHD());
		rebuildLabels();
	}

	public void CSOnClick() {
		Muneris.show("support");
	}

	/**
	 * Each click builds a fresh language panel by class name and shows it.
	 */
	public void languageSettingOnClick() {
		((CCBaseView) AutoClass.newInstance(CCLanguageSettingView.class.getName())).showView();
	}

	public void closeOnClick() {
		hideView();
	}
}
