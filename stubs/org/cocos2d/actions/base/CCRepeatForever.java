// Stand-in for cocos2d-android's CCRepeatForever: restarts its inner action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCIntervalAction other;

    protected CCRepeatForever(CCIntervalAction action) { other = action; }

    public static CCRepeatForever action(CCIntervalAction action) { return new CCRepeatForever(action); }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        other.start(aTarget);
    }

    @Override
    public void step(float dt) {
        other.step(dt);
        // Overshoot is dropped here; cocos2d steps the restarted action by it.
        if (other.isDone()) other.start(target);
    }

    @Override
    public boolean isDone() { return false; }
}
