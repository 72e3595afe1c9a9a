package com.norvarix.studio.helloKittyCake;

import com.velvovan.prettytemplate.PrettyStage;

/**
 * The game's stage model; the menu bar's exp indicator measures from the previous level-up.
 */
public class FruitPrettyStage extends PrettyStage {
	/** The exp threshold the player passed to reach the current level; 0 on level 1. */
	public float getPreviousLevelupExp() {
		return levelExp(mLevel - 1);
	}
}
