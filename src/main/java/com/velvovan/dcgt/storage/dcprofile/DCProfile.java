package com.velvovan.dcgt.storage.dcprofile;

import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

/**
 * A player profile, saved as its dictionary: "name", "money", "currentStageDNAID" and what
 * the stages keep in it.
 */
public class DCProfile {
	private final NSMutableDictionary dict;

	public DCProfile(NSMutableDictionary dict) {
		this.dict = dict;
	}

	public NSMutableDictionary dict() {
		return dict;
	}

	public String getName() {
		return (String) dict.getData("name");
	}

	public void setName(String name) {
		dict.setObject(name, "name");
	}

	public int getMoney() {
		return dict.getInt("money", 0);
	}

	public void setMoney(int money) {
		dict.setObject(NSNumber.numberWithInt(money), "money");
	}
}
