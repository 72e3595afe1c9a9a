// Stand-in for cocos2d-android's CCSprite: a node with a colour and an opacity. No texture is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
    protected ccColor3B color_ = ccColor3B.ccWHITE;
    protected int opacity_ = 255;

    public CCSprite() { setAnchorPoint(0.5f, 0.5f); }

    public void setColor(ccColor3B color) { color_ = color; }

    public ccColor3B getColor() { return color_; }

    public void setOpacity(int opacity) { opacity_ = opacity; }

    public int getOpacity() { return opacity_; }
}
