package com.velvovan.prettytemplate;

import android.app.Activity;

import com.velvovan.dcgt.CCBaseView;

/**
 * Loading screen (issue 3 fills it).
 */
public class PrettyCCLoadingView extends CCBaseView {
	public PrettyCCLoadingView(Activity activity) {
	}
}
