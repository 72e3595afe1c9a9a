package com.velvovan.prettytemplate;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

import org.cocos2d.nodes.CCNode;

import java.util.ArrayList;

/**
 * The shop a player runs: level, day, money and exp, today's counts, the facilities and
 * walls/floors of its StageDNA entry, and the day: a clock of the day's length and customers
 * arriving at a steady rate, who take a free facility or give up. Kept in the profile.
 */
public class PrettyStage {
	public boolean mBPause;
	/** The day's business runs (ready until the day's end). */
	public boolean mBOpen;
	public int mDNAID;
	public int mLevel = 1;
	public int mDay = 1;
	public int mMoney;
	public int todayMoney;
	public int todayPerfectFacilityUser;
	public int todayNormalFacilityUser;
	public int todayWastedFacilityUser;
	public float todayScore;
	public float todayExp;
	public float mExp;
	public boolean todayLvUp;
	/** Seconds of business today. */
	public float mTime;
	public float mDayLength;
	public NSMutableDictionary mDNA;
	public final ArrayList<PrettyFacility> facilities = new ArrayList<PrettyFacility>();
	public final ArrayList<PrettyObstacle> obstacles = new ArrayList<PrettyObstacle>();
	protected final ArrayList<FacilityUser> users = new ArrayList<FacilityUser>();
	protected CCNode mLayer;
	protected float mArrival;
	protected int mUserCount;

	/** A customer: waits for a free facility, is served there, then leaves. */
	public static class FacilityUser extends DCSprite {
		public final NSMutableDictionary dna;
		public float waited;
		public float served;
		public PrettyFacility facility;

		public FacilityUser(NSMutableDictionary dna) {
			super((String) dna.getData("image"));
			this.dna = dna;
		}
	}

	/** Reads the stage's data and the profile's record of it; its sprites go into layer. */
	public void load(int dnaID, CCNode layer) {
		mDNAID = dnaID;
		mDNA = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("StageDNA.plist").getData("DNADict/" + dnaID);
		mLayer = layer;
		DCSprite background = new DCSprite((String) mDNA.getData("background"));
		GameUnit.scale(background, GameUnit.ScaleType.FIT_OUTSIDE_FULL_SCREEN);
		background.setPosition(GameUnit.getDeviceScreenSize().width / 2, GameUnit.getDeviceScreenSize().height / 2);
		layer.addChild(background, 0);
		mDayLength = mDNA.getFloat("dayLength", 60);
		mMoney = DCProfileManager.sharedManager().getCurrentProfile().getMoney();
		NSMutableDictionary saved = saved();
		mLevel = saved.getInt("level", 1);
		mDay = saved.getInt("day", 1);
		mExp = saved.getFloat("exp", 0);
		for (String section : new String[] { "obstacles", "facilities" }) {
			NSMutableDictionary items = (NSMutableDictionary) mDNA.getData(section);
			for (Object key : items.allKeys()) {
				NSMutableDictionary dna = (NSMutableDictionary) items.getData((String) key);
				int id = Integer.parseInt((String) key);
				PrettyObstacle item = section.equals("facilities") ? new PrettyFacility(id, dna) : new PrettyObstacle(id, dna);
				String skin = (String) saved.getData(section + id);
				if (skin != null) {
					item.setTextureWithFilename(skin);
					item.setPreSkinName(skin);
				}
				if (item instanceof PrettyFacility) {
					facilities.add((PrettyFacility) item);
				} else {
					obstacles.add(item);
				}
				layer.addChild(item, item instanceof PrettyFacility ? 2 : 1);
			}
		}
	}

	/** The profile's dictionary for this stage. */
	protected NSMutableDictionary saved() {
		NSMutableDictionary dict = DCProfileManager.sharedManager().getCurrentProfile().dict();
		NSMutableDictionary saved = (NSMutableDictionary) dict.getData("stage" + mDNAID);
		if (saved == null) {
			saved = new NSMutableDictionary();
			dict.setObject(saved, "stage" + mDNAID);
		}
		return saved;
	}

	public void save() {
		DCProfileManager.sharedManager().getCurrentProfile().setMoney(mMoney);
		NSMutableDictionary saved = saved();
		saved.setObject(NSNumber.numberWithInt(mLevel), "level");
		saved.setObject(NSNumber.numberWithInt(mDay), "day");
		saved.setObject(NSNumber.numberWithFloat(mExp), "exp");
		for (PrettyObstacle o : obstacles) {
			saved.setObject(o.getImageName(), "obstacles" + o.mID);
		}
		for (PrettyFacility f : facilities) {
			saved.setObject(f.getImageName(), "facilities" + f.mID);
		}
		DCProfileManager.sharedManager().save();
	}

