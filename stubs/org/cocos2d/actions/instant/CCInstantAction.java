// Stand-in for cocos2d-android's CCInstantAction: done as soon as it starts.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public abstract class CCInstantAction extends CCFiniteTimeAction {
    @Override
    public void step(float dt) {}

    @Override
    public boolean isDone() { return true; }
}
