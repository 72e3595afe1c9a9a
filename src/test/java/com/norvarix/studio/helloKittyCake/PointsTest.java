/*
 * Tests the Get Points screen and the game's point balance. openGetPoints starts the game, taps
 * past the title, closes each view that opened with the menu and taps Get More Points. The tests
 * then tap packages while the test hook answers purchases as paid or unpaid, and queue service
 * messages that each show a dialog. The point total always comes from GamePointManager.
 */
package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;

import com.velvovan.dcgt.inapp.CCInAppPurchase;
import com.velvovan.gamepointmanager.GamePointManager;
import com.velvovan.dcgt.GameSetting;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import muneris.android.core.Muneris;
import muneris.android.core.messages.CreditsMessage;
import muneris.android.core.messages.Message;
import muneris.android.core.messages.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private PrettyPetTycoonActivity game;

    @After
    public void answerUnpaid() { Muneris.setAnswerPaidForTest(false); }

    private CCInAppPurchase openGetPoints() {
        game = GameTestSupport.startGame();
        GameTestSupport.tapNode(game, GameTestSupport.sprite(game.getCurView(), "taptostart.png"));
        GameTestSupport.advance(1);
        // Iterates a copy because tapping X removes the view from the list being walked.
        for (Object open : new ArrayList<>(game.activeViewList)) GameTestSupport.tapNode(game, GameTestSupport.sprite((CCNode) open, "Btn_X.png"));
        GameTestSupport.tapNode(game, GameTestSupport.sprite(game.getCurView(), "Btn_GetMorePoints.png"));
        // The purchase view is found by class in the running scene, or null if it did not open.
        return GameTestSupport.findNode(CCInAppPurchase.class);
    }

    private static String message(Dialog dialog) {
        return Shadows.shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    /**
     * After queueing, 0.1 s on the looper lets the game handle the messages before the assertions.
     */
    private void send(Message... messages) {
        Muneris.queueMessages(Arrays.asList(messages));
        GameTestSupport.advance(0.1);
    }

    @Test
    public void getPointsScreenBuysUnpaidAndTakesServiceMessages() {
        CCInAppPurchase view = openGetPoints();
        int held = GamePointManager.sharedManager().gamePoint();
        // All five package amounts appear, and the current total is shown as a label.
        assertTrue(GameTestSupport.texts(view).containsAll(Arrays.asList("+ 100", "+ 210", "+ 460", "+ 1250", "+ 3000", "" + held)));
        // The king icon is a child of the fifth package's sprite.
        assertEquals(GameTestSupport.sprite(view, "package_05.png"), GameTestSupport.sprite(view, "icon_king.png").getParent());

        GameTestSupport.tapNode(game, GameTestSupport.sprite(view, "package_03.png"));
        assertEquals(held, GamePointManager.sharedManager().gamePoint());
        // An unpaid purchase adds nothing and says so in a dialog.
        assertEquals("The purchase was not paid, so no points were added.", message(ShadowDialog.getLatestDialog()));

        GameTestSupport.tapNode(game, GameTestSupport.sprite(view, "Btn_GetMorePoints.png"));
        // The Get More Points button on this screen sends an offers request to the service.
        assertTrue(Muneris.getRequests().contains("offers"));

        int shown = ShadowDialog.getShownDialogs().size();
        send(new CreditsMessage(50));
        assertEquals(held + 50, GamePointManager.sharedManager().gamePoint());
        assertTrue(GameTestSupport.texts(view).contains("" + (held + 50)));
        assertEquals("\n You have gained 50 " + GameSetting.GAMEPOINT_PLURALNAME, message(ShadowDialog.getLatestDialog()));
        send(new CreditsMessage(1), new CreditsMessage(2));
        // Each credits message shows its own dialog: the 50, then the 1 and the 2, gives three
        // more than before.
        assertEquals(shown + 3, ShadowDialog.getShownDialogs().size());
        send(new TextMessage("Hi"));
        assertEquals("Hi", message(ShadowDialog.getLatestDialog()));

        GameTestSupport.tapNode(game, GameTestSupport.sprite(view, "Btn_X.png"));
        assertFalse(view.isOpen());
    }

    @Test
    public void paidPurchaseAddsThePackagePointsUnpaidNone() {
        CCInAppPurchase view = openGetPoints();
        int held = GamePointManager.sharedManager().gamePoint();
        int shown = ShadowDialog.getShownDialogs().size();
        Muneris.setAnswerPaidForTest(true);
        GameTestSupport.tapNode(game, GameTestSupport.sprite(view, "package_05.png"));
        assertEquals(held + 3000, GamePointManager.sharedManager().gamePoint());
        assertTrue(GameTestSupport.texts(view).contains("" + (held + 3000)));
        // A paid purchase adds the package's 3000 points and shows no dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        Muneris.setAnswerPaidForTest(false);
        GameTestSupport.tapNode(game, GameTestSupport.sprite(view, "package_01.png"));
        // With the answer back to unpaid, the first package adds nothing to the total.
        assertEquals(held + 3000, GamePointManager.sharedManager().gamePoint());
    }

    @Test
    public void spendingMorePointsThanHeldTakesNothing() {
        GameTestSupport.startGame();
        GamePointManager points = GamePointManager.sharedManager();
        points.addGamePoint(30);
        int held = points.gamePoint();
        // Spending one point more than held is refused and leaves the total as it was; spending
        // exactly the total succeeds and leaves 0.
        assertFalse(points.spendGamePoint(held + 1));
        assertEquals(held, points.gamePoint());
        assertTrue(points.spendGamePoint(held));
        assertEquals(0, points.gamePoint());
    }
}
