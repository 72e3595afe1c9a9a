/*
 * Runs shop days and checks the stage's money, exp, level, bonuses and report screens. texts
 * gathers the display strings of shown labels under a node depth-first. tap hits an image in the
 * running scene, and tapLabelled taps buttons of a found view by their label text.
 * aDayRunsFromReadyToTheNextDay plays through the UI, while the other tests build a
 * FruitPrettyStage or a StageViewController directly and set its fields to drive the bonus,
 * exp-bar and report-face rules.
 */
package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.prettytemplate.PrettyFacility;
import com.velvovan.prettytemplate.PrettyStage;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StageDayTest {
    private RootActivity game;

    private static List<String> texts(CCNode node, List<String> out) {
        // Only shown labels are collected, but the walk still descends into every child, whatever
        // the parent's state.
        if (node instanceof CCLabel_iPhone && node.isShown()) out.add(((CCLabel_iPhone) node).getDisplayString());
        for (CCNode child : node.getChildren()) texts(child, out);
        return out;
    }

    private void tap(String image) {
        GameTestSupport.tapNode(game, MapTest.sprite(CCDirector.sharedDirector().getRunningScene(), image));
    }

    private void tapLabelled(Class<? extends CCNode> view, String label) {
        for (CCNode b : GameTestSupport.findNode(view).getChildren()) {
            // Every CCButton whose label matches is tapped, not just the first one.
            if (b instanceof CCButton && ((CCButton) b).getLabel().text.equals(label)) GameTestSupport.tapNode(game, b);
        }
    }

    private StageViewController openFirstShop() {
        MapTest.tapView(game, MapTest.shop(game, 0));
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_STAGE_STATE, 30);
        return (StageViewController) game.getCurAndroidView();
    }

    @Test
    public void aDayRunsFromReadyToTheNextDay() {
        game = MapTest.openMap();
        StageViewController svc = openFirstShop();
        PrettyStage stage = svc.mStage;
        // Before the day starts, the menu bar reads "Closed".
        assertTrue(texts(svc.mMenuBar, new ArrayList<>()).contains("Closed"));
        tap("Btn_ready.png");
        GameTestSupport.advance(10);
        // Exp is shown cut to an int, so the expected strings use (int) mExp.
        assertTrue(stage.mMoney > 0 && texts(svc.mMenuBar, new ArrayList<>()).containsAll(List.of("" + stage.mMoney, "" + (int) stage.mExp)));

        tap("Top_05.png");
        GameTestSupport.advance(1);
        FruitCCStageReportView report = GameTestSupport.findNode(FruitCCStageReportView.class);
        // The report opened from Top_05 shows today's money and exp, again with the exp cut to an
        // int.
        assertTrue(texts(report, new ArrayList<>()).containsAll(List.of("" + stage.todayMoney, "" + (int) stage.todayExp)));
        GameTestSupport.tapNode(game, report.mCubyImage);
        tap("Btn_pause.png");
        float time = stage.mTime;
        GameTestSupport.advance(1);
        // While paused, 1 s of advance must leave mTime exactly unchanged.
        assertEquals(time, stage.mTime, 0);
        tapLabelled(FruitCCStagePauseView.class, "RESUME");
        GameTestSupport.advance(1);
        assertTrue(stage.mTime > time);

        GameTestSupport.waitFor(() -> GameTestSupport.findNode(FruitCCStageReportView.class) != null, 30);
        report = GameTestSupport.findNode(FruitCCStageReportView.class);
        // The end-of-day report appears within 30, and by then day 1 has raised the level to 2,
        // shown by the LvUP icon.
        assertEquals(2, stage.mLevel);
        assertNotNull(MapTest.sprite(report, "icon_LvUP.png"));
        GameTestSupport.tapNode(game, report.mCubyImage);
        assertNotNull(GameTestSupport.findNode(FruitCCNewDay.class));
        GameTestSupport.advance(3);
        assertNull(GameTestSupport.findNode(FruitCCNewDay.class));
        // The new-day view is gone after 3, and the bar again reads "Closed" and shows "2".
        assertTrue(texts(svc.mMenuBar, new ArrayList<>()).containsAll(List.of("Closed", "2")));

        tap("Btn_return.png");
        assertEquals(PROGRAM_STATE.PROGRAM_MAP_STATE, game.curProgramState);
        assertEquals(2, openFirstShop().mStage.mDay); // kept in the profile
        tap("Btn_ready.png");
        tap("Btn_pause.png");
        // QUIT in the pause view ends the day early and returns straight to the map.
        tapLabelled(FruitCCStagePauseView.class, "QUIT");
        assertEquals(PROGRAM_STATE.PROGRAM_MAP_STATE, game.curProgramState);
    }

    @Test
    public void perfectCustomersAndPerfectDaysEarnTheirBonuses() {
        game = GameTestSupport.startGame();
        PrettyStage stage = new FruitPrettyStage();
        stage.load(1, new CCLayer());
        stage.startDay();
        PrettyFacility counter = stage.findFacilityByID(1), table = stage.findFacilityByID(2);
        // One FacilityUser built from the stage data is put on both the counter and the table, so
        // both are busy and the next customer has to wait.
        PrettyStage.FacilityUser blocker = new PrettyStage.FacilityUser((NSMutableDictionary) stage.mDNA.getData("facilityUsers/1"));
        int coins = stage.mMoney;
        for (int day = 1; day <= 2; day++) {
            stage.update(0.01f); // served at once at the counter (price 10): +10%
            stage.update(2);
            counter.mUser = table.mUser = blocker;
            stage.update(1); // the next one waits: the plain price, or on day 2 it gives up
            stage.update(day == 1 ? 0 : 5);
            counter.mUser = table.mUser = null;
            // Setting mTime to mDayLength ends the day, and the update two lines later must report
            // that by returning true.
            stage.mTime = stage.mDayLength;
            stage.update(0.01f);
            assertTrue(stage.update(2));
            // Day 1 counts one customer and day 2 counts two, as perfect plus wasted.
            assertEquals(day, stage.todayPerfectFacilityUser + stage.todayWastedFacilityUser);
            // Day 1's 27 is 21 with 30% added (27.3 kept as 27). Day 2 has a wasted customer and
            // keeps the plain 21.
            assertEquals(day == 1 ? 27 : 21, stage.todayMoney); // 30% more for a day without a wasted customer
            stage.nextDay();
            stage.startDay();
        }
        // Both days' takings reach mMoney: 27 + 21 = 48.
        assertEquals(coins + 48, stage.mMoney);
    }

    @Test
    public void expBarShowsTheShareOfTheLevelClampedToIt() {
        game = GameTestSupport.startGame();
        StageViewController svc = new StageViewController(game);
        FruitCCStageMenuBar bar = (FruitCCStageMenuBar) svc.mMenuBar;
        // setExpDisplay scales this sprite, so the test gives it one to read back.
        bar.mLevelIndicator = new DCSprite("Top_04.png");
        svc.mStage.mLevel = 2; // from 20 to 50 exp
        for (float[] c : new float[][] { { 35, 0.5f }, { 20, 0 }, { 10, 0 }, { 50, 1 }, { 80, 1 } }) {
            svc.mStage.mExp = c[0];
            bar.setExpDisplay("");
            // Worked cases: 35 exp is (35 - 20) / 30 = 0.5 of the level, 10 clamps to 0 and 80
            // clamps to 1, all times the image scale width.
            assertEquals(GameUnit.getImageScale().width * c[1], bar.mLevelIndicator.getScaleX(), 1e-4);
        }
    }

    @Test
    public void reportFaceFollowsTheDaysCustomers() {
        game = GameTestSupport.startGame();
        StageViewController svc = new StageViewController(game);
        // wasted, perfect, level -> face: 5 wasted is bad, else perfect >= min(30, 2 x level) is good
        Object[][] cases = { { 5, 100, 2, "QB3_03.png" }, { 4, 4, 2, "QB3_01.png" }, { 4, 3, 2, "QB3_02.png" },
                { 0, 30, 20, "QB3_01.png" }, { 0, 29, 20, "QB3_02.png" } };
        for (Object[] c : cases) {
            svc.mStage.todayWastedFacilityUser = (Integer) c[0];
            svc.mStage.todayPerfectFacilityUser = (Integer) c[1];
            svc.mStage.mLevel = (Integer) c[2];
            // A new report is built for each case, so setStageViewController picks the face from
            // the counts just set.
            FruitCCStageReportView report = new FruitCCStageReportView();
            report.setStageViewController(svc);
            // Case {4, 4, 2} is good because min(30, 4) = 4. Case {0, 30, 20} is good because
            // min(30, 40) = 30, so 29 is not. Case {5, 100, 2} is bad despite 100 perfect
            // customers.
            assertEquals(c[3], report.mCubyImage.getFileName());
        }
    }
}
