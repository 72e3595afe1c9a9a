package com.velvovan.iPhoneToAndroid;

import java.util.ArrayList;

/**
 * An ordered, growable list with the iPhone names.
 */
public class NSMutableArray extends ArrayList<Object> {
	public int count() {
		return size();
	}

	public Object objectAtIndex(int index) {
		return get(index);
	}

	public void addObject(Object object) {
		add(object);
	}

	public void removeAllObjects() {
		clear();
	}
}
