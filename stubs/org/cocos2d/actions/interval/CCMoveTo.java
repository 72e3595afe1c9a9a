// Stand-in for cocos2d-android's CCMoveTo: moves the node in a straight line to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Lacks the copy() that cocos2d-android's CCMoveTo has for reusing one move on other nodes.
 */
public class CCMoveTo extends CCIntervalAction {
    private final CGPoint endPosition;
    private CGPoint startPosition;

    protected CCMoveTo(float d, CGPoint pos) {
        super(d);
        endPosition = CGPoint.make(pos.x, pos.y);
    }

    public static CCMoveTo action(float d, CGPoint pos) { return new CCMoveTo(d, pos); }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition = aTarget.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(startPosition.x + (endPosition.x - startPosition.x) * t,
                startPosition.y + (endPosition.y - startPosition.y) * t);
    }
}
