/*
 * Runs the game under Robolectric either as a JUnit test or from main, which puts the script path
 * in a system property, runs this class through JUnitCore, prints failure traces and exits with 0
 * or 1. play shows the splash and waits out its timer, then starts the game activity with the
 * intent the splash sent and waits for the main menu. After that it hands each script line to tap,
 * type, show, a plain wait, or a queued service message. tap and type send input to the latest
 * dialog while it is showing, and otherwise to the game screen or the focused view. show prints
 * the state, the open views, the dialog, the cocos scene and the Android views, with screen
 * rectangles whose origin is top-left, as tap expects.
 */
package com.norvarix.studio.helloKittyCake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.PROGRAM_STATE;
import com.velvovan.dcgt.PrettySplashScreen;
import com.velvovan.dcgt.RootActivity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import muneris.android.core.Muneris;
import muneris.android.core.messages.CreditsMessage;
import muneris.android.core.messages.TextMessage;

/**
 * Starts the game as a player does, under Robolectric: the splash, then the game, then a script of input
 * (a file named on the command line, one command a line: tap X Y, wait S, type T, show,
 * message credits N, message text T). With no script it runs until the main menu is up and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStarter {
    /**
     * play is called by the JUnit runner and takes no arguments, so the script path reaches it
     * only through the game.script property set here. The exit code is 0 only when the run had no
     * failures.
     */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("game.script", args[0]);
        Result result = JUnitCore.runClasses(GameStarter.class);
        result.getFailures().forEach(failure -> System.err.print(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Set by play before the script loop runs; tap, type and show all read it, so they only work
     * after the game has started.
     */
    private Activity game;

    @Test
    public void play() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("splash: " + splash.getClass().getSimpleName());
        // Converts SPLASH_MILLIS to seconds and adds 0.1 s so the splash timer has fired and the
        // splash has asked for the next activity. For example, 2000 ms would give 2.1 s.
        GameTestSupport.advance(PrettySplashScreen.SPLASH_MILLIS / 1000.0 + 0.1);
        // Reuses the intent the splash itself started, so the game activity gets the same action
        // and extras as in a real launch.
        Intent next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        game = Robolectric.buildActivity(PrettyPetTycoonActivity.class, next).setup().get();
        // Allows up to 60 s of game time for loading to reach the main menu; past that, waitFor
        // throws an AssertionError and the run fails.
        GameTestSupport.waitFor(() -> GameTestSupport.root(game).curProgramState == PROGRAM_STATE.PROGRAM_MAINMENU_STATE, 60);
        String script = System.getProperty("game.script");
        // With no property set, a one-line script of "show" prints the menu. An unreadable path
        // makes readAllLines throw, which fails the test.
        List<String> lines = script == null ? Collections.singletonList("show") : Files.readAllLines(Paths.get(script));
        for (String line : lines) {
            // The split stops at three parts so the last one keeps its inner spaces: "tap 100 200"
            // gives tap, 100, 200, and "message text hi there" gives message, text, "hi there".
            String[] word = line.trim().split(" ", 3);
            // A blank line splits into one empty word, so this check skips blank lines as well as
            // lines starting with #.
            if (word[0].isEmpty() || word[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            switch (word[0]) {
                // Both coordinates are required; a missing one throws
                // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException,
                // and either ends the run.
                case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "wait": GameTestSupport.advance(Double.parseDouble(word[1])); break;
                // substring(5) removes "type " from the trimmed line, so the typed text keeps its
                // inner spaces; a bare "type" sets an empty string.
                case "type": type(word.length > 1 ? line.trim().substring(5) : ""); break;
                case "show": show(); break;
                case "message":
                    // Skips "message " (8 characters), the kind word and one space: "message
                    // credits 50" gives 16 − 8 − 7 − 1 = 0 offset past the kind, so rest is "50".
                    // Any kind other than credits is sent as a text message, and a line with
                    // nothing after the kind makes substring throw.
                    String rest = line.trim().substring(8 + word[1].length() + 1);
                    Muneris.queueMessages(Collections.singletonList(word[1].equals("credits")
                            ? new CreditsMessage(Integer.parseInt(rest)) : new TextMessage(rest)));
                    // A tenth of a second on the main looper lets the game handle the queued
                    // message before the next script line runs.
                    GameTestSupport.advance(0.1);
                    break;
                default: System.out.println("unknown command: " + line);
            }
        }
    }

    /**
     * Robolectric still returns a dialog after it is dismissed, so the isShowing check keeps a
     * closed dialog from catching taps meant for the game.
     */
    private static Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * With a dialog showing, the point goes to the deepest matching view in that dialog instead of
     * the game screen. A text field gets focus so a later type command fills it, any other hit
     * view is clicked, and a miss does nothing. Either way 0.05 s passes.
     */
    private void tap(float x, float y) {
        Dialog dialog = openDialog();
        if (dialog == null) {
            GameTestSupport.tapScreen(game, x, y);
            return;
        }
        // The coordinates are cut to whole pixels, in the same screen space that show prints.
        View hit = hit(dialog.getWindow().getDecorView(), (int) x, (int) y);
        if (hit instanceof EditText) hit.requestFocus();
        else if (hit != null) hit.performClick();
        GameTestSupport.advance(0.05);
    }

    /**
     * Searches children from last to first, because later children are drawn on top. A view that
     * is hidden or does not contain the point cuts off its whole subtree. A group is returned only
     * when none of its children qualify and it is clickable itself.
     */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !rect(view).contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() || view instanceof EditText ? view : null;
    }

    private void type(String text) {
        Dialog dialog = openDialog();
        // The dialog's focus takes priority; without a dialog, the focused view of the game window
        // is used. setText replaces any text already in the field.
        View focus = dialog != null ? dialog.getCurrentFocus() : game.getCurrentFocus();
        if (focus instanceof EditText) ((EditText) focus).setText(text);
        else System.out.println("no text field has the focus");
    }

    private void show() {
        RootActivity root = GameTestSupport.root(game);
        System.out.println("state: " + root.curProgramState);
        for (Object view : root.activeViewList) System.out.println("open view: " + view.getClass().getSimpleName());
        Dialog dialog = openDialog();
        if (dialog != null) {
            System.out.println("dialog:");
            views(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("scene:");
        nodes(CCDirector.sharedDirector().getRunningScene(), "  ");
        System.out.println("android views:");
        views(game.getWindow().getDecorView(), "  ");
    }

    /**
     * An invisible node hides its whole subtree. Every visible node is walked, but a line is
     * printed only for a CCBaseView, a label or a sprite, so plain containers add indent but no
     * line.
     */
    private static void nodes(CCNode node, String indent) {
        if (!node.getVisible()) return;
        String what = node instanceof CCLabel_iPhone ? "\"" + ((CCLabel_iPhone) node).getDisplayString() + "\""
                : node instanceof DCSprite ? ((DCSprite) node).getFileName() : "";
        if (node instanceof CCBaseView || !what.isEmpty()) {
            // Both corners of the content box are mapped to world space. min and max put them back
            // in order if a transform swapped them.
            CGPoint a = node.convertToWorldSpace(0, 0);
            CGPoint b = node.convertToWorldSpace(node.getContentSize().width, node.getContentSize().height);
            // World y grows upward, so subtracting from the window height turns it into top-left
            // screen pixels that tap accepts. With height 768 and a node spanning world y 100 to
            // 200, it prints top 568 and bottom 668.
            float h = CCDirector.sharedDirector().winSize().height;
            System.out.printf("%s%s %s [%d,%d - %d,%d]%n", indent, node.getClass().getSimpleName(), what,
                    Math.round(Math.min(a.x, b.x)), Math.round(h - Math.max(a.y, b.y)),
                    Math.round(Math.max(a.x, b.x)), Math.round(h - Math.min(a.y, b.y)));
        }
        for (CCNode child : node.getChildren()) nodes(child, indent + "  ");
    }

    /**
     * A hidden view hides its whole subtree. Text views (quoted text), image views and clickable
     * views get a line; children are printed in draw order.
     */
    private static void views(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String what = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\""
                : view instanceof ImageView ? "image" : "";
        if (!what.isEmpty() || view.isClickable()) {
            Rect r = rect(view);
            System.out.printf("%s%s %s [%d,%d - %d,%d]%n", indent, view.getClass().getSimpleName(), what, r.left, r.top, r.right, r.bottom);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    /**
     * Builds the on-screen rectangle from the position plus width and height. Rect.contains treats
     * right and bottom as exclusive, so a point on those edges misses in hit.
     */
    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
