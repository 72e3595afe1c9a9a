// Stand-in for cocos2d-android's CCDirector: holds the running scene, steps its actions and scheduled
// selectors on each tick, and hands touches to its layers, top first. It renders nothing.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;
import java.util.List;

public class CCDirector {
    private static CCDirector sharedDirector_;
    private CGSize winSize_ = CGSize.make(480, 320);
    private CCScene runningScene_;

    public static CCDirector sharedDirector() {
        if (sharedDirector_ == null) sharedDirector_ = new CCDirector();
        return sharedDirector_;
    }

    public void setWinSize(CGSize size) { winSize_ = CGSize.make(size.width, size.height); }

    public CGSize winSize() { return CGSize.make(winSize_.width, winSize_.height); }

    public void runWithScene(CCScene scene) { replaceScene(scene); }

    public void replaceScene(CCScene scene) {
        if (runningScene_ != null) runningScene_.cleanup();
        runningScene_ = scene;
    }

    public CCScene getRunningScene() { return runningScene_; }

    /** Screen pixel (y down) to cocos2d world point (y up). */
    public CGPoint convertToGL(float x, float y) { return CGPoint.make(x, winSize_.height - y); }

    /** Advances every node of the running scene by dt seconds. */
    public void tick(float dt) {
        if (runningScene_ == null) return;
        for (CCNode node : nodes(runningScene_, new ArrayList<CCNode>(), false)) node.step(dt);
    }

    /** Hands a touch to the visible touch-enabled layers, topmost first, until one takes it. */
    public boolean dispatchTouch(MotionEvent event) {
        if (runningScene_ == null) return false;
        List<CCNode> all = nodes(runningScene_, new ArrayList<CCNode>(), true);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!(all.get(i) instanceof CCLayer)) continue;
            CCLayer layer = (CCLayer) all.get(i);
            if (!layer.isTouchEnabled() || layer.getParent() == null) continue;
            boolean taken;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: taken = layer.ccTouchesBegan(event); break;
                case MotionEvent.ACTION_MOVE: taken = layer.ccTouchesMoved(event); break;
                case MotionEvent.ACTION_UP: taken = layer.ccTouchesEnded(event); break;
                default: taken = false;
            }
            if (taken) return true;
        }
        return false;
    }

    /** The tree in drawing order (parents before children, lower z first). */
    private static List<CCNode> nodes(CCNode node, List<CCNode> out, boolean visibleOnly) {
        if (visibleOnly && !node.getVisible()) return out;
        out.add(node);
        for (CCNode child : new ArrayList<CCNode>(node.children_)) nodes(child, out, visibleOnly);
        return out;
    }
}
