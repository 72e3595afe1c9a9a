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
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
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
    private static List<String> texts(CCNode node, List<String> out) {
        if (node instanceof CCLabel_iPhone && node.isShown()) out.add(((CCLabel_iPhone) node).getDisplayString());
        for (CCNode child : node.getChildren()) texts(child, out);
        return out;
    }

    private static List<String> texts(CCNode node) {
        return texts(node, new ArrayList<>());
    }

    private static void tap(RootActivity game, String image) {
        MapTest.tap(game, image);
    }

    /** The first shop, fresh, from the map. */
    private static RootActivity openStage() {
        RootActivity game = MapTest.openMap();
        MapTest.tapView(game, MapTest.stageButtons(game).getChildAt(0));
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_STAGE_STATE, 30);
        return game;
    }

    @Test
    public void aDayRunsFromReadyToTheNextDay() {
        RootActivity game = openStage();
        StageViewController svc = (StageViewController) game.getCurAndroidView();
        PrettyStage stage = svc.mStage;
        CCNode scene = CCDirector.sharedDirector().getRunningScene();
        assertTrue(texts(svc.mMenuBar).contains("Closed"));
        int coins = stage.mMoney;

        tap(game, "Btn_ready.png");
        GameTestSupport.advance(10);
        assertTrue(stage.mMoney > coins && stage.mExp > 0);
        assertTrue(texts(svc.mMenuBar).containsAll(List.of("" + stage.mMoney, "" + (int) stage.mExp)));

        tap(game, "Top_05.png");
        GameTestSupport.advance(0.2);
        FruitCCStageReportView report = GameTestSupport.findNode(FruitCCStageReportView.class);
        assertTrue(texts(report).containsAll(List.of("" + stage.todayMoney, "" + (int) stage.todayExp)));
        float time = stage.mTime;
        GameTestSupport.advance(1);
        assertEquals(time, stage.mTime, 0);
        GameTestSupport.tapNode(game, report.mCubyImage);
        GameTestSupport.advance(1);
        assertNull(GameTestSupport.findNode(FruitCCStageReportView.class));
        assertTrue(stage.mTime > time);

        tap(game, "Btn_pause.png");
        GameTestSupport.advance(0.2);
        FruitCCStagePauseView pause = GameTestSupport.findNode(FruitCCStagePauseView.class);
        time = stage.mTime;
        GameTestSupport.advance(1);
        assertEquals(time, stage.mTime, 0);
        for (CCNode button : pause.getChildren()) {
            if (button instanceof CCButton && ((CCButton) button).getLabel().text.equals("RESUME")) GameTestSupport.tapNode(game, button);
        }
        GameTestSupport.advance(1);
        assertTrue(stage.mTime > time);

        GameTestSupport.waitFor(() -> GameTestSupport.findNode(FruitCCStageReportView.class) != null, 30);
        report = GameTestSupport.findNode(FruitCCStageReportView.class);
        assertEquals(2, stage.mLevel);
        assertNotNull(MapTest.sprite(report, "icon_LvUP.png"));
        GameTestSupport.tapNode(game, report.mCubyImage);
        assertNotNull(GameTestSupport.findNode(FruitCCNewDay.class));
        assertEquals(2, stage.mDay);
        GameTestSupport.advance(3);
        assertNull(GameTestSupport.findNode(FruitCCNewDay.class));
        assertTrue(texts(svc.mMenuBar).containsAll(List.of("Closed", "2")));
        assertEquals(2, DCProfileManager.sharedManager().getCurrentProfile().dict().getInt("stage1/day", 0));

        tap(game, "Btn_return.png");
        assertEquals(PROGRAM_STATE.PROGRAM_MAP_STATE, game.curProgramState);
        assertNull(MapTest.sprite(scene, "Btn_ready.png"));

        // the shop reopens as kept; quit from the pause menu also returns to the map
        MapTest.tapView(game, MapTest.stageButtons(game).getChildAt(0));
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_STAGE_STATE, 30);
        assertEquals(2, ((StageViewController) game.getCurAndroidView()).mStage.mDay);
        tap(game, "Btn_ready.png");
        tap(game, "Btn_pause.png");
        tapLabelled(game, GameTestSupport.findNode(FruitCCStagePauseView.class), "QUIT");
        assertEquals(PROGRAM_STATE.PROGRAM_MAP_STATE, game.curProgramState);
    }

    private static void tapLabelled(RootActivity game, CCNode view, String label) {
        for (CCNode button : view.getChildren()) {
            if (button instanceof CCButton && ((CCButton) button).getLabel().text.equals(label)) GameTestSupport.tapNode(game, button);
        }
    }

    /** A fresh first shop outside the screen, its day open. */
    private static PrettyStage openDay() {
        PrettyStage stage = new FruitPrettyStage();
        stage.load(1, new CCLayer());
        stage.startDay();
        return stage;
    }

    @Test
    public void perfectCustomersAndPerfectDaysEarnTheirBonuses() {
        GameTestSupport.startGame();
        PrettyStage stage = openDay();
        PrettyFacility counter = stage.findFacilityByID(1), table = stage.findFacilityByID(2);
        PrettyStage.FacilityUser blocker = new PrettyStage.FacilityUser((NSMutableDictionary) stage.mDNA.getData("facilityUsers/1"));
        int coins = stage.mMoney;
        stage.update(0.01f); // served at once at the counter (price 10): +10%
        stage.update(2);
        assertEquals(1, stage.todayPerfectFacilityUser);
        assertEquals(coins + 11, stage.mMoney);
        counter.mUser = table.mUser = blocker;
        stage.update(1); // the next one has to wait: the plain price
        counter.mUser = null;
        stage.update(0.01f);
        stage.update(2);
        assertEquals(1, stage.todayNormalFacilityUser);
        assertEquals(21, stage.todayMoney);
        table.mUser = null;
        stage.mTime = stage.mDayLength;
        assertTrue(stage.update(0.01f)); // nobody wasted: +30% of the day's money
        assertEquals(27, stage.todayMoney);
        assertEquals(coins + 27, stage.mMoney);

        stage.nextDay();
        stage.startDay();
        stage.update(0.01f);
        stage.update(2);
        counter.mUser = table.mUser = blocker;
        stage.update(1);
        stage.update(5); // patience runs out; another one comes
        assertEquals(1, stage.todayWastedFacilityUser);
        counter.mUser = table.mUser = null;
        stage.mTime = stage.mDayLength;
        stage.update(0.01f);
        assertTrue(stage.update(2));
        assertEquals(21, stage.todayMoney);
    }

    @Test
    public void expBarShowsTheShareOfTheLevelClampedToIt() {
        RootActivity game = GameTestSupport.startGame();
        StageViewController svc = new StageViewController(game);
        FruitCCStageMenuBar bar = (FruitCCStageMenuBar) svc.mMenuBar;
        bar.mLevelIndicator = new DCSprite("Top_04.png");
        float full = GameUnit.getImageScale().width;
        svc.mStage.mLevel = 2; // from 20 to 50 exp
        for (float[] c : new float[][] { { 35, 0.5f }, { 20, 0 }, { 10, 0 }, { 50, 1 }, { 80, 1 } }) {
            svc.mStage.mExp = c[0];
            bar.setExpDisplay("" + c[0]);
            assertEquals(full * c[1], bar.mLevelIndicator.getScaleX(), 1e-4);
        }
    }

    @Test
    public void reportFaceFollowsTheDaysCustomers() {
        RootActivity game = GameTestSupport.startGame();
        StageViewController svc = new StageViewController(game);
        PrettyStage stage = svc.mStage;
        // wasted, perfect, level -> face: 5 wasted is bad; else perfect >= min(30, 2 x level) is good
        Object[][] cases = { { 5, 100, 2, "QB3_03.png" }, { 4, 4, 2, "QB3_01.png" }, { 4, 3, 2, "QB3_02.png" },
                { 0, 30, 20, "QB3_01.png" }, { 0, 29, 20, "QB3_02.png" } };
        for (Object[] c : cases) {
            stage.todayWastedFacilityUser = (Integer) c[0];
            stage.todayPerfectFacilityUser = (Integer) c[1];
            stage.mLevel = (Integer) c[2];
            FruitCCStageReportView report = new FruitCCStageReportView();
            report.setStageViewController(svc);
            assertEquals(c[3], report.mCubyImage.getFileName());
        }
    }
}
