/*
 * Every number is held as a double: ints and floats both widen into it, and intValue truncates
 * toward zero.
 */
package com.velvovan.iPhoneToAndroid;

/**
 * A boxed number as stored in dictionaries and plists.
 */
public class NSNumber {
	private final double value;

	public NSNumber(double value) {
		this.value = value;
	}

	public static NSNumber numberWithInt(int value) {
		return new NSNumber(value);
	}

	public static NSNumber numberWithFloat(float value) {
		return new NSNumber(value);
	}

	public int intValue() {
		return (int) value;
	}

	public float floatValue() {
		return (float) value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NSNumber && ((NSNumber) o).value == value;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(value);
	}

	@Override
	public String toString() {
		// A whole value prints without a fraction, 5.0 as "5", while 2.5 stays "2.5".
		return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
	}
}
