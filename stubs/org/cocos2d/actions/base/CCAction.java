// Stand-in for cocos2d-android's CCAction: something a node runs, stepped by CCDirector's clock.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode aTarget) { target = aTarget; }

    public abstract void step(float dt);

    public abstract boolean isDone();

    public CCNode getTarget() { return target; }
}
