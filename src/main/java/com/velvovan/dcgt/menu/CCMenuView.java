package com.velvovan.dcgt.menu;

import com.velvovan.dcgt.CCBaseView;

/**
 * Title and main menu (issue 4 fills it).
 */
public class CCMenuView extends CCBaseView {
}