	public void startDay() {
		mBOpen = true;
		mTime = 0;
		mArrival = 0;
	}

	/** One step of the day's business; true when the day ended with it. */
	public boolean update(float dt) {
		if (!mBOpen || mBPause) {
			return false;
		}
		mTime += dt;
		mArrival -= dt;
		if (mTime < mDayLength && mArrival <= 0) {
			mArrival += mDNA.getFloat("customerInterval", 5);
			NSMutableDictionary kinds = (NSMutableDictionary) mDNA.getData("facilityUsers");
			FacilityUser user = new FacilityUser((NSMutableDictionary) kinds.getData((String) kinds.allKeys().get(mUserCount++ % kinds.allKeys().size())));
			user.setPosition(GameUnit.posFromXIB(240, 300));
			users.add(user);
			mLayer.addChild(user, 3);
		}
		for (FacilityUser user : new ArrayList<FacilityUser>(users)) {
			if (user.facility == null) {
				PrettyFacility free = null;
				for (PrettyFacility f : facilities) {
					if (f.mUser == null && free == null) {
						free = f;
					}
				}
				if (free != null) {
					user.facility = free;
					free.mUser = user;
					user.setPosition(free.getPosition());
				} else if ((user.waited += dt) > user.dna.getFloat("patience", 5)) {
					todayWastedFacilityUser++;
					leave(user);
				}
			} else if ((user.served += dt) >= user.facility.mServeTime) {
				serve(user);
			}
		}
		if (mTime >= mDayLength && users.isEmpty()) {
			endDay();
			return true;
		}
		return false;
	}

	/** The customer pays the facility's price (plus the bonus when served at once) and gives its exp. */
	protected void serve(FacilityUser user) {
		int pay = user.facility.mPrice;
		if (user.waited == 0) {
			pay += pay * PrettyManager.PERFECT_FACILITY_USER_BONUS_PERCENTAGE / 100;
			todayPerfectFacilityUser++;
		} else {
			todayNormalFacilityUser++;
		}
		todayMoney += pay;
		addMoney(pay);
		float exp = user.dna.getFloat("exp", 1);
		todayExp += exp;
		todayScore += exp;
		addExp(exp);
		user.facility.mUser = null;
		leave(user);
	}

	protected void leave(FacilityUser user) {
		users.remove(user);
		user.removeFromParentAndCleanup(true);
	}

	/** Closes the day: a day with no wasted customer earns the perfect-day bonus. */
	protected void endDay() {
		mBOpen = false;
		if (todayWastedFacilityUser == 0) {
			int bonus = todayMoney * PrettyManager.PERFECT_DAY_BONUS_PERCENTAGE / 100;
			todayMoney += bonus;
			addMoney(bonus);
		}
		save();
	}

	/** The next day, closed, with today's counts reset. */
	public void nextDay() {
		mDay++;
		mTime = 0;
		todayMoney = todayPerfectFacilityUser = todayNormalFacilityUser = todayWastedFacilityUser = 0;
		todayScore = todayExp = 0;
		todayLvUp = false;
		save();
	}

	public void addMoney(int money) {
		mMoney += money;
	}

	/** Adds exp, going up a level each time it reaches the level's threshold. */
	public void addExp(float exp) {
		mExp += exp;
		while (getLevelUpExp() > 0 && mExp >= getLevelUpExp()) {
			mLevel++;
			todayLvUp = true;
		}
	}

	/** The exp that ends the given level (level table of the stage data); 0 past the table or below level 1. */
	protected float levelExp(int level) {
		NSMutableArray levels = (NSMutableArray) mDNA.getData("levels");
		return level >= 1 && level <= levels.size() ? ((NSNumber) levels.get(level - 1)).floatValue() : 0;
	}

	public float getLevelUpExp() {
		return levelExp(mLevel);
	}

	public float getLevelUpScore() {
		return getLevelUpExp();
	}

	/** Levels need exp only. */
	public int getLevelUpMoney() {
		return 0;
	}

	public PrettyFacility findFacilityByID(int id) {
		return (PrettyFacility) find(facilities, id);
	}

	public PrettyObstacle findObstacleByID(int id) {
		return find(obstacles, id);
	}

	private static PrettyObstacle find(ArrayList<? extends PrettyObstacle> list, int id) {
		for (PrettyObstacle o : list) {
			if (o.mID == id) {
				return o;
			}
		}
		return null;
	}

}
