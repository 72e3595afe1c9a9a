package com.velvovan.dcgt;

import android.view.MotionEvent;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSObject;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Common base of the game's cocos2d views. Its constructor runs the hooks in order
 * (onConfigureImagePaths, setupBackgroundSprite, setupButtons, setupInfoLabels, setupPositions);
 * a touched button calls the view's handler named after the button's field, e.g. mOKButton ->
 * OKOnClick(), backButton -> backOnClick(). A shown view sits over the running scene and is in
 * RootActivity.activeViewList; it takes every touch while it is open.
 */
public abstract class CCBaseView extends CCLayer {
	/** The screen size and the reference-layout scale, set when the root activity starts. */
	public static CGSize STAGESIZE = CGSize.make(GameUnit.XIB_WIDTH, GameUnit.XIB_HEIGHT);
	public static float PIXELSCALE = 1;

	private static int topZ = 100;

	protected CCBaseView() {
		initView();
	}

	/** Runs the hooks that build the view. */
	protected void initView() {
		onConfigureImagePaths();
		setupBackgroundSprite();
		setupButtons();
		setupInfoLabels();
		setupPositions();
	}

	protected void onConfigureImagePaths() {
	}

	protected void setupBackgroundSprite() {
	}

	protected void setupButtons() {
	}

	protected void setupInfoLabels() {
	}

	protected void setupPositions() {
	}

	/** A point of the 480x320 reference layout (y down from the top) on the screen. */
	public CGPoint posFromXIB(float x, float y) {
		return GameUnit.posFromXIB(x, y);
	}

	/** Scales a node made for the reference layout to the screen; fill covers the whole screen. */
	public void willScaleToScreenSize(CCNode node, boolean fill) {
		GameUnit.scale(node, fill ? GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN : GameUnit.ScaleType.SCREEN_HEIGHT_SCALE);
	}

	public CGPoint screenCenter() {
		return CGPoint.make(STAGESIZE.width / 2, STAGESIZE.height / 2);
	}

	/** A sprite scaled to the screen (fill: covering it), centred and added at z. */
	protected DCSprite addCentredSprite(String path, boolean fill, int z) {
		DCSprite sprite = new DCSprite(path);
		willScaleToScreenSize(sprite, fill);
		sprite.setPosition(screenCenter());
		addChild(sprite, z);
		return sprite;
	}

	/** A button scaled to the screen and added at z. */
	protected CCButton addButton(String path, int z) {
		CCButton button = new CCButton(path);
		willScaleToScreenSize(button, false);
		addChild(button, z);
		return button;
	}

	protected RootActivity rootActivity() {
		return (RootActivity) NSObject.sharedActivity;
	}

	/** Opens the view over the running scene. */
	public void showView() {
		if (getParent() == null) {
			CCDirector.sharedDirector().getRunningScene().addChild(this, ++topZ);
		}
		if (!rootActivity().activeViewList.contains(this)) {
			rootActivity().activeViewList.add(this);
		}
	}

	public void hideView() {
		removeView();
	}

	public void removeView() {
		removeFromParentAndCleanup(true);
		rootActivity().activeViewList.remove(this);
	}

	public boolean isOpen() {
		return rootActivity().activeViewList.contains(this);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!isShown()) {
			return false;
		}
		return clickButtonAt(event) || isOpen();
	}

	/** Calls the handler of the touched button, if any; true when one ran. */
	protected boolean clickButtonAt(MotionEvent event) {
		for (Class<?> c = getClass(); c != CCBaseView.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!DCSprite.class.isAssignableFrom(field.getType())) {
					continue;
				}
				DCSprite button = (DCSprite) read(field);
				if (button == null || !button.isShown() || !button.containsTouch(event)
						|| button instanceof CCButton && !((CCButton) button).isTouchable()) {
					continue;
				}
				Method handler = findHandler(field.getName());
				if (handler != null) {
					try {
						handler.invoke(this);
					} catch (java.lang.reflect.InvocationTargetException e) {
						throw new RuntimeException(handler.getName(), e.getCause());
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
					return true;
				}
			}
		}
		return false;
	}

	private Object read(Field field) {
		try {
			field.setAccessible(true);
			return field.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** The no-argument handler for a button field: m/i/_ prefix and Button/Btn suffix dropped, + "OnClick". */
	private Method findHandler(String fieldName) {
		String stem = fieldName.replaceFirst("^(m|i|_)(?=[A-Z_])", "").replaceFirst("_", "")
				.replaceFirst("(Button|Btn)$", "");
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getParameterTypes().length == 0 && m.getName().equalsIgnoreCase(stem + "OnClick")) {
					m.setAccessible(true);
					return m;
				}
			}
		}
		return null;
	}
}
