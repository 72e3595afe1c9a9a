package com.velvovan.dcgt.stage;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The stage (issue 10 fills it).
 */
public class StageViewController extends FrameLayout {
	public StageViewController(Context context) {
		super(context);
	}
}
