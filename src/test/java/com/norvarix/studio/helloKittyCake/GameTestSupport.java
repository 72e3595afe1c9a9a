package com.norvarix.studio.helloKittyCake;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.RootActivity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Drives the game as a player does: start it, let time pass, touch the screen. */
public final class GameTestSupport {
    private GameTestSupport() {}

    /** Starts the game activity and waits until the main menu is the state. */
    public static PrettyPetTycoonActivity startGame() {
        PrettyPetTycoonActivity activity = Robolectric.buildActivity(PrettyPetTycoonActivity.class).setup().get();
        waitFor(() -> activity.curProgramState == com.velvovan.dcgt.PROGRAM_STATE.PROGRAM_MAINMENU_STATE, 30);
        return activity;
    }

    /**
     * Lets the given seconds of game time pass on the main looper, in 0.1 s steps that give worker threads a
     * moment; past the first minute the clock jumps, so the game's next tick sees the rest at once.
     */
    public static void advance(double seconds) {
        double stepped = Math.min(seconds, 60);
        long steps = Math.max(1, Math.round(stepped * 10));
        for (long i = 0; i < steps; i++) {
            pause();
            ShadowLooper.idleMainLooper((long) (stepped * 1000 / steps), java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        if (seconds > stepped) {
            ShadowSystemClock.advanceBy(Duration.ofMillis((long) ((seconds - stepped) * 1000)));
            ShadowLooper.idleMainLooper();
        }
    }

    /** Advances time in 0.1 s steps (giving worker threads a moment) until the condition holds. */
    public static void waitFor(BooleanSupplier condition, double maxSeconds) {
        for (int i = 0; i < maxSeconds * 10 && !condition.getAsBoolean(); i++) {
            pause();
            ShadowLooper.idleMainLooper(Duration.ofMillis(100).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met within " + maxSeconds + " s");
    }

    private static void pause() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Touches the screen at pixel (x, y), y down from the top: down, then up. */
    public static void tapScreen(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Touches the centre of a node as it stands on the screen. */
    public static void tapNode(Activity activity, CCNode node) {
        CGPoint a = node.convertToWorldSpace(0, 0);
        CGPoint b = node.convertToWorldSpace(node.getContentSize().width, node.getContentSize().height);
        float height = CCDirector.sharedDirector().winSize().height;
        tapScreen(activity, (a.x + b.x) / 2, height - (a.y + b.y) / 2);
    }

    /** Taps the title away and closes whatever view opens with it (such as a due daily reward). */
    public static void pastTitle(Activity game) {
        tapScreen(game, 512, 300);
        advance(1);
        new ArrayList<>(root(game).activeViewList).forEach(v -> ((CCBaseView) v).removeView());
    }

    /** The first node of the given class in the running scene, or null. */
    public static <T> T findNode(Class<T> type) {
        return type.cast(find(CCDirector.sharedDirector().getRunningScene(), type::isInstance));
    }

    /** The first node below root (root included) that meets the test, or null. */
    public static CCNode find(CCNode root, Predicate<CCNode> test) {
        for (CCNode node : nodes(root)) if (test.test(node)) return node;
        return null;
    }

    /** The first sprite below root that shows the image, or null. */
    public static DCSprite sprite(CCNode root, String file) {
        return (DCSprite) find(root, n -> n instanceof DCSprite && file.equals(((DCSprite) n).getFileName()));
    }

    /** The texts that the labels below root show. */
    public static List<String> texts(CCNode root) {
        List<String> texts = new ArrayList<>();
        for (CCNode node : nodes(root)) if (node instanceof CCLabel_iPhone) texts.add(((CCLabel_iPhone) node).getDisplayString());
        return texts;
    }

    /** Root and every node below it, parents first. */
    public static List<CCNode> nodes(CCNode root) {
        List<CCNode> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) out.addAll(out.get(i).getChildren());
        return out;
    }

    public static RootActivity root(Activity activity) {
        return (RootActivity) activity;
    }
}
