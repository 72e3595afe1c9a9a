/*
 * Starts the splash activity under Robolectric, lets the splash time pass and follows the Intent
 * it starts into the game activity. The game is built from that same Intent and must go from the
 * loading state to the main menu within 60.
 */
package com.norvarix.studio.helloKittyCake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.PrettySplashScreen;
import com.velvovan.dcgt.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsSplashThenReachesTheMainMenu() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.splash_screen) != null);
        // SPLASH_MILLIS is turned into seconds for advance, plus 0.1 s so the splash has surely
        // ended.
        GameTestSupport.advance(PrettySplashScreen.SPLASH_MILLIS / 1000.0 + 0.1);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(PrettyPetTycoonActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        RootActivity game = Robolectric.buildActivity(PrettyPetTycoonActivity.class, next).setup().get();
        assertEquals(PROGRAM_STATE.PROGRAM_LOADING_STATE, game.curProgramState);
        GameTestSupport.waitFor(() -> game.curProgramState == PROGRAM_STATE.PROGRAM_MAINMENU_STATE, 60);
        assertTrue(game.getCurView() instanceof FruitCCMenuView);
    }
}
