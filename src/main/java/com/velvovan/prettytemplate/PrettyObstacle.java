/*
 * Builds a stage sprite from a DNA dictionary, using its image, its type, and an XIB position that
 * defaults to (240, 160), scaled by screen height. preSkinName starts as the loaded image's file
 * name, and PrettyStage replaces it when a saved skin is applied.
 */
package com.velvovan.prettytemplate;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;

/**
 * A wall or floor of the stage, placed from its StageDNA entry; its skin is its image.
 */
public class PrettyObstacle extends DCSprite {
	public int mID;
	public String mType;
	protected String preSkinName;

	public PrettyObstacle(int id, NSMutableDictionary dna) {
		super((String) dna.getData("image"));
		mID = id;
		mType = (String) dna.getData("type");
		preSkinName = getFileName();
		GameUnit.scale(this, GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
		setAnchorPoint(0.5f, 0.5f);
		setPosition(GameUnit.posFromXIB(dna.getFloat("x", 240), dna.getFloat("y", 160)));
	}

	public String getPreSkinName() {
		return preSkinName;
	}

	public void setPreSkinName(String name) {
		preSkinName = name;
	}

	/**
	 * Reports the current texture's file, which PrettyStage.save stores as the skin.
	 */
	public String getImageName() {
		return getFileName();
	}
}
