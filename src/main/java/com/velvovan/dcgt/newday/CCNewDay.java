package com.velvovan.dcgt.newday;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;

/**
 * The "new day" banner: shows, then hides itself after a short time.
 */
public class CCNewDay extends CCBaseView {
	public static float SHOW_SECONDS = 2;
	protected String newDayPath;
	protected DCSprite newDay;

	@Override
	public void showView() {
		super.showView();
		runAction(CCSequence.actions(CCDelayTime.action(SHOW_SECONDS), CCCallFunc.action(this, "hideView")));
	}
}
