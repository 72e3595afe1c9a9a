/*
 * Builds a node from a DCSprite background whose size becomes the node's content size, with two
 * labels centred across its width: the day at 20% of its height and the reward at 65%. The
 * constructor ends with setFont(false), so every cell starts in the plain look. A panel switches a
 * cell between highlighted and plain by passing the same flag to setIsCurrentBg and setFont.
 * addCollectedMark lays a sprite over the centre.
 */
package com.velvovan.dcgt.dailyRewards;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.Localization;
import com.velvovan.text.TextFormat;
import com.velvovan.text.TextFormatManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * One day of the reward cycle: its background (highlighted on the next day to collect), the day,
 * the reward and, once collected, a mark. Placed by its bottom-left corner, like a layer.
 */
public class RewardCell extends CCNode {
	public DCSprite mRewardBG;
	protected CCLabel_iPhone mDayLbl;
	protected CCLabel_iPhone mRewardLbl;
	protected DCSprite mCollectedMark;

	public RewardCell(int day, DAILY_REWARDS reward) {
		mRewardBG = new DCSprite("dr_cell.png");
		mRewardBG.setAnchorPoint(0, 0);
		addChild(mRewardBG, 0);
		// This must come before the labels are added, because addLabel reads getContentSize for
		// their width and position.
		setContentSize(mRewardBG.getContentSize());
		setRelativeAnchorPoint(false);
		Localization texts = Localization.shareManager();
		// The day label is first made in REWARD_CELL_14 like the reward label; the setFont(false)
		// call below gives it REWARD_CELL_18.
		mDayLbl = addLabel(texts.getString("Day") + " " + day, 0.2f);
		mRewardLbl = addLabel(reward.value + " " + texts.getString(reward.type == DAILY_REWARDS_TYPE.DAILY_REWARDS_POINT ? "Points" : "Coins"), 0.65f);
		setFont(false);
	}

	private CCLabel_iPhone addLabel(String text, float y) {
		CCLabel_iPhone label = CCLabel_iPhone.makeLabel(text, TextFormatManager.sharedManager().getTextFormat("REWARD_CELL_14"));
		// The text is already composed from localized words and numbers, so the label must not
		// treat it as a key.
		label.localize = false;
		label.autoScale = true;
		label.dimensions = CGSize.make(getContentSize().width, 0);
		// Positions are in the cell's own space, measured up from its bottom edge. On a cell 70
		// high, the day label sits at y 14 and the reward label at y 45.5.
		label.setPosition(getContentSize().width / 2, getContentSize().height * y);
		addChild(label, 1);
		return label;
	}

	public void setIsCurrentBg(boolean current) {
		// Swapping the texture keeps the sprite's anchor and z-order. The background therefore
		// still fills the cell from its corner.
		mRewardBG.setTextureWithFilename(current ? "dr_cell_today.png" : "dr_cell.png");
	}

	/** The fonts of the next day to collect, or those of the other days. */
	public void setFont(boolean current) {
		applyFormat(mDayLbl, current ? "REWARD_CELL_18_W" : "REWARD_CELL_18");
		applyFormat(mRewardLbl, current ? "REWARD_CELL_14_W" : "REWARD_CELL_14");
	}

	private static void applyFormat(CCLabel_iPhone label, String name) {
		TextFormat format = TextFormatManager.sharedManager().getTextFormat(name);
		label.fontName = format.fontFile;
		label.fontSize = format.fontSize;
		label.alignment = format.alignment;
		label.setColor(format.color);
		// Redraws the current text so the font fields just set take effect on screen.
		label.updateString(label.text);
	}

	public void addCollectedMark() {
		// The null check keeps repeated calls from stacking more marks on the cell.
		if (mCollectedMark == null) {
			mCollectedMark = new DCSprite("dr_collected.png");
			mCollectedMark.setPosition(getContentSize().width / 2, getContentSize().height / 2);
			addChild(mCollectedMark, 2);
		}
	}
}
