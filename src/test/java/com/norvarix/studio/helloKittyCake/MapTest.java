/*
 * Tests the shop map that the main menu switches to. openMap starts the game, removes the stage
 * keys from the profile so no stage is chosen or levelled, then sets the map state. The taps land
 * on Android views in the map's content container, and each shop is one of its children. Whether a
 * shop is locked shows as an extra child view, and a successful tap writes the shop's stage number
 * into the profile and leaves the map.
 */
package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.R;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.storage.dcprofile.DCProfileManager;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.sound.SoundEngine;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Depth-first over the whole node tree, children in order. A sprite counts only if it is shown
     * and shows the image.
     */
    static DCSprite sprite(CCNode node, String image) {
        if (node instanceof DCSprite && node.isShown() && image.equals(((DCSprite) node).getFileName())) return (DCSprite) node;
        for (CCNode child : node.getChildren()) if (sprite(child, image) != null) return sprite(child, image);
        return null;
    }

    /**
     * Taps the centre of the view, using its screen position and size, in the same top-left pixel
     * space as tapScreen.
     */
    static void tapView(RootActivity game, View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        GameTestSupport.tapScreen(game, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    static ViewGroup stageButtons(RootActivity game) {
        return (ViewGroup) game.getCurAndroidView().findViewById(R.id.ui_mapview_content);
    }

    /**
     * The i-th shop button is the i-th child of the map's content container, starting at 0.
     */
    static ViewGroup shop(RootActivity game, int i) {
        return (ViewGroup) stageButtons(game).getChildAt(i);
    }

    /** The map of a player who has not played yet, as the menu's PLAY opens it. */
    static RootActivity openMap() {
        RootActivity game = GameTestSupport.startGame();
        NSMutableDictionary profile = DCProfileManager.sharedManager().getCurrentProfile().dict();
        // Without these keys the profile has no chosen stage and no stage levels, as for a new
        // player.
        for (String key : new String[] { "currentStageDNAID", "stage1", "stage2", "stage3", "stage4" }) profile.removeObject(key);
        game.setNextProgramState(PROGRAM_STATE.PROGRAM_MAP_STATE);
        // 0.3 s lets the state change go through and the map view come up.
        GameTestSupport.advance(0.3);
        return game;
    }

    @Test
    public void theMapOpensTheChosenShop() {
        RootActivity game = openMap();
        assertEquals("menu.mp3", SoundEngine.sharedManager().getPlayingMusicTrack());
        assertEquals(2, shop(game, 0).getChildCount()); // house and label; the other four also have the lock
        assertEquals(3, shop(game, 4).getChildCount());
        tapView(game, shop(game, 0));
        // Tapping the first shop (index 0) stores stage 1 in the profile.
        assertEquals(NSNumber.numberWithInt(1), DCProfileManager.sharedManager().getCurrentProfile().dict().getData("currentStageDNAID"));
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_STAGE_STATE, 30);

        // Going back to the map state and waiting 0.3 s brings the map view up again, so the close
        // button can be found.
        game.setNextProgramState(PROGRAM_STATE.PROGRAM_MAP_STATE);
        GameTestSupport.advance(0.3);
        tapView(game, game.getCurAndroidView().findViewById(R.id.ui_mapview_close_button));
        // tapScreen idles the looper, so the state is already the main menu right after the tap.
        assertEquals(PROGRAM_STATE.PROGRAM_MAINMENU_STATE, game.curProgramState);
    }

    @Test
    public void aLockedShopOpensOnlyAtItsLevel() {
        RootActivity game = openMap();
        NSMutableDictionary profile = DCProfileManager.sharedManager().getCurrentProfile().dict();
        tapView(game, shop(game, 1));
        // A locked shop ignores the tap: the state stays on the map and no stage is stored.
        assertEquals(PROGRAM_STATE.PROGRAM_MAP_STATE, game.curProgramState);
        assertNull(profile.getData("currentStageDNAID"));

        // the candy house opens at level 3, reached in any shop
        NSMutableDictionary fruit = new NSMutableDictionary();
        fruit.setObject(NSNumber.numberWithInt(3), "level");
        // stage3 in the profile now has level 3.
        profile.setObject(fruit, "stage3");
        game.setNextProgramState(PROGRAM_STATE.PROGRAM_MAP_STATE);
        GameTestSupport.advance(0.3);
        // The third shop still has three children.
        assertEquals(3, shop(game, 2).getChildCount());
        tapView(game, shop(game, 1));
        // The second shop (index 1) now opens: stage 2 is stored and loading starts.
        assertEquals(NSNumber.numberWithInt(2), profile.getData("currentStageDNAID"));
        assertEquals(PROGRAM_STATE.PROGRAM_LOADING_STATE, game.curProgramState);
    }
}
