/*
 * Checks the loading view that comes up when the game starts and the services it runs. The locale
 * is set before the activity is built, which lets the view choose its background by country. Each
 * test then waits for the main menu, except the one that starts the game in the menu already.
 * Other tests cover the fill bar, the texture preloading (each skin image loaded once, the STOP
 * flag, a missing file) and the slash-path lookup in NSMutableDictionary.
 */
package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.*;

import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.prettytemplate.PrettyManager;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {
    /**
     * Captured when the test instance is built. JUnit creates a new instance for each test, so
     * restoreLocale puts back whatever locale that test started in.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Starts the game in the given locale, leaving it on the loading view. */
    private static RootActivity startIn(Locale where) {
        // Set before the activity is built, so the loading view created during setup already sees
        // this locale.
        Locale.setDefault(where);
        return GameTestSupport.root(Robolectric.buildActivity(PrettyPetTycoonActivity.class).setup().get());
    }

    private static void waitForMenu(RootActivity game) {
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_MAINMENU_STATE, 30);
    }

    /**
     * Looks only at direct children of the view, not deeper nodes, and returns null when none
     * matches.
     */
    private static DCSprite sprite(CCNode view, String name) {
        for (CCNode child : view.getChildren()) {
            if (child instanceof DCSprite && name.equals(((DCSprite) child).getFileName())) return (DCSprite) child;
        }
        return null;
    }

    /**
     * Walks nested dictionaries recursively and collects every string value ending in .png; any
     * other value is ignored. Keys are cast to String for getData.
     */
    private static void collectImages(Object value, List<String> out) {
        if (value instanceof NSMutableDictionary) {
            NSMutableDictionary dict = (NSMutableDictionary) value;
            for (Object key : dict.allKeys()) collectImages(dict.getData((String) key), out);
        } else if (value instanceof String && ((String) value).endsWith(".png")) {
            out.add((String) value);
        }
    }

    @Test
    public void usLoadingShowsItsBackgroundFillsTheBarLoadsEverySkinImageOnceThenTheMenu() {
        RootActivity game = startIn(Locale.US);
        CCNode loading = game.getCurView();
        assertTrue(loading instanceof FruitCCLoadingView);
        assertNotNull(sprite(loading, "UI_titleScreen_bg.jpg"));
        DCSprite barBg = sprite(loading, "LoadingBase.png"), bar = sprite(loading, "LoadingUp.png");
        // The fill bar starts at horizontal scale 0, so at first it is empty.
        assertEquals(0, bar.getScaleX(), 1e-4);

        waitForMenu(game);
        assertTrue(game.getCurView() instanceof FruitCCMenuView);
        // When the menu is up, the bar's scaled width equals the base's width, so the bar is full.
        assertEquals(barBg.getScaledSize().width, bar.getScaledSize().width, 0.01);
        List<String> loaded = DCTextureManager.sharedManager().loadedFiles;
        // The list and its set are the same size only when no file was loaded twice.
        assertEquals(new HashSet<>(loaded).size(), loaded.size());
        List<String> skinImages = new ArrayList<>();
        collectImages(PrettyManager.sharedManager().getDNADict("SkinDNA.plist"), skinImages);
        assertTrue(skinImages.contains("Bubble_skin.png"));
        // Each skin image must have been loaded under the path that GameSetting.getAssetPath
        // builds for the image folder.
        for (String name : skinImages) assertTrue(name, loaded.contains(GameSetting.getAssetPath("image", name)));
    }

    @Test
    public void anotherCountryGetsTheOtherBackground() {
        RootActivity game = startIn(Locale.JAPAN);
        assertNotNull(sprite(game.getCurView(), "UI_titleScreen_bg_other.jpg"));
        waitForMenu(game);
    }

    @Test
    public void theLoadingWaitsForItsPreloadSteps() {
        RootActivity game;
        // While this block holds the manager's monitor, one second of game time must leave the
        // state at loading. Leaving the block lets the work continue on to the menu.
        synchronized (PrettyManager.sharedManager()) { // the worker's steps wait for the plist reader
            game = startIn(Locale.US);
            GameTestSupport.advance(1);
            assertEquals(PROGRAM_STATE.PROGRAM_LOADING_STATE, game.curProgramState);
        }
        waitForMenu(game);
    }

    @Test
    public void leavingTheLoadingViewStopsTheQueueAndAMissingTextureIsAnError() {
        GameTestSupport.startGame();
        DCTextureManager textures = DCTextureManager.sharedManager();
        // Once the menu is up, STOP is already set on the texture manager.
        assertTrue(textures.STOP);
        textures.addFileToPreloadTextureQueue("image/Nothing.png");
        textures.loadQueuedTextures(1);
        // With STOP set, loading skips the queue and the missing file is still queued.
        assertEquals(1, textures.getQueueCount());
        textures.STOP = false;
        // With STOP cleared, the same queued file that does not exist makes loading throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> textures.loadQueuedTextures(1));
    }

    @Test
    public void getDataWalksSlashJoinedKeys() throws Exception {
        // Nests a/b/c = "x.png" and sets s = "t" at the top level.
        String plist = "<plist><dict><key>a</key><dict><key>b</key><dict><key>c</key><string>x.png</string>"
                + "</dict></dict><key>s</key><string>t</string></dict></plist>";
        NSMutableDictionary dict = NSMutableDictionary.dictionaryWithPlist(new ByteArrayInputStream(plist.getBytes("UTF-8")));
        assertEquals("x.png", dict.getData("a/b/c"));
        assertTrue(dict.getData("a/b") instanceof NSMutableDictionary);
        // A lookup gives null whether a segment is missing, passes through a string value (s/t) or
        // goes past a leaf (a/b/c/d).
        assertNull(dict.getData("a/missing"));
        assertNull(dict.getData("missing/b"));
        assertNull(dict.getData("s/t"));
        assertNull(dict.getData("a/b/c/d"));
    }
}
