/*
 * Drives the settings menu and the language picker of a running game by taps under Robolectric,
 * then checks labels, button images, the sound engine, the HD flag and Localization's current
 * locale. openSettings gets past the title, taps the settings button of the running scene and
 * finds the settings view that the tests then work on. The @After step sets the locale back to
 * "en" because the locale lives in the shared Localization manager, which the French choice made
 * here would leave changed.
 */
package com.norvarix.studio.helloKittyCake;

import static com.norvarix.studio.helloKittyCake.GameTestSupport.*;
import static org.junit.Assert.*;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgt.Localization;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.dcgt.setting.CCLanguageSettingView;
import com.velvovan.iPhoneToAndroid.AutoClass;
import com.velvovan.sound.SoundEngine;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void backToEnglish() {
        Localization.shareManager().setCurrentLocale("en");
    }

    /** The sprite of the running scene that shows the image. */
    /** Taps past the title and closes what opens with it (daily rewards). */
    static FruitCCSettingView openSettings(PrettyPetTycoonActivity game) {
        pastTitle(game);
        tapNode(game, sprite(CCDirector.sharedDirector().getRunningScene(), "Btn_setting.png"));
        // The view is looked up after the tap rather than built here, so the tests check the one
        // the button really opened.
        return findNode(FruitCCSettingView.class);
    }

    @Test
    public void soundHdAndLanguageFromTheMenu() {
        PrettyPetTycoonActivity game = startGame();
        FruitCCSettingView settings = openSettings(game);
        // A fresh game starts with sound on and in SD, which is why the HD button offers "Switch
        // to HD".
        assertEquals("SOUND ON", settings.soundLabel.getDisplayString());
        assertEquals("Switch to HD", settings.HDButtonLabel.text);
        tapNode(game, settings.soundButton);
        assertEquals("SOUND OFF", settings.soundLabel.getDisplayString());
        assertEquals("Btn_sound_OFF.png", settings.soundButton.getFileName());
        // The tap changes the shared SoundEngine as well as the label and the button image.
        assertFalse(SoundEngine.sharedManager().isSoundEnabled());
        tapNode(game, settings.HDButton);
        assertTrue(GameUnit.isUsingHD());
        assertEquals("Switch to SD", settings.HDButtonLabel.text);

        tapNode(game, settings.languageSettingButton);
        FruitCCLanguageSettingView languages = findNode(FruitCCLanguageSettingView.class);
        // Index 1 is the button that selects "fr", as the next assertion shows.
        tapNode(game, languages.buttonList[1]);
        assertEquals("fr", Localization.shareManager().getCurrentLocale());
        // The button of the current language is disabled, and the tick is placed 20 to the right
        // of that button's x.
        assertFalse(languages.buttonList[1].isButtonEnable());
        assertEquals(languages.buttonList[1].getPosition().x + 20, languages.tick.getPosition().x, 0.01);
        // Changing the language relabels the settings view that is already open, without reopening
        // it.
        assertEquals("SON DÉSACTIVÉ", settings.soundLabel.getDisplayString());
        tapNode(game, languages.closeButton);
        tapNode(game, settings.closeButton);
        assertTrue(root(game).activeViewList.isEmpty());
        // The label is found by its text field, which keeps "PLAY", while getDisplayString gives
        // the French "JOUER".
        CCLabel_iPhone play = (CCLabel_iPhone) find(CCDirector.sharedDirector().getRunningScene(),
                n -> n instanceof CCLabel_iPhone && "PLAY".equals(((CCLabel_iPhone) n).text));
        assertEquals("JOUER", play.getDisplayString());

        // A second startGame shows whether sound off and HD were kept. The locale is still French
        // here, so text, not the display string, is compared.
        settings = openSettings(startGame());
        assertEquals("SOUND OFF", settings.soundLabel.text);
        assertEquals("Btn_sound_OFF.png", settings.soundButton.getFileName());
        assertEquals("Switch to SD", settings.HDButtonLabel.text);
    }

    @Test
    public void anExactLocaleBeatsAnEarlierLanguageOnlyMatch() {
        PrettyPetTycoonActivity game = startGame();
        Localization.shareManager().setCurrentLocale("fr_CA");
        FruitCCLanguageSettingView languages =
                (FruitCCLanguageSettingView) AutoClass.newInstance(CCLanguageSettingView.class.getName());
        // With the locale at "fr_CA", the French button is already disabled when the view is
        // built.
        assertFalse(languages.buttonList[1].isButtonEnable());
        languages.showView();
        tapNode(game, languages.buttonList[7]);
        // After tapping 7 and then 10, only 10 may stay disabled, so moving the choice must
        // re-enable the earlier button.
        tapNode(game, languages.buttonList[10]);
        assertEquals("pt_BR", Localization.shareManager().getCurrentLocale());
        assertFalse(languages.buttonList[10].isButtonEnable());
        assertTrue(languages.buttonList[7].isButtonEnable());
        assertEquals(languages.buttonList[10].getPosition().x + 20, languages.tick.getPosition().x, 0.01);
    }
}
