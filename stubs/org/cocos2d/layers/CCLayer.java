// Stand-in for cocos2d-android's CCLayer: a screen-sized node that takes touches from CCDirector.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    protected boolean isTouchEnabled_ = true;

    public CCLayer() {
        setContentSize(CCDirector.sharedDirector().winSize());
        setAnchorPoint(0.5f, 0.5f);
        setRelativeAnchorPoint(false);
    }

    public static CCLayer node() { return new CCLayer(); }

    public void setIsTouchEnabled(boolean enabled) { isTouchEnabled_ = enabled; }

    public boolean isTouchEnabled() { return isTouchEnabled_; }

    /** A touch went down; true stops it reaching the layers below. */
    public boolean ccTouchesBegan(MotionEvent event) { return false; }

    public boolean ccTouchesMoved(MotionEvent event) { return false; }

    public boolean ccTouchesEnded(MotionEvent event) { return false; }
}
