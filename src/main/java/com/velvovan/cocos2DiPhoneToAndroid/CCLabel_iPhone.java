package com.velvovan.cocos2DiPhoneToAndroid;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.Localization;
import com.velvovan.text.TextFormat;

import org.apache.fontbox.ttf.CmapLookup;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A text label in the iPhone style: a font file from assets/fonts, a box (dimensions, 0 for
 * "as wide as the text"), word wrap, and auto-scaling that shrinks the font until the text
 * fits the box, not below minFontSize. With localize on, text is a key shown through
 * Localization.
 */
public class CCLabel_iPhone extends CCLabel {
	public enum TextAlignmentY { TOP, CENTER }

	private static final HashMap<String, TrueTypeFont> fonts = new HashMap<String, TrueTypeFont>();

	public String text = "";
	public String fontName = "DEFAULT_FONT";
	public float fontSize = 18;
	public float minFontSize = 8;
	public CGSize dimensions = CGSize.zero();
	public TextAlignment alignment = TextAlignment.CENTER;
	public TextAlignmentY alignmentY = TextAlignmentY.CENTER;
	public boolean wordWrap;
	public boolean autoScale;
	public boolean localize = true;

	/** The font size and lines the text is laid out with after the last setString. */
	protected float displayFontSize;
	protected List<String> lines = new ArrayList<String>();

	public CCLabel_iPhone(String string, TextFormat format) {
		fontName = format.fontFile;
		fontSize = format.fontSize;
		dimensions = format.dimensions == null ? CGSize.zero() : format.dimensions;
		alignment = format.alignment;
		alignmentY = format.alignmentY;
		wordWrap = format.wordWrap;
		autoScale = format.autoScale;
		setColor(format.color);
		setOpacity(format.opacity);
		setString(string);
	}

	public static CCLabel_iPhone makeLabel(String string, TextFormat format) {
		return new CCLabel_iPhone(string, format);
	}

	public static CCLabel_iPhone makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
		return makeLabel(string, dimensions, alignment, fontName, fontSize, ccColor3B.ccWHITE);
	}

	public static CCLabel_iPhone makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize, ccColor3B color) {
		TextFormat format = new TextFormat();
		format.dimensions = dimensions;
		format.alignment = alignment;
		format.fontFile = fontName;
		format.fontSize = fontSize;
		format.color = color;
		return new CCLabel_iPhone(string, format);
	}

	public void setString(String string) {
		text = string == null ? "" : string;
		layout();
	}

	/** setString unless the label holds that text already (setString lays out again even for the same text). */
	public void changeString(String string) {
		if (!string.equals(text)) {
			setString(string);
		}
	}

	/** Lays the text out again with the current box and settings. */
	public void updateString(String string) {
		setString(string);
	}

	public void setAlignment(TextAlignment textAlignment) {
		alignment = textAlignment;
	}

	/** The text as shown: through Localization when localize is on. */
	public String getDisplayString() {
		return localize ? Localization.shareManager().getString(text) : text;
	}

	public float getDisplayFontSize() {
		return displayFontSize;
	}

	protected void layout() {
		String shown = getDisplayString();
		float size = fontSize;
		lines = wrap(shown, size);
		while (autoScale && size - 1 >= minFontSize && !fits(lines, size)) {
			size -= 1;
			lines = wrap(shown, size);
		}
		displayFontSize = size;
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, measure(line, size));
		}
		setContentSize(CGSize.make(dimensions.width > 0 ? dimensions.width : width,
				dimensions.height > 0 ? dimensions.height : lines.size() * lineHeight(size)));
	}

	private boolean fits(List<String> laidOut, float size) {
		for (String line : laidOut) {
			if (dimensions.width > 0 && measure(line, size) > dimensions.width) {
				return false;
			}
		}
		return dimensions.height <= 0 || laidOut.size() * lineHeight(size) <= dimensions.height;
	}

	private List<String> wrap(String shown, float size) {
		List<String> out = new ArrayList<String>();
		for (String paragraph : shown.split("\n", -1)) {
			if (!wordWrap || dimensions.width <= 0) {
				out.add(paragraph);
				continue;
			}
			String line = "";
			for (String word : paragraph.split(" ")) {
				String candidate = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && measure(candidate, size) > dimensions.width) {
					out.add(line);
					line = word;
				} else {
					line = candidate;
				}
			}
			out.add(line);
		}
		return out;
	}

	private static float lineHeight(float size) {
		return size * 1.2f;
	}

	/** The width of the text in this label's font at the given size, from the font's glyph advances. */
	protected float measure(String string, float size) {
		TrueTypeFont font = font(fontName);
		try {
			CmapLookup cmap = font.getUnicodeCmapLookup();
			float units = 0;
			for (int i = 0; i < string.length(); i += Character.charCount(string.codePointAt(i))) {
				units += font.getAdvanceWidth(cmap.getGlyphId(string.codePointAt(i)));
			}
			return units * size / font.getUnitsPerEm();
		} catch (IOException e) {
			throw new RuntimeException("reading font " + fontName, e);
		}
	}

	/** The font file from assets/fonts; an empty name or "DEFAULT_FONT" is the system font, DejaVuSans.ttf. */
	private static TrueTypeFont font(String name) {
		String file = name == null || name.isEmpty() || name.equals("DEFAULT_FONT") ? "DejaVuSans.ttf" : name;
		TrueTypeFont font = fonts.get(file);
		if (font == null) {
			try {
				font = new TTFParser().parse(GameSetting.SHARED_CONTEXT.getAssets().open("fonts/" + file));
			} catch (IOException e) {
				throw new IllegalArgumentException("font not found: " + file, e);
			}
			fonts.put(file, font);
		}
		return font;
	}
}
