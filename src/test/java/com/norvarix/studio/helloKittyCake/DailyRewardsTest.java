/*
 * Drives the daily rewards flow in the running game under Robolectric: a tap on the title opens
 * the rewards view, each collect pays that day's reward, and collecting then waits a full
 * interval. The reward days checked are 1000 coins, then 1500 coins, then 10 game points, with the
 * sixth day restarting at 1000. Time jumps are made with the shadow system clock.
 */
package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.*;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.dailyRewards.DailyRewardsManager;
import com.velvovan.dcgt.storage.dcprofile.DCProfile;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.prettytemplate.PrettyStage;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyRewardsTest {
    /**
     * Returns the first label showing "READY!" or an hh:mm:ss countdown, or null if there is none.
     */
    private static String timer(CCNode root) {
        for (CCNode n : GameTestSupport.nodes(root))
            if (n instanceof CCLabel_iPhone && ((CCLabel_iPhone) n).text.matches("READY!|\\d\\d:\\d\\d:\\d\\d")) return ((CCLabel_iPhone) n).text;
        return null;
    }

    /** Moves the clock on without running every tick in between. */
    private static void passTime(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void titleTapOpensTheViewAndEachDayIsCollected() {
        PrettyPetTycoonActivity game = GameTestSupport.startGame();
        GameTestSupport.tapScreen(game, 512, 300);
        GameTestSupport.waitFor(() -> GameTestSupport.findNode(FruitDailyRewardsViewController.class) != null, 2);
        FruitDailyRewardsViewController view = GameTestSupport.findNode(FruitDailyRewardsViewController.class);
        List<FruitRewardCell> cells = new ArrayList<>();
        for (CCNode n : view.getChildren()) if (n instanceof FruitRewardCell) cells.add((FruitRewardCell) n);
        // The view shows five cells, and the first one carries the today background before
        // anything is collected.
        assertEquals(5, cells.size());
        assertEquals("dr_cell_today.png", cells.get(0).mRewardBG.getFileName());
        assertEquals("READY!", timer(view));

        DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
        int coins = profile.getMoney();
        CCButton collect = (CCButton) GameTestSupport.sprite(view, "dr_btn.png");
        GameTestSupport.tapNode(game, collect);
        // Day 1 pays 1000 coins.
        assertEquals(coins + 1000, profile.getMoney());
        assertNotNull(GameTestSupport.sprite(cells.get(0), "dr_collected.png"));
        assertEquals("dr_cell_today.png", cells.get(1).mRewardBG.getFileName());
        // After collecting, the button is disabled and the today mark moves to the next cell.
        assertFalse(collect.isButtonEnable());
        String left = timer(view);
        GameTestSupport.advance(2);
        // Zero-padded hh:mm:ss strings compare in time order, so a smaller string proves the
        // countdown fell during the two seconds; the message shows both values.
        assertTrue(left + " then " + timer(view), timer(view).compareTo(left) < 0);

        passTime(DailyRewardsManager.sharedManager().getDailyRewardsInterval());
        GameTestSupport.advance(0.1);
        assertEquals("READY!", timer(view));
        GameTestSupport.tapNode(game, collect);
        // Day 2 pays 1500, making 2500 in total.
        assertEquals(coins + 2500, profile.getMoney());

        passTime(DailyRewardsManager.sharedManager().getDailyRewardsInterval());
        int points = GamePointManager.sharedManager().gamePoint();
        GameTestSupport.tapNode(game, collect);
        // Day 3 pays 10 game points and no coins.
        assertEquals(points + 10, GamePointManager.sharedManager().gamePoint());
        assertEquals(coins + 2500, profile.getMoney());
    }

    @Test
    public void cycleWrapsToDayOneAndCollectWaitsForTheWholeInterval() {
        PrettyPetTycoonActivity game = GameTestSupport.startGame();
        DailyRewardsManager manager = DailyRewardsManager.sharedManager();
        long interval = manager.getDailyRewardsInterval();
        // Five collects with no stage, one interval apart, complete the first cycle.
        for (int day = 1; day <= 5; day++) {
            assertTrue(manager.collectDailyRewardsWithPrettyStage(null));
            passTime(interval);
        }
        DCProfile profile = DCProfileManager.sharedManager().getCurrentProfile();
        int coins = profile.getMoney();
        PrettyStage stage = new PrettyStage();
        // With a stage given, day 6 pays its 1000 coins into the new stage's mMoney, which starts
        // at 0, and the profile is unchanged.
        assertTrue(manager.collectDailyRewardsWithPrettyStage(stage));
        assertEquals(1000, stage.mMoney);
        assertEquals(coins, profile.getMoney());

        // One millisecond short of the interval, collecting is refused and the last reward day
        // stays 6.
        passTime(interval - 1);
        assertFalse(manager.collectDailyRewardsWithPrettyStage(null));
        assertEquals(6, manager.getLastRewardDay());
        assertEquals(coins, profile.getMoney());
        passTime(1);
        assertTrue(manager.collectDailyRewardsWithPrettyStage(null));
        // Day 7 pays 1500 to the profile, like day 2 of the first cycle.
        assertEquals(coins + 1500, profile.getMoney());

        // day 7, in the second cycle: the menu's panel counts down and collect waits
        GameTestSupport.pastTitle(game);
        GameTestSupport.tapNode(game, GameTestSupport.sprite(CCDirector.sharedDirector().getRunningScene(), "btn_rewards_bg.png"));
        FruitDailyRewardsViewController view = GameTestSupport.findNode(FruitDailyRewardsViewController.class);
        // With day 7 already collected, the panel shows a countdown instead of "READY!".
        assertTrue(timer(view), timer(view).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertFalse(((CCButton) GameTestSupport.sprite(view, "dr_btn.png")).isButtonEnable());
    }
}
