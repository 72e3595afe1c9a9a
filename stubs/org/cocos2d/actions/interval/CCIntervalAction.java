// Stand-in for cocos2d-android's CCIntervalAction: runs over its duration, update(t) with t from 0 to 1.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    protected CCIntervalAction(float d) { duration = d; }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        // The first step counts its dt here; cocos2d ignores the first tick's dt.
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    @Override
    public boolean isDone() { return elapsed >= duration; }

    public void update(float t) {}
}
