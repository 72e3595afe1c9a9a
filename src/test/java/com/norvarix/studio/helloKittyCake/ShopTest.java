/*
 * Plays the shop's purchase, exchange, reskin and unlock flows by tapping images and XIB points,
 * then checks coins, points and stored counts. openStage reaches the map through MapTest, taps the
 * first shop, waits up to 30 for the stage state and keeps the StageViewController's PrettyStage
 * in stage. tap hits an image in the topmost child of the running scene that shows it, and
 * transfer drives the points-to-coins dialog. points is the shared GamePointManager, so the tests
 * that spend points add them first.
 */
package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.CCStagePurchaseView;
import com.velvovan.dcgt.stage.CCStageUpgradeView;
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.prettytemplate.PrettyStage;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * game and stage are set only by openStage, so tap, tapXIB and transfer need it to have run.
     */
    RootActivity game;
    PrettyStage stage;
    GamePointManager points = GamePointManager.sharedManager();

    void openStage() {
        game = MapTest.openMap();
        MapTest.tapView(game, MapTest.shop(game, 0));
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_STAGE_STATE, 30);
        stage = ((StageViewController) game.getCurAndroidView()).mStage;
    }

    /** Taps the image in the topmost view that shows it. */
    void tap(String image) {
        CCNode scene = CCDirector.sharedDirector().getRunningScene();
        // Searches the children from last to first, so a view added later is checked before the
        // ones under it.
        for (int i = scene.getChildren().size() - 1; i >= 0; i--) {
            if (MapTest.sprite(scene.getChildren().get(i), image) != null) {
                GameTestSupport.tapNode(game, MapTest.sprite(scene.getChildren().get(i), image));
                // advance takes seconds, as StartTest's conversion from milliseconds shows, so
                // each tap is followed by 0.1 s of game time.
                GameTestSupport.advance(0.1);
                return;
            }
        }
        // The image name becomes the failure message when no child of the scene shows it.
        throw new AssertionError(image);
    }

    void tapXIB(float x, float y) {
        CGPoint p = GameUnit.posFromXIB(x, y);
        // The tap is given the window height minus p.y, which flips the y of the scene point into
        // screen coordinates.
        GameTestSupport.tapScreen(game, p.x, CCDirector.sharedDirector().winSize().height - p.y);
        GameTestSupport.advance(0.1);
    }

    /** In the coin exchange: enters the points and touches OK. */
    void transfer(int n) {
        tapXIB(164, 146);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("" + n);
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        GameTestSupport.advance(0.1);
        // The second XIB point is tapped after the dialog, and the tests rely on this tap to
        // finish the exchange.
        tapXIB(166, 196);
    }

    @Test
    public void theStaffButtonOpensItsStoreAndBackReturnsToTheMap() {
        openStage();
        tap("Btn_base_x1.png");
        assertNotNull(MapTest.sprite(CCDirector.sharedDirector().getRunningScene(), "Staff_01.png"));
        // A copy of activeViewList is iterated, so the loop does not depend on whether removeView
        // changes the live list.
        new ArrayList<>(game.activeViewList).forEach(v -> ((CCBaseView) v).removeView());
        tap("Btn_return.png");
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_MAP_STATE, 5);
    }

    @Test
    public void buyingAFacilityUpgradeAfterATransferPaysItsPrice() {
        openStage();
        points.addGamePoint(12);
        int coins = stage.mMoney;
        tap("Btn_base_x2.png");
        tap("Counter_001.png");
        tap("Btn_GetMoreMoneys.png");
        transfer(10);
        // 12 points minus 10 leaves 2, and 10 points bring in 500 coins, which is 50 coins a
        // point.
        assertEquals(2, points.gamePoint());
        assertEquals(coins + 500, stage.mMoney);
        tapXIB(132, 270);
        // The upgrade takes 150 of the 500, so the money ends at coins + 350.
        assertEquals(coins + 350, stage.mMoney);
    }

    @Test
    public void aReskinChargesOnlyWhatTheStockDoesNotCoverAndReturnsTheOldSkins() {
        openStage();
        points.addGamePoint(5);
        CCStageUpgradeView.setCount("stock:wall_floor:floor:Floor_012.png", 1);
        CCStageUpgradeView.setCount("stock:wall_floor:floor:Floor_005.png", 0);
        int coins = stage.mMoney;
        tap("Btn_base_x4.png");
        tap("Tab_floor.png");
        tap("Floor_012.png");
        GameTestSupport.tapNode(game, stage.findObstacleByID(2));
        GameTestSupport.tapNode(game, stage.findObstacleByID(3));
        tap("btn_yes.png");
        // Two tiles are reskinned with Floor_012. The stock of 1 covers one of them, and the other
        // costs 3 points, so 5 becomes 2.
        assertEquals(2, points.gamePoint());
        assertEquals(0, CCStageUpgradeView.count("stock:wall_floor:floor:Floor_012.png"));
        // Both tiles showed Floor_005 before, so the two old skins go back into its stock, which
        // goes from 0 to 2.
        assertEquals(2, CCStageUpgradeView.count("stock:wall_floor:floor:Floor_005.png"));

        CCStageUpgradeView.setCount("stock:wall_floor:floor:Floor_005.png", 3);
        tap("Btn_base_x4.png");
        tap("Tab_floor.png");
        tap("Floor_005.png");
        GameTestSupport.tapNode(game, stage.findObstacleByID(2));
        tap("btn_yes.png");
        // With 3 Floor_005 in stock, the tile is paid from stock alone: no points, no coins, and
        // the stock drops to 2.
        assertEquals(2, points.gamePoint());
        assertEquals(coins, stage.mMoney);
        assertEquals(2, CCStageUpgradeView.count("stock:wall_floor:floor:Floor_005.png"));
        assertEquals("Floor_005.png", stage.findObstacleByID(2).getImageName());
    }

    @Test
    public void aSecondFoodPictureReplacesTheFirstOnTheThumbnail() {
        GameTestSupport.startGame();
        FruitCCStagePurchaseView view = (FruitCCStagePurchaseView) AutoClass.newInstance(CCStagePurchaseView.class.getName());
        view.setPurchaseViewTitle("SHOP_UPGRADE", "Counter_001.png", "item_bg_own.png", "Counter", "", 100, 0);
        view.setPurchaseViewTitle("SHOP_UPGRADE", "Table_001.png", "item_bg_own.png", "Table", "", 100, 0);
        // After two calls, only the second picture may remain in the view.
        assertNull(MapTest.sprite(view, "Counter_001.png"));
        assertNotNull(MapTest.sprite(view, "Table_001.png"));
    }

    @Test
    public void aLockedItemIsUnlockedForPointsAndATransferBeyondThePointsIsRefused() {
        openStage();
        points.addGamePoint(5);
        tap("Btn_base_x2.png");
        tap("Table_001.png");
        tap("Btn_base_01.png");
        // Unlocking the locked table takes all 5 points and stores an unlock count of 1 under the
        // stage and facility key.
        assertEquals(0, points.gamePoint());
        assertEquals(1, CCStageUpgradeView.count("unlocked:facilities:stage1:2"));
        assertNull(MapTest.sprite(CCDirector.sharedDirector().getRunningScene(), "icon_lock.png"));

        int coins = stage.mMoney;
        tap("Counter_001.png");
        tap("Btn_GetMoreMoneys.png");
        transfer(1);
        assertEquals(0, points.gamePoint());
        assertEquals(coins, stage.mMoney);
        // With 0 points, a transfer of 1 changes neither points nor coins, and the latest dialog
        // is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
