// Stand-in for cocos2d-android's CCSequence: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private int current;

    protected CCSequence(CCFiniteTimeAction[] list) {
        super(0);
        actions = list;
        for (CCFiniteTimeAction a : list) duration += a.getDuration();
    }

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] list = new CCFiniteTimeAction[rest.length + 1];
        list[0] = first;
        System.arraycopy(rest, 0, list, 1, rest.length);
        return new CCSequence(list);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        current = 0;
        actions[0].start(aTarget);
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        while (current < actions.length) {
            actions[current].step(dt);
            if (!actions[current].isDone()) return;
            // Leftover dt is dropped here; cocos2d's sequence splits the total time, so the next
            // action gets it.
            dt = 0;
            if (++current < actions.length) actions[current].start(target);
        }
    }

    @Override
    public boolean isDone() { return current >= actions.length; }
}
