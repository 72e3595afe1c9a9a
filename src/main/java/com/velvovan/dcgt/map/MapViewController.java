package com.velvovan.dcgt.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvovan.dcgt.RootActivity;

/**
 * The map of shops (issue 9 fills it).
 */
public class MapViewController extends FrameLayout {
	protected RootActivity rootViewController;

	public MapViewController(Context context) {
		super(context);
	}

	public MapViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapViewController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRootViewController(RootActivity root) {
		rootViewController = root;
	}

	public void loadMap() {
	}
}
