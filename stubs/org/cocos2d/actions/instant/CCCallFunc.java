// Stand-in for cocos2d-android's CCCallFunc: calls the target's method by name when it runs.
package org.cocos2d.actions.instant;

import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCInstantAction {
    private final Object callTarget;
    private final String selector;

    protected CCCallFunc(Object target, String selector) {
        this.callTarget = target;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) { return new CCCallFunc(target, selector); }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        CCNode.invoke(callTarget, selector, 0);
    }
}
