/*
 * Builds the table of named text styles that labels look up by key, and hands out a fresh copy of
 * a style on each lookup. initDefaultTextFormat first lets the base class fill the shared
 * _textFormatHashMap, then edits three of its entries in place and adds or replaces the rest with
 * put. getTextFormat later reads from that same map. GameUnit.isUsingHD is read once and picks
 * between two font sizes for most styles, while a few keys use one fixed size in both modes.
 */
package com.norvarix.studio.helloKittyCake;

import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.text.TextFormat;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.nodes.CCLabel.TextAlignment;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class FruitTextFormatManager extends TextFormatManager{

	/**
	 * The styles created in this method never set autoScale or opacity, and most leave out
	 * dimensions or wordWrap, so those fields keep whatever TextFormat's constructor gives;
	 * getTextFormat later copies those values as they are.
	 */
	@Override
	public void initDefaultTextFormat() {
		// super must run first: the lines below fetch TITLE, LOADING_TEXT and BUTTON_LABEL and
		// assign to their fields directly, so those entries must already be in the map.
		super.initDefaultTextFormat();
		
		// One local is reused for every style, but each block gives it a fresh TextFormat before
		// filling it, so each key ends up with its own object.
		TextFormat txtFormat = null;
		
		// Read once and used by every ternary below; most sizes double with HD on, e.g.
		// PURCHASE_ITEM_COST goes from 36 to 72, but not all: BUTTON_LABEL is 18 or 30 and
		// HELP_DESC 24 or 28.
		boolean isHD = GameUnit.isUsingHD();
		// These lines change the objects the base class stored, so only the named fields change
		// and the rest of each entry keeps its base values.
		_textFormatHashMap.get("TITLE").fontFile = "Chalkboard.ttc";
		_textFormatHashMap.get("TITLE").color = ccColor3B.ccc3(204, 51	, 102);
		
		_textFormatHashMap.get("LOADING_TEXT").fontFile = "Chalkboard.ttc";
		
		_textFormatHashMap.get("BUTTON_LABEL").fontFile = "Chalkboard.ttc";
		_textFormatHashMap.get("BUTTON_LABEL").fontSize = isHD ? 30 : 18;
		
		
		//PURCHASE_ITEM_TITLE
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.dimensions 	= CGSize.make(0, 0);
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 48 : 36;
		txtFormat.color 		= ccColor3B.ccc3(204, 51, 102);
		
		// put replaces any entry already stored under the same key, including one the base class
		// may have added.
		_textFormatHashMap.put("PURCHASE_ITEM_TITLE", txtFormat);
		
		
		// Without this new instance the assignments below would change the PURCHASE_ITEM_TITLE
		// object already in the map, and both keys would share one style.
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.dimensions 	= CGSize.make(200, 0);
		txtFormat.fontSize 		= isHD ? 36 : 18;
		txtFormat.color 		= ccColor3B.ccc3(51, 51, 102);
		
		_textFormatHashMap.put("PURCHASE_ITEM_NAME", txtFormat);
		
		
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.dimensions 	= CGSize.make(200, 0);
		txtFormat.fontSize 		= isHD ? 36 : 18;
		txtFormat.color 		= ccColor3B.ccc3(221, 188, 203); 
		
		_textFormatHashMap.put("REWARD_CELL_18", txtFormat);

		
		
		
		
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.dimensions 	= CGSize.make(200, 0);
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 24 : 12; 
		txtFormat.color 		= ccColor3B.ccc3(51, 51, 102);
		// Only PURCHASE_ITEM_DESC and HELP_DESC set wordWrap in this method; every other style
		// here keeps the constructor's value.
		txtFormat.wordWrap 		= true;
		
		_textFormatHashMap.put("PURCHASE_ITEM_DESC", txtFormat);
		
		
		// No dimensions are set for this style, so it keeps the constructor's value rather than
		// the CGSize.make(0, 0) that many other styles assign explicitly.
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 72 : 36;
		txtFormat.color 		= ccColor3B.ccc3(51, 51, 102);
		
		_textFormatHashMap.put("PURCHASE_ITEM_COST", txtFormat);
		
		
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 36 : 18; 
		txtFormat.color 		= ccColor3B.ccWHITE;
		
		_textFormatHashMap.put("MENU_BUTTON_LABEL", txtFormat);
		
		
		
		//REWARD_CELL_18_W
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 36 : 18; 
		txtFormat.color 		= ccColor3B.ccc3(241, 49, 120); 
		
		_textFormatHashMap.put("REWARD_CELL_18_W", txtFormat);
		
		
		//TIMELBL_32_W
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.CENTER;
		// The key's suffix says 32, but the size is 36 with HD and 18 without; go by fontSize, not
		// the name.
		txtFormat.fontSize 		= isHD ? 36 : 18; 
		txtFormat.color 		= ccColor3B.ccWHITE;
		
		_textFormatHashMap.put("TIMELBL_32_W", txtFormat);
		
		
		
		//MENU_PROFILE_LABEL
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 28 : 14;
		txtFormat.color 		= ccColor3B.ccWHITE;
		
		_textFormatHashMap.put("MENU_PROFILE_LABEL", txtFormat);
		
		
		//REWARD_CELL_14_W
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 28 : 14; 
		txtFormat.color 		= ccColor3B.ccc3(241, 49, 120); 
		
		_textFormatHashMap.put("REWARD_CELL_14_W", txtFormat);
		
		
		//REWARD_BTN_WHITE
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 28 : 14; 
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("REWARD_BTN_WHITE", txtFormat);
		
		//REWARD_BTN_WHITE_REWARDSBTN
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 30 : 18; 
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("REWARD_BTN_WHITE_REWARDSBTN", txtFormat);
		
		
		
		//IN_APP_PURCHASE_ITEM_LABEL
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 32 : 16;
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("IN_APP_PURCHASE_ITEM_LABEL", txtFormat);
		
		//IN_APP_PURCHASE_POINT_LABEL
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 28 : 14;
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("IN_APP_PURCHASE_POINT_LABEL", txtFormat);
		
		
		
		//REPORT_INFO
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "";
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 36 : 18; 
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("REPORT_INFO", txtFormat);
		
		//REPORT_NEXTLV
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.dimensions 	= CGSize.make(0, 0);
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 36 : 24; 
		txtFormat.color 		= ccColor3B.ccc3(204, 51, 102); 
		
		_textFormatHashMap.put("REPORT_NEXTLV", txtFormat);
		
		
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		// REWARDS_TITLE ignores isHD and is 36 in both modes, unlike REPORT_TITLE below, which is
		// 48 or 24.
		txtFormat.fontSize 		= 36; 
		txtFormat.color 		= ccColor3B.ccc3(204, 51, 102); 
		
		_textFormatHashMap.put("REWARDS_TITLE", txtFormat);
		
		
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 84 : 42; 
		txtFormat.color 		= ccColor3B.ccc3(38, 27, 78); 
		
		_textFormatHashMap.put("INPUT_AMOUNT", txtFormat);
		
		
		
		//REPORT_TITLE
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 48 : 24; 
		txtFormat.color 		= ccColor3B.ccc3(204, 51, 102); 
		
		_textFormatHashMap.put("REPORT_TITLE", txtFormat);
		
		//REWARD_CELL_14
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "Chalkboard.ttc";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 28 : 14; 
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("REWARD_CELL_14", txtFormat);
		
		
		//ARIAL_BOLD_11
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 22 : 11; 
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("ARIAL_BOLD_11", txtFormat);
		
		
		//ARIAL_BOLD_12
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 24 : 12; 
		txtFormat.color 		= ccColor3B.ccBLACK; 
		
		_textFormatHashMap.put("ARIAL_BOLD_12", txtFormat);
		

		//ARIAL_BOLD_14
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		// Fixed at 14 in both modes, while ARIAL_BOLD_14_WHITE further down grows to 28 with HD.
		txtFormat.fontSize 		= 14;
		txtFormat.color 		= ccColor3B.ccBLACK; 
		
		_textFormatHashMap.put("ARIAL_BOLD_14", txtFormat);
		
		
		//MENU_BAR_FONT
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		// MENU_BAR_FONT and MENU_BAR_FONT_LV use fixed sizes, 24 and 30, whatever isHD is.
		txtFormat.fontSize 		= 24;
		txtFormat.color 		= ccColor3B.ccBLACK; 
		
		_textFormatHashMap.put("MENU_BAR_FONT", txtFormat);
	
		//MENU_BAR_FONT_LV
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= 30;
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("MENU_BAR_FONT_LV", txtFormat);
		

		//ARIAL_BOLD_24
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 48 : 24; 
		txtFormat.color 		= ccColor3B.ccBLACK; 
		
		_textFormatHashMap.put("ARIAL_BOLD_24", txtFormat);
		
		txtFormat = new TextFormat();
		// Same values as ARIAL_BOLD_24 except LEFT alignment; the two are separate objects, so
		// changing one does not affect the other.
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 48 : 24; 
		txtFormat.color 		= ccColor3B.ccBLACK; 
		
		_textFormatHashMap.put("SKIN_TOTAL_ARIAL_BOLD_24", txtFormat);
		

		//ARIAL_BOLD_18
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 36 : 18; 
		txtFormat.color 		= ccColor3B.ccBLACK; 
		
		_textFormatHashMap.put("ARIAL_BOLD_18", txtFormat);
		
		txtFormat = new TextFormat();
		// Same values as ARIAL_BOLD_18 except LEFT alignment.
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.LEFT;
		txtFormat.fontSize 		= isHD ? 36 : 18; 
		txtFormat.color 		= ccColor3B.ccBLACK; 
		
		_textFormatHashMap.put("SKIN_AMOUNT_ARIAL_BOLD_18", txtFormat);
		
		
		//ARIAL_BOLD_14_WHITE
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 28 : 14;
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("ARIAL_BOLD_14_WHITE", txtFormat);
		
		
		//ARIAL_BOLD_10_WHITE
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "arialbold.ttf";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.fontSize 		= isHD ? 20 : 10; 
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("ARIAL_BOLD_10_WHITE", txtFormat);
		
		//HELP_DESC
		txtFormat = new TextFormat();
		txtFormat.fontFile 		= "";
		txtFormat.dimensions 	= CGSize.make(0, 0); 
		txtFormat.alignment 	= TextAlignment.CENTER;
		txtFormat.wordWrap 		= true;
		// HD raises this style only from 24 to 28, not a doubling.
		txtFormat.fontSize 		= isHD ? 28 : 24; 
		txtFormat.color 		= ccColor3B.ccWHITE; 
		
		_textFormatHashMap.put("HELP_DESC", txtFormat);
	}
	/**
	 * Returns a new TextFormat filled from the eight fields of the stored style, so a caller can
	 * change fontSize, alignment or other plain values without touching the shared entry.
	 * dimensions and color are object references, so the copy shares those objects with the stored
	 * style. The map is looked up again for each field, so all eight reads see the entry stored
	 * under name at that moment.
	 */
	@Override
	public TextFormat getTextFormat(String name){
		TextFormat txtFormat = new TextFormat();
		txtFormat.fontFile 		= _textFormatHashMap.get(name).fontFile;
		txtFormat.dimensions 	= _textFormatHashMap.get(name).dimensions; 
		txtFormat.alignment 	= _textFormatHashMap.get(name).alignment;	 
		txtFormat.wordWrap 		= _textFormatHashMap.get(name).wordWrap;		
		txtFormat.fontSize 		= _textFormatHashMap.get(name).fontSize;					
		txtFormat.color 		= _textFormatHashMap.get(name).color;		
		txtFormat.autoScale 	= _textFormatHashMap.get(name).autoScale;
		txtFormat.opacity 		= _textFormatHashMap.get(name).opacity;
		
		return txtFormat;
	}
}
