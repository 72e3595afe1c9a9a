// Stand-in for cocos2d-android's CCLabel: a text sprite; only its alignment type is named.
package org.cocos2d.nodes;

public class CCLabel extends CCSprite {
    public enum TextAlignment { LEFT, CENTER, RIGHT }
}
