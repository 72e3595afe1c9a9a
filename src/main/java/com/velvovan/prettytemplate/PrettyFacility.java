package com.velvovan.prettytemplate;

import com.velvovan.iPhoneToAndroid.NSMutableDictionary;

/**
 * A facility of the stage (counter, table): serves one customer at a time for its price.
 */
public class PrettyFacility extends PrettyObstacle {
	public int mPrice;
	public float mServeTime;
	/** The customer being served here, or null. */
	public PrettyStage.FacilityUser mUser;

	public PrettyFacility(int id, NSMutableDictionary dna) {
		super(id, dna);
		mPrice = dna.getInt("price", 0);
		mServeTime = dna.getFloat("serveTime", 1);
	}
}
