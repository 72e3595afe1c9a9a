package com.velvovan.dcgraphicengine;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.velvovan.dcgt.GameSetting;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sprite made from an image in the assets; its size is the image's size.
 */
public class DCSprite extends CCSprite {
	protected String fileName;

	public DCSprite(String name) {
		setTextureWithFilename(name);
	}

	/** Shows another image, taking its size. A file that is not in the assets is an error. */
	public void setTextureWithFilename(String name) {
		setContentSize(imageSize(GameSetting.getAssetPath("image", name)));
		fileName = name;
	}

	/** The pixel size of an image in the assets; a missing file or one that is no image is an error. */
	public static CGSize imageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = GameSetting.SHARED_CONTEXT.getAssets().open(path);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("image not found: " + path, e);
		}
		if (options.outWidth <= 0) {
			throw new IllegalArgumentException("not an image: " + path);
		}
		return CGSize.make(options.outWidth, options.outHeight);
	}

	public String getFileName() {
		return fileName;
	}

	public CGSize getScaledSize() {
		return CGSize.make(contentSize_.width * scaleX_, contentSize_.height * scaleY_);
	}

	/** Whether the touch (screen pixels, y down) falls on this sprite as placed on the screen. */
	public boolean containsTouch(MotionEvent event) {
		return containsTouch(this, event);
	}

	/** Whether the touch (screen pixels, y down) falls on the node's box as placed on the screen. */
	public static boolean containsTouch(CCNode node, MotionEvent event) {
		CGPoint touch = CCDirector.sharedDirector().convertToGL(event.getX(), event.getY());
		CGPoint a = node.convertToWorldSpace(0, 0);
		CGPoint b = node.convertToWorldSpace(node.getContentSize().width, node.getContentSize().height);
		return touch.x >= Math.min(a.x, b.x) && touch.x <= Math.max(a.x, b.x)
				&& touch.y >= Math.min(a.y, b.y) && touch.y <= Math.max(a.y, b.y);
	}

	/** The node's x scale times that of every parent. */
	public static float getAllParentScaleX(CCNode node) {
		float scale = 1;
		for (CCNode n = node; n != null; n = n.getParent()) {
			scale *= n.getScaleX();
		}
		return scale;
	}

	public static float getAllParentScaleY(CCNode node) {
		float scale = 1;
		for (CCNode n = node; n != null; n = n.getParent()) {
			scale *= n.getScaleY();
		}
		return scale;
	}
}
