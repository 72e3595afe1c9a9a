package com.velvovan.dcgt;

/**
 * The program's screens; RootActivity holds the current one.
 */
public enum PROGRAM_STATE {
	PROGRAM_LOADING_STATE,
	PROGRAM_MAINMENU_STATE,
	PROGRAM_MAP_STATE,
	PROGRAM_STAGE_STATE
}
