// Stand-in for cocos2d-android's CCNode: a scene-graph node (position, anchor, scale, size, z order, tag,
// visibility, children, parent) with actions and scheduled selectors stepped by CCDirector's clock. Draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Each node runs its own actions and named selectors in step(dt), which CCDirector calls once per
 * node each tick, whereas the library's CCNode leaves actions and selectors to its shared action
 * manager and scheduler.
 */
public class CCNode {
    public List<CCNode> children_ = new ArrayList<CCNode>();
    protected CCNode parent_;
    protected CGPoint position_ = CGPoint.zero();
    protected CGPoint anchorPoint_ = CGPoint.zero();
    protected boolean isRelativeAnchorPoint_ = true;
    protected CGSize contentSize_ = CGSize.zero();
    protected float scaleX_ = 1, scaleY_ = 1;
    protected int zOrder_;
    protected int tag_ = -1;
    protected boolean visible_ = true;
    protected final List<CCAction> actions_ = new ArrayList<CCAction>();
    protected final List<Object[]> scheduled_ = new ArrayList<Object[]>();

    public static CCNode node() { return new CCNode(); }

    public CCNode addChild(CCNode child) { return addChild(child, child.zOrder_); }

    public CCNode addChild(CCNode child, int z) { return addChild(child, z, child.tag_); }

    /**
     * A child that already has a parent is silently moved here, where the library's CCNode rejects
     * it as already added; no onEnter call is made either, since this stub keeps no running state.
     */
    public CCNode addChild(CCNode child, int z, int tag) {
        if (child.parent_ != null) child.parent_.removeChild(child, false);
        child.zOrder_ = z;
        child.tag_ = tag;
        int i = 0;
        while (i < children_.size() && children_.get(i).zOrder_ <= z) i++;
        children_.add(i, child);
        child.parent_ = this;
        return this;
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child == null || !children_.remove(child)) return;
        child.parent_ = null;
        if (cleanup) child.cleanup();
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children_)) removeChild(child, cleanup);
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent_ != null) parent_.removeChild(this, cleanup);
    }

    public void reorderChild(CCNode child, int z) {
        if (children_.remove(child)) { child.parent_ = null; addChild(child, z, child.tag_); }
    }

    public void cleanup() {
        stopAllActions();
        scheduled_.clear();
        for (CCNode child : children_) child.cleanup();
    }

    public List<CCNode> getChildren() { return children_; }

    public CCNode getChildByTag(int tag) {
        for (CCNode child : children_) if (child.tag_ == tag) return child;
        return null;
    }

    public CCNode getParent() { return parent_; }

    public void setPosition(float x, float y) { position_ = CGPoint.make(x, y); }

    public void setPosition(CGPoint p) { setPosition(p.x, p.y); }

    public CGPoint getPosition() { return CGPoint.make(position_.x, position_.y); }

    public void setAnchorPoint(float x, float y) { anchorPoint_ = CGPoint.make(x, y); }

    public void setAnchorPoint(CGPoint p) { setAnchorPoint(p.x, p.y); }

    public CGPoint getAnchorPoint() { return CGPoint.make(anchorPoint_.x, anchorPoint_.y); }

    public void setRelativeAnchorPoint(boolean relative) { isRelativeAnchorPoint_ = relative; }

    public void setContentSize(CGSize size) { contentSize_ = CGSize.make(size.width, size.height); }

    public CGSize getContentSize() { return CGSize.make(contentSize_.width, contentSize_.height); }

    public void setScale(float s) { scaleX_ = s; scaleY_ = s; }

    public float getScale() { return scaleX_; }

    public void setScaleX(float s) { scaleX_ = s; }

    public void setScaleY(float s) { scaleY_ = s; }

    public float getScaleX() { return scaleX_; }

    public float getScaleY() { return scaleY_; }

    public void setVisible(boolean visible) { visible_ = visible; }

    public boolean getVisible() { return visible_; }

    public void setTag(int tag) { tag_ = tag; }

    public int getTag() { return tag_; }

    public int getZOrder() { return zOrder_; }

    /** Maps a point of this node's own space to world (screen) space, cocos2d y up. */
    public CGPoint convertToWorldSpace(float x, float y) {
        // Only anchor, scale and position are applied; the library's CCNode also applies rotation,
        // which this stub has no field for.
        float ax = anchorPoint_.x * contentSize_.width, ay = anchorPoint_.y * contentSize_.height;
        float px = (x - ax) * scaleX_ + (isRelativeAnchorPoint_ ? 0 : ax) + position_.x;
        float py = (y - ay) * scaleY_ + (isRelativeAnchorPoint_ ? 0 : ay) + position_.y;
        return parent_ == null ? CGPoint.make(px, py) : parent_.convertToWorldSpace(px, py);
    }

    /** Whether the node and all its parents are visible. */
    public boolean isShown() {
        for (CCNode n = this; n != null; n = n.parent_) if (!n.visible_) return false;
        return true;
    }

    public CCAction runAction(CCAction action) {
        actions_.add(action);
        action.start(this);
        return action;
    }

    public void stopAction(CCAction action) { actions_.remove(action); }

    public void stopAllActions() { actions_.clear(); }

    public List<CCAction> getActions() { return actions_; }

    /** Calls the public method named selector (with the elapsed seconds if it takes a float) every interval. */
    public void schedule(String selector, float interval) {
        unschedule(selector);
        scheduled_.add(new Object[] { selector, interval, 0f });
    }

    public void unschedule(String selector) {
        for (Object[] entry : new ArrayList<Object[]>(scheduled_)) if (entry[0].equals(selector)) scheduled_.remove(entry);
    }

    public boolean isScheduled(String selector) {
        for (Object[] entry : scheduled_) if (entry[0].equals(selector)) return true;
        return false;
    }

    /** One clock step for this node alone: its actions and its scheduled selectors. */
    public void step(float dt) {
        for (CCAction action : new ArrayList<CCAction>(actions_)) {
            if (!actions_.contains(action)) continue;
            action.step(dt);
            if (action.isDone()) actions_.remove(action);
        }
        for (Object[] entry : new ArrayList<Object[]>(scheduled_)) {
            if (!scheduled_.contains(entry)) continue;
            float elapsed = (Float) entry[2] + dt;
            if (elapsed + 1e-4f < (Float) entry[1]) { entry[2] = elapsed; continue; }
            entry[2] = 0f;
            invoke(this, (String) entry[0], elapsed);
        }
    }

    /** Calls target.name(), or target.name(float) with the given seconds, whatever its access. */
    public static void invoke(Object target, String name, float dt) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(name) || m.getParameterTypes().length > 1) continue;
                try {
                    m.setAccessible(true);
                    if (m.getParameterTypes().length == 0) m.invoke(target);
                    else m.invoke(target, dt);
                    return;
                } catch (Exception e) {
                    throw new RuntimeException("calling " + name, e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        throw new IllegalArgumentException("no method " + name + " on " + target.getClass().getName());
    }
}
