/*
 * Store tile built in one constructor. It chooses a background by ownership, then places on it the
 * scaled picture, price icon and price, owned count, in-use or buy mark, new mark and lock
 * overlay, each at a fraction of the background's size. setInventory keeps the count label in
 * step, and once the store has set mKey, the profile count too.
 */
package com.velvovan.dcgt.stage;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.text.TextFormat;

import org.cocos2d.nodes.CCNode;

/**
 * One item of the store: its picture on an owned or a buy background, its price with a point or
 * coin icon, the owned count, a lock with the unlock level, and in-use and new marks.
 */
public class CCStageShopItem extends CCNode {
	protected String mOwnedItemBGImage, mBuyItemBGImage, mLockImagePath, mLockDimImagePath, mGamePointIconImagePath,
			mMoneyIconImagePath, mUsingIconImagePath, mBuyIconImagePath, mNewIconImagePath;
	protected TextFormat mUnlockLevelLblFont, mCostLblFont, mInventoryLblFont;
	protected String mCategory, mImageName, mType, mName, mDesc;
	/** category:type:skin, or category:stage<id>:id; the profile keeps its counts under kind:key. */
	protected String mKey;
	/**
	 * A point price above zero wins over the coin price for both the icon and the number shown.
	 */
	protected int mDnaID, mGamePoint, mMoney, mInventory, mUnlockLevel;
	protected boolean mIsLock;
	protected DCSprite mBG;
	protected CCLabel_iPhone mInventoryLbl;

	public CCStageShopItem() {
		// Runs first in every construction, since the full constructor calls this(); the image
		// paths must be set by then, before any sprite is made.
		onConfigureImagePaths();
	}

	public CCStageShopItem(float x, float y, String category, String itemImageName, int dnaID, int gamePoint, int money,
			int inventory, boolean isLock, int unLockLevel, boolean isUsing, boolean isNew) {
		this();
		mCategory = category;
		mImageName = itemImageName;
		mDnaID = dnaID;
		mGamePoint = gamePoint;
		mMoney = money;
		mIsLock = isLock;
		mUnlockLevel = unLockLevel;
		setPosition(x, y);
		// Owned background when any stock is held or the skin is in use, otherwise the buy
		// background.
		mBG = new DCSprite(inventory > 0 || isUsing ? mOwnedItemBGImage : mBuyItemBGImage);
		addChild(mBG);
		DCSprite pic = put(itemImageName, 0.5f, 0.55f);
		// Fits the picture into 70% of the background's width and 55% of its height, keeping its
		// shape: a 100 by 50 picture on a 200 by 200 background scales by min(1.4, 2.2) = 1.4.
		pic.setScale(Math.min(mBG.getContentSize().width * 0.7f / pic.getContentSize().width,
				mBG.getContentSize().height * 0.55f / pic.getContentSize().height));
		put(gamePoint > 0 ? mGamePointIconImagePath : mMoneyIconImagePath, 0.2f, 0.12f);
		label("" + (gamePoint > 0 ? gamePoint : money), mCostLblFont, 0.6f, 0.12f);
		mInventoryLbl = label("", mInventoryLblFont, 0.25f, 0.88f);
		// mKey is still null here, so this call only sets the label.
		setInventory(inventory);
		put(isUsing ? mUsingIconImagePath : mBuyIconImagePath, 0.82f, 0.85f);
		if (isNew) {
			put(mNewIconImagePath, 0.2f, 0.7f);
		}
		if (isLock) {
			DCSprite dim = put(mLockDimImagePath, 0.5f, 0.5f);
			// The dim layer is stretched over the whole background and drawn at opacity 150 of
			// 255.
			dim.setScaleX(mBG.getContentSize().width / dim.getContentSize().width);
			dim.setScaleY(mBG.getContentSize().height / dim.getContentSize().height);
			dim.setOpacity(150);
			put(mLockImagePath, 0.5f, 0.55f);
			label("LV " + unLockLevel, mUnlockLevelLblFont, 0.5f, 0.25f);
		}
	}

	protected void onConfigureImagePaths() {
	}

	private DCSprite put(String name, float fx, float fy) {
		DCSprite sprite = new DCSprite(name);
		sprite.setPosition(mBG.getContentSize().width * fx, mBG.getContentSize().height * fy);
		mBG.addChild(sprite, 1);
		return sprite;
	}

	private CCLabel_iPhone label(String text, TextFormat format, float fx, float fy) {
		CCLabel_iPhone label = new CCLabel_iPhone(text, format);
		label.setAnchorPoint(0.5f, 0.5f);
		label.setPosition(mBG.getContentSize().width * fx, mBG.getContentSize().height * fy);
		mBG.addChild(label, 2);
		return label;
	}

	public int getInventory() {
		return mInventory;
	}

	/** Sets the owned count (a skin's stock), also in the profile once the store gave the key. */
	public void setInventory(int inventory) {
		mInventory = inventory;
		// Zero or less shows no count; 3 shows x3.
		mInventoryLbl.setString(inventory > 0 ? "x" + inventory : "");
		if (mKey != null) {
			// Items with a type (skins) write under stock:, others under owned:.
			CCStageUpgradeView.setCount((mType != null ? "stock:" : "owned:") + mKey, inventory);
		}
	}

	public int getDnaID() {
		return mDnaID;
	}

	public String getCategory() {
		return mCategory;
	}

	public String getImageName() {
		return mImageName;
	}

	public String getType() {
		return mType;
	}

	public int getPurchaseGamePoint() {
		return mGamePoint;
	}

	public int getPurchaseMoney() {
		return mMoney;
	}
}
