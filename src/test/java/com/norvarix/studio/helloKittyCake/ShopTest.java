package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.stage.StageViewController;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.prettytemplate.PrettyStage;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    RootActivity game;
    PrettyStage stage;
    GamePointManager points = GamePointManager.sharedManager();

    void openStage() {
        game = MapTest.openMap();
        MapTest.tapView(game, MapTest.stageButtons(game).getChildAt(0));
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_STAGE_STATE, 30);
        stage = ((StageViewController) game.getCurAndroidView()).mStage;
    }

    /** Taps the image in the topmost view that shows it. */
    void tap(String image) {
        CCNode scene = CCDirector.sharedDirector().getRunningScene();
        for (int i = scene.getChildren().size() - 1; i >= 0; i--) {
            if (MapTest.sprite(scene.getChildren().get(i), image) != null) {
                GameTestSupport.tapNode(game, MapTest.sprite(scene.getChildren().get(i), image));
                GameTestSupport.advance(0.1);
                return;
            }
        }
        throw new AssertionError(image);
    }

    void tapXIB(float x, float y) {
        CGPoint p = GameUnit.posFromXIB(x, y);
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
        tapXIB(166, 196);
    }

    static void dump(CCNode node, String indent) {
        if (!node.getVisible()) return;
        String what = node instanceof com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone ? "\"" + ((com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone) node).getDisplayString() + "\""
                : node instanceof com.velvovan.dcgraphicengine.DCSprite ? ((com.velvovan.dcgraphicengine.DCSprite) node).getFileName() : "";
        CGPoint a = node.convertToWorldSpace(0, 0);
        CGPoint b = node.convertToWorldSpace(node.getContentSize().width, node.getContentSize().height);
        float h = CCDirector.sharedDirector().winSize().height;
        System.out.printf("%s%s %s [%d,%d - %d,%d]%n", indent, node.getClass().getSimpleName(), what,
                Math.round(Math.min(a.x, b.x)), Math.round(h - Math.max(a.y, b.y)), Math.round(Math.max(a.x, b.x)), Math.round(h - Math.min(a.y, b.y)));
        for (CCNode child : node.getChildren()) dump(child, indent + "  ");
    }

    @Test
    public void buyingAFacilityUpgradeAfterATransferPaysItsPrice() {
        openStage();
        points.addGamePoint(12);
        tap("Btn_base_x2.png");
        tap("Counter_001.png");
        tap("Btn_GetMoreMoneys.png");
        transfer(10);
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        assertEquals(2, points.gamePoint());
        assertEquals(500, stage.mMoney);
        tapXIB(132, 270);
        assertEquals(350, stage.mMoney);
    }
}
