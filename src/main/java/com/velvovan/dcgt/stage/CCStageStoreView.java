/*
 * Store list: showCategory clears the background, adds the close button again and builds item
 * tiles for the upgrade view's current category. A category found in SkinDNA.plist gets a tab per
 * type and shows the chosen type's skins. Any other category takes its items from the stage's DNA
 * entry. refresh rebuilds with the current type, so counts and backgrounds follow a purchase.
 */
package com.velvovan.dcgt.stage;

import android.view.MotionEvent;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.prettytemplate.PrettyManager;
import com.velvovan.prettytemplate.PrettyObstacle;
import com.velvovan.prettytemplate.PrettyStage;

import java.util.ArrayList;
import java.util.List;

/**
 * The store list of the shop's category: staff and facilities from the stage data, skins from
 * SkinDNA.plist with a tab per type. A touched item goes to the upgrade view.
 */
public class CCStageStoreView extends CCBaseView {
	protected String mBGImagePath, mTapNormalBGPath, mTapChoosenBGPath;
	protected DCSprite mBGImage;
	protected CCButton mCloseButton;
	public CCStageUpgradeView upgradeView;
	protected String mCurType;
	protected List<Object> mTypes;
	protected final ArrayList<DCSprite> tabs = new ArrayList<DCSprite>();
	protected final ArrayList<CCStageShopItem> items = new ArrayList<CCStageShopItem>();

	@Override
	protected void setupBackgroundSprite() {
		mBGImage = addCentredSprite(mBGImagePath, false, 0);
		// Not added here; showCategory adds it after each clear.
		mCloseButton = new CCButton("Btn_X.png");
		mCloseButton.setAnchorPoint(1, 1);
		mCloseButton.setPosition(mBGImage.getContentSize().width, mBGImage.getContentSize().height);
	}

	public void closeOnClick() {
		hideView();
		upgradeView.shopState = SHOP_STATE.SHOP_MAIN;
	}

	/** Lists the category's items; for skins those of the given type (null: the first). */
	public void showCategory(String type) {
		mBGImage.removeAllChildren(true);
		mBGImage.addChild(mCloseButton);
		tabs.clear();
		items.clear();
		String category = upgradeView.mCurCategory;
		PrettyStage stage = upgradeView.stage;
		NSMutableDictionary skins = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("SkinDNA.plist").getData("DNADict/" + category);
		NSMutableDictionary list = (NSMutableDictionary) stage.mDNA.getData(category);
		float w = mBGImage.getContentSize().width, h = mBGImage.getContentSize().height;
		if (skins != null) {
			mTypes = skins.allKeys();
			mCurType = type != null ? type : (String) mTypes.get(0);
			// Tab order follows allKeys, and the touch handler maps tab i back to mTypes.get(i);
			// with w 1000 the tabs sit at x 140, 320, 500.
			for (int i = 0; i < mTypes.size(); i++) {
				DCSprite tab = new DCSprite(mTypes.get(i).equals(mCurType) ? mTapChoosenBGPath : mTapNormalBGPath);
				tab.setPosition(w * (0.14f + 0.18f * i), h - tab.getContentSize().height / 2);
				DCSprite icon = new DCSprite((String) skins.getData(mTypes.get(i) + "/shopTapIcon"));
				icon.setPosition(tab.getContentSize().width / 2, tab.getContentSize().height / 2);
				tab.addChild(icon);
				mBGImage.addChild(tab);
				tabs.add(tab);
			}
			list = (NSMutableDictionary) skins.getData(mCurType + "/skin");
		}
		List<Object> keys = list.allKeys();
		for (int i = 0; i < keys.size(); i++) {
			NSMutableDictionary dna = (NSMutableDictionary) list.getData((String) keys.get(i));
			String pic = (String) dna.getData(skins != null ? "pic" : "image");
			// Stage items are named by their dictionary key, which is parsed as the DNA id below,
			// so those keys must be numbers; skins use their picture name and their list index.
			String name = skins != null ? pic : (String) keys.get(i);
			String key = category + ":" + (skins != null ? mCurType : "stage" + stage.mDNAID) + ":" + name;
			// Locked while the level is below unlockLevel (1 if absent) and no unlocked: count
			// exists; new when unlockLevel is above 1 and equals the level.
			int unlock = dna.getInt("unlockLevel", 1);
			boolean using = false;
			// Only skins can be in use: true when any reskin target of the current type shows this
			// picture.
			for (PrettyObstacle o : skins != null ? upgradeView.reskinTargets() : new ArrayList<PrettyObstacle>()) {
				using |= o.mType.equals(mCurType) && o.getImageName().equals(pic);
			}
			// Four per row by integer division: item 5 goes to column 1, row 1, at 0.38 w and 0.19
			// h. The class array must match the twelve-parameter constructor.
			CCStageShopItem item = (CCStageShopItem) AutoClass.newInstance(CCStageShopItem.class.getName(),
					new Class<?>[] { float.class, float.class, String.class, String.class, int.class, int.class, int.class,
							int.class, boolean.class, int.class, boolean.class, boolean.class },
					new Object[] { w * (0.14f + 0.24f * (i % 4)), h * (0.55f - 0.36f * (i / 4)), category, pic,
							skins != null ? i : Integer.parseInt(name), dna.getInt("point", 0), dna.getInt("cost", 0),
							CCStageUpgradeView.count((skins != null ? "stock:" : "owned:") + key),
							stage.mLevel < unlock && CCStageUpgradeView.count("unlocked:" + key) == 0,
							unlock, using, unlock > 1 && unlock == stage.mLevel });
			// Set after construction, so the constructor's setInventory call writes nothing to the
			// profile.
			item.mType = skins != null ? mCurType : null;
			item.mKey = key;
			item.mName = (String) dna.getData("name");
			item.mDesc = (String) dna.getData("desc");
			mBGImage.addChild(item, 1);
			items.add(item);
		}
	}

	/** Buttons, then tabs, then items; an open store takes every touch. */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!isShown() || clickButtonAt(event)) {
			return isShown();
		}
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).containsTouch(event)) {
				// Returns at once because showCategory has just cleared tabs and items.
				showCategory((String) mTypes.get(i));
				return true;
			}
		}
		for (CCStageShopItem item : items) {
			if (item.mBG.containsTouch(event)) {
				upgradeView.itemChosen(this, item);
				return true;
			}
		}
		return isOpen();
	}

	public void refresh() {
		showCategory(mCurType);
	}
}
