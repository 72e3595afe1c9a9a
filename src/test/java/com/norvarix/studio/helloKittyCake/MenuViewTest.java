/*
 * Tests the title screen and main menu of a freshly started game: a tap fades the title into the
 * menu, where the banner is placed only when no view is open. The profile name dialog cuts a name
 * to 15 characters and refuses a blank name. shown lists every sprite file and label text in the
 * running scene so assertions can check what is on screen by name. The name button is tapped at a
 * position converted from layout units to screen pixels.
 */
package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.gamepointmanager.GamePointManager;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuViewTest {
    private PrettyPetTycoonActivity game;

    @Before
    public void start() {
        game = GameTestSupport.startGame();
    }

    /** File names of the sprites and texts of the labels in the scene. */
    private static List<String> shown(CCNode node, List<String> out) {
        if (node instanceof CCLabel_iPhone) out.add(((CCLabel_iPhone) node).getDisplayString());
        else if (node instanceof DCSprite) out.add(((DCSprite) node).getFileName());
        for (CCNode child : node.getChildren()) shown(child, out);
        return out;
    }

    private static List<String> shown() {
        return shown(CCDirector.sharedDirector().getRunningScene(), new ArrayList<>());
    }

    private void startFromTitle() {
        GameTestSupport.tapScreen(game, 512, 300);
        // 0.7 s covers the fade: at 0.3 s the title is still there and by 0.7 s it is gone.
        GameTestSupport.advance(0.7);
    }

    @Test
    public void tapOnTheTitleFadesItOutIntoTheMenu() {
        assertTrue(shown().containsAll(List.of("UI_titleScreen_bg.jpg", "taptostart.png", "copyright_US.png")));
        GameTestSupport.tapScreen(game, 100, 100);
        GameTestSupport.advance(0.3);
        assertTrue(shown().contains("taptostart.png"));
        GameTestSupport.advance(0.4);
        List<String> shown = shown();
        assertFalse(shown.contains("taptostart.png") || shown.contains("UI_titleScreen_bg.jpg") || shown.contains("copyright_US.png"));
        assertTrue(shown.containsAll(List.of("PLAY", "Get Points", "" + GamePointManager.sharedManager().gamePoint(),
                DCProfileManager.sharedManager().getCurrentProfile().getName())));
        // fadeOutFinish asked for a banner; it is placed only when no view (the daily rewards) opened
        assertEquals(game.activeViewList.isEmpty(), game.getBannerView() != null);
    }

    @Test
    public void bannerIsPlacedOnlyOnTheMenuWithNoViewOpen() {
        // Three plain views play the part of banners: one on the free menu, one while a view is
        // open, and one on the map.
        View menuBanner = new View(game), overView = new View(game), onMap = new View(game);
        game.onBannerLoaded(menuBanner);
        assertSame(menuBanner, game.getBannerView());
        assertTrue(menuBanner.getParent() != null);
        // Showing an empty CCBaseView counts as an open view, which is enough to stop a banner
        // from being placed.
        CCBaseView view = new CCBaseView() {};
        view.showView();
        game.onBannerLoaded(overView);
        view.hideView();
        game.curProgramState = PROGRAM_STATE.PROGRAM_MAP_STATE;
        game.onBannerLoaded(onMap);
        // Only the first banner is kept and attached; the two refused views are never given a
        // parent.
        assertSame(menuBanner, game.getBannerView());
        assertNull(overView.getParent());
        assertNull(onMap.getParent());
    }

    private EditText openNameDialog() {
        // posFromXIB gives a point with y measured up from the bottom, so it is flipped against
        // the device height before the tap.
        CGPoint at = GameUnit.posFromXIB(92, 74);
        GameTestSupport.tapScreen(game, at.x, GameUnit.getDeviceScreenSize().height - at.y);
        // The name dialog's content view is the text field itself.
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameTestSupport.advance(0.1);
    }

    @Test
    public void profileNameIsCutToItsLengthAndAnEmptyNameIsRefused() {
        startFromTitle();
        // Hides any view that opened with the menu, such as a daily reward, so the tap reaches the
        // name button. A copy is iterated because hiding changes the list.
        for (Object view : new ArrayList<>(game.activeViewList)) ((CCBaseView) view).hideView();
        EditText field = openNameDialog();
        field.setText("Abcdefghijklmnopqrst");
        // The field itself limits input: 20 characters become the first 15.
        assertEquals("Abcdefghijklmno", field.getText().toString());
        ok();
        assertEquals("Abcdefghijklmno", DCProfileManager.sharedManager().getCurrentProfile().getName());
        assertTrue(shown().contains("Abcdefghijklmno"));

        // Whitespace only counts as empty: a new message dialog explains why, and the name stays
        // as it was.
        openNameDialog().setText("  ");
        ok();
        assertEquals("Please enter a name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Abcdefghijklmno", DCProfileManager.sharedManager().getCurrentProfile().getName());
    }
}
