/*
 * Base for Robolectric UI tests. Before each test it starts a MockWebServer on a fixed local port,
 * with JSON defaults for every call the app makes at start-up. launch follows main's intent to
 * index, and helpers find views by their text and click them. The main looper is paused, so idle
 * and waitFor advance it in 20 ms steps while real time passes for the network threads. Subclasses
 * put extra answers before calling launch.
 */
package com.syteVio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syteVio.app.index;
import com.syteVio.app.main;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app against a test-local API on the port app.txt names; answers are JSON per whole
 * query or else per "type", and every request's query is kept in asked.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * %1$d reuses the first argument, so id 7 gets the blurb 简介7. vod_pic is always empty and
     * vod_remarks always HD.
     */
    protected static final String VOD = "{\"vod_id\":%d,\"vod_name\":\"%s\",\"vod_pic\":\"\",\"vod_remarks\":\"HD\",\"vod_blurb\":\"简介%1$d\"}";
    /**
     * Keys are either a whole query, such as type=getvodinfo&vod_id=1, or a bare type value, such
     * as getHome.
     */
    protected final Map<String, String> answers = new HashMap<>();
    /**
     * It is synchronized because the server's dispatcher thread adds to it while the test thread
     * may read it.
     */
    protected final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server.
     */
    protected MockWebServer server = new MockWebServer();

    /**
     * Takes id and name pairs, so vods(1, "a", 2, "b") gives a JSON array of two objects. With no
     * arguments the result is "[]", and an odd count throws ArrayIndexOutOfBoundsException on the
     * last id.
     */
    protected static String vods(Object... idsAndNames) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < idsAndNames.length; i += 2) {
            // Every object except the first gets a comma in front.
            out.append(i == 0 ? "" : ",").append(String.format(VOD, idsAndNames[i], idsAndNames[i + 1]));
        }
        return out.append("]").toString();
    }

    protected static String block(String on, int layout, String title, String list) {
        // gridnum is always 2 and icon is always empty. on becomes the switch text, and the
        // answers below use "ok" and "no".
        return "{\"switch\":\"" + on + "\",\"layout\":" + layout + ",\"gridnum\":2,\"title\":\"" + title + "\",\"icon\":\"\",\"list\":" + list + "}";
    }

    @Before
    public void startServer() throws IOException {
        // Ad answer with ylad set to no, so screens that check it request no YL ads.
        answers.put("getDivAd", "{\"ylad\":\"no\",\"switch\":\"ok\",\"layout\":0,\"sxad\":[{\"icon\":\"\",\"title\":\"活动\",\"url\":\"http://127.0.0.1/ad\"}],"
                + "\"myad\":[{\"icon\":\"\",\"title\":\"反馈\",\"url\":\"http://127.0.0.1/my\"}]}");
        answers.put("getHome", "{\"home_title\":\"推荐\",\"ant\":{\"home_switch\":\"no\",\"home\":\"\"},\"home_lun\":{\"switch\":\"ok\",\"list\":"
                + vods(1, "长空行动", 2, "街角") + "},\"home_tja\":" + block("ok", 0, "热门", vods(1, "长空行动"))
                + ",\"home_tjb\":" + block("ok", 1, "剧集", vods(3, "长安夜话", 4, "城市之光")) + ",\"home_tjc\":" + block("no", 0, "动漫", "[]") + "}");
        answers.put("getsort", "{\"list\":[{\"type_id\":1,\"type_name\":\"电影\",\"tj_list\":" + vods(5, "深海")
                + ",\"tj_title\":\"本周\",\"tj_icon\":\"\",\"lun\":\"no\",\"type_extend\":{\"class\":\"动作,喜剧\",\"year\":\"2024,2023\"}}]}");
        answers.put("getvod", "{\"list\":" + vods(1, "长空行动", 2, "街角") + "}");
        answers.put("getWeekVod", "{\"visible\":\"ok\",\"list\":" + vods(6, "周剧") + "}");
        answers.put("getPhb", "{\"visible\":\"ok\",\"data\":[{\"type_name\":\"总榜\",\"list\":" + vods(7, "榜首", 8, "第二") + "}]}");
        answers.put("getFx", "{\"visible\":\"ok\",\"title\":\"发现\",\"link\":\"http://127.0.0.1:8765/fx\"}");
        answers.put("getver", "{\"ver\":1,\"text\":\"\",\"link\":\"\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query is recorded before the lookup, so requests that get a 404 are listed
                // too.
                asked.add(request.getRequestUrl().query());
                // A match on the whole query wins over a match on the type. For example,
                // type=getvodinfo&vod_id=1 is looked up whole first and then as getvodinfo, which
                // has no default, so it gets a 404 unless the test added it.
                String body = answers.getOrDefault(request.getRequestUrl().query(), answers.get(request.getRequestUrl().queryParameter("type")));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // The port is fixed because the app's API address and the getFx link both name it, so only
        // one such server can run at a time.
        server.start(InetAddress.getByName("127.0.0.1"), 8765);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Lets real time pass on the paused main looper. */
    protected static void idle(long millis) {
        // Sleeping lets background threads make progress, and idleFor then runs main-thread tasks
        // that are due. Steps are 20 ms, so idle(40) is two rounds and idle(50) is three.
        for (long t = 0; t < millis; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is turned into an unchecked failure so callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Idles until the supplier gives a non-null, non-false value (at most 10 s). */
    protected static <T> T waitFor(Supplier<T> what) {
        // 500 rounds of idle(20) make the 10 s limit. A Boolean false counts as not ready, so
        // yes/no checks can be passed as well as lookups.
        for (int i = 0; i < 500; i++) {
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            idle(20);
        }
        throw new AssertionError("timed out");
    }

    protected static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns here, so each call gives the next start that
        // has not been seen.
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the activity the intent names, as the app asked. */
    protected static <A extends Activity> A open(Intent intent) {
        try {
            // The cast is unchecked, so a caller expecting the wrong activity type gets a
            // ClassCastException where the result is assigned.
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible
            // before it is returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** main as the launcher starts it, then the index it opens. */
    protected index launch() {
        // main must call startActivity for index within the 10 s wait, otherwise the test fails
        // with timed out.
        Intent toIndex = nextStarted(Robolectric.buildActivity(main.class).setup().get());
        return open(toIndex);
    }

    /** The first shown view with exactly this text, or null. */
    protected static TextView text(View root, String text) {
        // isShown also checks every ancestor, so a whole hidden subtree is skipped.
        if (!root.isShown()) {
            return null;
        }
        // The text must match exactly; part of a label does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The search is depth-first in child order, so the first match in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView shows(Activity activity, String text) {
        TextView view = waitFor(() -> text(activity.getWindow().getDecorView(), text));
        assertNotNull(view);
        return view;
    }

    /** The view of a pager's page. */
    protected static View page(Activity activity, int pagerId, int position) {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. A page's holder exists
        // only once that page is bound, so the lookup waits for it.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(pagerId)).getChildAt(0);
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** Clicks the view or its first clickable parent. */
    protected static void tap(View view) {
        // If no ancestor is clickable, the climb reaches the view root, which is not a View, and
        // the cast throws ClassCastException.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The 40 ms idle lets work posted by the click handler run before the test goes on.
        idle(40);
    }
}
