package com.velvovan.dcgt.button;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * An image button. Its view calls the handler named after it when it is touched while
 * enabled, taking touches and shown; a disabled button is greyed.
 */
public class CCButton extends DCSprite {
	private static final ccColor3B DISABLED_COLOR = ccColor3B.ccc3(128, 128, 128);

	protected boolean buttonEnable = true;
	protected boolean userInteractionEnabled = true;
	protected CCLabel_iPhone label;

	public CCButton(String imagePath) {
		super(imagePath);
	}

	public void setButtonEnable(boolean enable) {
		buttonEnable = enable;
		setColor(enable ? ccColor3B.ccWHITE : DISABLED_COLOR);
	}

	public boolean isButtonEnable() {
		return buttonEnable;
	}

	public void setUserInteractionEnabled(boolean enabled) {
		userInteractionEnabled = enabled;
	}

	/** Whether a touch on it now counts. */
	public boolean isTouchable() {
		return buttonEnable && userInteractionEnabled && isShown();
	}

	/** Puts the label on the button at the given point of the button. */
	public void setLabel(CCLabel_iPhone aLabel, CGPoint position) {
		if (label != null) {
			removeChild(label, true);
		}
		label = aLabel;
		label.setPosition(position);
		addChild(label, 1);
	}

	public void setLabel(CCLabel_iPhone aLabel, CGPoint position, CGSize size) {
		aLabel.dimensions = size;
		aLabel.updateString(aLabel.text);
		setLabel(aLabel, position);
	}

	public CCLabel_iPhone getLabel() {
		return label;
	}
}
