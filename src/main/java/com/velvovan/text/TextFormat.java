/*
 * Holds a text style as public mutable fields with defaults: the default font at size 18, white,
 * centred on both axes, a zero-size box and full opacity. TextFormatWithFontSize changes only the
 * size.
 */
package com.velvovan.text;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * A named text style: font file, size, colour, box and alignment.
 */
public class TextFormat {
	public String fontFile = "DEFAULT_FONT";
	public float fontSize = 18;
	public ccColor3B color = ccColor3B.ccWHITE;
	public CGSize dimensions = CGSize.zero();
	public CCLabel.TextAlignment alignment = CCLabel.TextAlignment.CENTER;
	public CCLabel_iPhone.TextAlignmentY alignmentY = CCLabel_iPhone.TextAlignmentY.CENTER;
	public boolean wordWrap;
	public boolean autoScale;
	/**
	 * Ranges from 0 to 255, where 255 is fully opaque.
	 */
	public int opacity = 255;

	public static TextFormat TextFormatWithFontSize(float fontSize) {
		TextFormat format = new TextFormat();
		format.fontSize = fontSize;
		return format;
	}
}
