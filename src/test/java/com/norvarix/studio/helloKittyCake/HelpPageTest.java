/*
 * Tests the help page in two ways. One test opens it from the menu's help button, steps through
 * its thirteen pages and closes it. The other builds the page directly and checks that page nine's
 * image follows the default locale at the time the page is turned to.
 */
package com.norvarix.studio.helloKittyCake;

import static com.norvarix.studio.helloKittyCake.GameTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HelpPageTest {
    @Test
    public void arrowsPageFromOneToThirteenAndCloseReturns() {
        PrettyPetTycoonActivity game = startGame();
        pastTitle(game);
        tapNode(game, sprite(game.getCurView(), "Btn_help.png"));
        FruitCCHelpPage help = findNode(FruitCCHelpPage.class);
        // Tapping left first and then expecting page 1 shows that left on the opening page leaves
        // it on page 1.
        tapNode(game, help.leftButton);
        assertEquals("Help_01.png", help.helpBg.getFileName());
        assertEquals("Help page 1, first line", help.desc.getDisplayString());
        // From page 1, twelve taps reach page 13. The thirteenth tap must leave it there, so the
        // last page does not wrap around.
        for (int i = 0; i < 13; i++) tapNode(game, help.rightButton);
        assertEquals(13, help.pageNumber);
        assertEquals("Help_13.png", help.helpBg.getFileName());
        assertEquals("Help page 13, second line", help.desc2.getDisplayString());
        tapNode(game, help.closeButton);
        assertNull(findNode(FruitCCHelpPage.class));
        // Closing must remove the page from the scene and also from the activity's open-view list.
        assertTrue(root(game).activeViewList.isEmpty());
    }

    @Test
    public void pageNineHasItsOwnImageOnlyOnAUsLicence() {
        PrettyPetTycoonActivity game = startGame();
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            FruitCCHelpPage help = new FruitCCHelpPage();
            help.showView();
            // Eight taps right from page 1 reach page 9.
            for (int i = 1; i < 9; i++) tapNode(game, help.rightButton);
            assertEquals("Help_09_us.png", help.helpBg.getFileName());
            // The image is chosen when the page is turned, so after switching the locale the test
            // goes right and back left to redraw page 9.
            Locale.setDefault(Locale.UK);
            tapNode(game, help.rightButton);
            tapNode(game, help.leftButton);
            assertEquals("Help_09.png", help.helpBg.getFileName());
        } finally {
            // Locale.setDefault changes the whole JVM, so the earlier locale is put back even if
            // an assertion fails.
            Locale.setDefault(before);
        }
    }
}
