// Stand-in for cocos2d-android's CCFadeOut: takes a sprite's opacity from 255 to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCIntervalAction {
    protected CCFadeOut(float d) { super(d); }

    public static CCFadeOut action(float d) { return new CCFadeOut(d); }

    @Override
    public void update(float t) {
        if (target instanceof CCSprite) ((CCSprite) target).setOpacity((int) (255 * (1 - t)));
    }
}
