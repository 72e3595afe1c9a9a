package com.velvovan.dcgt.stage;

/**
 * Where the shop is: its category buttons only, a store list open, or a reskin being placed.
 */
public enum SHOP_STATE {
	SHOP_MAIN,
	SHOP_STORE,
	SHOP_RESKIN_DETAIL
}
