// Stand-in for cocos2d-android's CGSize: a plain width/height value.
package org.cocos2d.types;

public class CGSize {
    public float width, height;

    public CGSize() {}

    public CGSize(float width, float height) { this.width = width; this.height = height; }

    public static CGSize make(float width, float height) { return new CGSize(width, height); }

    public static CGSize zero() { return new CGSize(0, 0); }

    @Override
    public String toString() { return width + "x" + height; }
}
