/*
 * Keeps a map from names to TextFormats, filled once when the shared instance is first requested,
 * and hands out copies. The instance comes from AutoClass by class name, and initDefaultTextFormat
 * then runs on it.
 */
package com.velvovan.text;

import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.AutoClass;

import org.cocos2d.types.ccColor3B;

import java.util.HashMap;

/**
 * The named text formats, made once through the game's own subclass.
 */
public class TextFormatManager {
	private static TextFormatManager sharedManager;

	protected HashMap<String, TextFormat> _textFormatHashMap = new HashMap<String, TextFormat>();

	public static TextFormatManager sharedManager() {
		if (sharedManager == null) {
			sharedManager = (TextFormatManager) AutoClass.newInstance(TextFormatManager.class.getName());
			sharedManager.initDefaultTextFormat();
		}
		return sharedManager;
	}

	public void initDefaultTextFormat() {
		// On HD screens the sizes roughly double: title 48 instead of 24, loading text 32 instead
		// of 16, button 30 instead of 18.
		boolean isHD = GameUnit.isUsingHD();
		TextFormat title = TextFormat.TextFormatWithFontSize(isHD ? 48 : 24);
		_textFormatHashMap.put("TITLE", title);
		TextFormat loading = TextFormat.TextFormatWithFontSize(isHD ? 32 : 16);
		_textFormatHashMap.put("LOADING_TEXT", loading);
		TextFormat button = TextFormat.TextFormatWithFontSize(isHD ? 30 : 18);
		button.color = ccColor3B.ccWHITE;
		_textFormatHashMap.put("BUTTON_LABEL", button);
	}

	/** A copy of the named format, so callers may change it. */
	public TextFormat getTextFormat(String name) {
		// An unknown name yields null here, and the next field read then throws a
		// NullPointerException.
		TextFormat stored = _textFormatHashMap.get(name);
		TextFormat format = new TextFormat();
		format.fontFile = stored.fontFile;
		format.fontSize = stored.fontSize;
		// Color and dimensions are object references shared with the stored format, so changing
		// them in place also changes the stored format.
		format.color = stored.color;
		format.dimensions = stored.dimensions;
		format.alignment = stored.alignment;
		format.alignmentY = stored.alignmentY;
		format.wordWrap = stored.wordWrap;
		format.autoScale = stored.autoScale;
		format.opacity = stored.opacity;
		return format;
	}
}
