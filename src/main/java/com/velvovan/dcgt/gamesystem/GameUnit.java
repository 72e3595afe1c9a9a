package com.velvovan.dcgt.gamesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Screen measures: the device screen, whether HD art is in use, and the scale from the
 * 480x320 reference layout to the screen.
 */
public class GameUnit {
	public enum ScaleType {
		SCREEN_HEIGHT_SCALE,
		FIT_INSIDE_FULL_SCREEN,
		FIT_OUTSIDE_FULL_SCREEN
	}

	public static final float XIB_WIDTH = 480;
	public static final float XIB_HEIGHT = 320;

	/** One reference-layout unit in screen pixels. */
	public static CGSize UNIT_SIZE = CGSize.make(1, 1);

	private static CGSize screenSize = CGSize.make(XIB_WIDTH, XIB_HEIGHT);
	private static boolean usingHD;

	public static void init(float width, float height, boolean hd) {
		screenSize = CGSize.make(width, height);
		usingHD = hd;
		float scale = Math.min(width / XIB_WIDTH, height / XIB_HEIGHT);
		UNIT_SIZE = CGSize.make(scale, scale);
	}

	public static void setUsingHD(boolean hd) {
		usingHD = hd;
	}

	public static CGSize getDeviceScreenSize() {
		return CGSize.make(screenSize.width, screenSize.height);
	}

	public static boolean isUsingHD() {
		return usingHD;
	}

	/** The scale from the reference layout to the screen, equal on both axes. */
	public static CGSize getImageScale() {
		return CGSize.make(UNIT_SIZE.width, UNIT_SIZE.height);
	}

	/** A reference-layout point (y down from the top) on the screen, centred horizontally. */
	public static CGPoint posFromXIB(float x, float y) {
		float scale = UNIT_SIZE.width;
		return CGPoint.make((screenSize.width - scale * XIB_WIDTH) / 2 + scale * x, screenSize.height - scale * y);
	}

	public static void scale(CCNode node, ScaleType type) {
		CGSize size = node.getContentSize();
		float sx = size.width > 0 ? screenSize.width / size.width : 1;
		float sy = size.height > 0 ? screenSize.height / size.height : 1;
		switch (type) {
			case SCREEN_HEIGHT_SCALE: node.setScale(UNIT_SIZE.height); break;
			case FIT_INSIDE_FULL_SCREEN: node.setScale(Math.min(sx, sy)); break;
			case FIT_OUTSIDE_FULL_SCREEN: node.setScale(Math.max(sx, sy)); break;
		}
	}
}
