// Stand-in for the ad, billing, analytics and message service, which can't be had here. Banners are
// plain views, events are recorded, purchases always answer unpaid (only a test's own call may change
// that), more apps, offers and support have nothing to show, and messages are only those queued into it.
package muneris.android.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import muneris.android.core.messages.Message;

public class Muneris {
    public interface Listener {
        void onBannerLoaded(View banner);

        void onMessagesReceived(List<Message> messages);

        void onPurchaseComplete(String sku, boolean paid);
    }

    private static Activity activity;
    private static Listener listener;
    private static boolean answerPaid;
    private static final List<String> events = new ArrayList<String>();
    private static final List<String> requests = new ArrayList<String>();

    public static void init(Activity anActivity, Listener aListener) {
        activity = anActivity;
        listener = aListener;
    }

    public static void logEvent(String name, Map<String, String> params) {
        events.add(params == null ? name : name + " " + params);
    }

    public static List<String> getLoggedEvents() { return events; }

    /** What the game asked the service to show (more apps, offers, support). */
    public static List<String> getRequests() { return requests; }

    /** Answers with a plain banner view. */
    public static void loadBanner() {
        TextView banner = new TextView(activity);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        listener.onBannerLoaded(banner);
    }

    /** Asks to buy sku; the answer is unpaid unless a test made it paid. */
    public static void purchase(String sku) {
        listener.onPurchaseComplete(sku, answerPaid);
    }

    /** For tests only: whether purchases answer paid. */
    public static void setAnswerPaidForTest(boolean paid) { answerPaid = paid; }

    /** More apps, the offer wall and support pages: nothing to show here, so false. */
    public static boolean show(String what) {
        requests.add(what);
        return false;
    }

    /** Hands messages to the game on its main thread, as the service does when they arrive. */
    public static void queueMessages(final List<Message> messages) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { listener.onMessagesReceived(messages); }
        });
    }
}
