// Stand-in for cocos2d-android's CGPoint: a plain 2D point value.
package org.cocos2d.types;

/**
 * Lacks cocos2d-android's in-place set(x, y) and point arithmetic.
 */
public class CGPoint {
    public float x, y;

    public CGPoint() {}

    public CGPoint(float x, float y) { this.x = x; this.y = y; }

    public static CGPoint make(float x, float y) { return new CGPoint(x, y); }

    public static CGPoint ccp(float x, float y) { return new CGPoint(x, y); }

    public static CGPoint zero() { return new CGPoint(0, 0); }

    @Override
    public String toString() { return "(" + x + "," + y + ")"; }
}
