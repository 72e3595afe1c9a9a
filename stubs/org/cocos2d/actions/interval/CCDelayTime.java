// Stand-in for cocos2d-android's CCDelayTime: does nothing for its duration.
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {
    protected CCDelayTime(float d) { super(d); }

    public static CCDelayTime action(float d) { return new CCDelayTime(d); }
}
