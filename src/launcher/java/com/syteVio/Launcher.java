/*
 * Drives the app without a device by looping every 50 ms: advance the main looper, react to the
 * top activity starting or finishing another, apply at most one input line, then print the screen
 * text if it differs from the last print. The screens stack holds every controller, and its top is
 * the activity that commands and describe act on. describe and command both look at the latest
 * showing dialog as well as the top window. find and texts skip any view that is not shown or has
 * no visible rect, together with its children.
 */
package com.syteVio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.syteVio.app.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's part, not a test: Robolectric stands in for the device. Starts the manifest's
 * launcher activity (main) with the app's Application, runs the main looper in real time for
 * -Dseconds, follows the activities the app starts and finishes, and prints the visible texts of
 * the screen whenever they change. Touch input comes from lines appended to -Dinput (a file):
 * "tap TEXT" or "tap #view_id" clicks, "type TEXT" fills the visible text field, "scroll #view_id"
 * drags a list down, "back" presses back.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Activity controllers with the newest on top: a started activity is pushed, and a finished
     * one is popped. The loop therefore ends once the launcher activity itself finishes.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /**
     * Runs as a JUnit test so Robolectric's runner supplies the Application and shadows; it
     * returns at the deadline or when no activity is left.
     */
    @Test
    public void run() throws Exception {
        // Wall-clock deadline in ms: with the default of 60 the loop stops 60000 ms after this
        // line.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("seconds", "60"));
        File input = new File(System.getProperty("input", "target/launcher.in"));
        // Makes the file if absent so the reader can open it; at its end readLine returns null,
        // and lines appended later are picked up on later passes.
        input.createNewFile();
        BufferedReader commands = new BufferedReader(new FileReader(input));
        // setup takes the activity through create, start and resume, so its views exist before the
        // first describe.
        screens.push(Robolectric.buildActivity(main.class).setup());
        String shown = "";
        while (System.currentTimeMillis() < end && !screens.isEmpty()) {
            // Sleeping and idling the same 50 ms keeps the looper clock in step with real time, so
            // delayed posts such as carousel steps fire when due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Activity top = screens.peek().get();
            // Only one started intent is taken per pass; another one waits for the next pass.
            Intent next = shadowOf(top).getNextStartedActivity();
            // An explicit intent names an activity class of the app: the current one is paused and
            // stopped, and the new one is built with the intent so extras such as vod_id reach it.
            if (next != null && next.getComponent() != null) {
                screens.peek().pause().stop();
                screens.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            } else if (next != null) {
                // An intent with no component, such as a browser link, is only printed; no
                // activity runs for it.
                System.out.println("[opens " + next.getAction() + " " + next.getData() + "]");
            } else if (top.isFinishing()) {
                // A finishing activity is destroyed, and the one below is restarted and resumed,
                // as on returning to it.
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().restart().resume();
                }
            }
            // Nothing is left to describe once the last activity has finished.
            if (screens.isEmpty()) {
                break;
            }
            // At most one command runs per pass, and blank lines are skipped.
            String line = commands.readLine();
            if (line != null && !line.isBlank()) {
                System.out.println("> " + line);
                command(screens.peek().get(), line.trim());
            }
            // Printing only on change gives one block per distinct screen state rather than one
            // every 50 ms.
            String now = describe(screens.peek().get());
            if (!now.equals(shown)) {
                shown = now;
                System.out.println(shown);
            }
        }
    }

    /**
     * Builds "== ClassName:" followed by the bracketed texts of the window, then a dialog line
     * while the latest dialog shows. A toast line follows whenever any toast exists, since only
     * its presence is checked and not whether it still shows.
     */
    private String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\n   dialog:");
            texts(dialog.getWindow().getDecorView(), out);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            out.append("\n   toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        return out.toString();
    }

    /**
     * Appends texts depth first in child order: a non-empty TextView's text (EditText and buttons
     * included), a WebView's last loaded url, a VideoView's uri. A hidden view, or one without a
     * visible rect, is skipped with its whole subtree; a WebView counts even without a visible
     * rect.
     */
    private void texts(View view, StringBuilder out) {
        if (!view.isShown() || !(view.getGlobalVisibleRect(new Rect()) || view instanceof WebView)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof WebView) {
            out.append(" [web ").append(shadowOf((WebView) view).getLastLoadedUrl()).append(']');
        } else if (view instanceof VideoView) {
            out.append(" [video ").append(shadowOf((VideoView) view).getVideoURIString()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Acts on the top activity, or on the latest dialog while one shows. arg is everything after
     * the first space: "tap #play" gives "#play", and "back" gives "".
     */
    private void command(Activity activity, String line) {
        String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        // type takes the first visible EditText whatever arg is; the other commands look for a
        // view whose text or #id matches arg.
        View view = find(root, arg, line.startsWith("type") ? EditText.class : View.class);
        // back always goes to the activity, even while a dialog shows.
        if (line.equals("back")) {
            activity.onBackPressed();
        } else if (view == null) {
            System.out.println("[nothing visible: " + arg + "]");
        } else if (line.startsWith("tap")) {
            // Climbs from the matched view, often a label inside a card, to the nearest clickable
            // ancestor, so tapping a title fires the card's listener. If no ancestor is clickable,
            // the click goes to the topmost view reached.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (line.startsWith("type")) {
            ((EditText) view).setText(arg);
        } else if (line.startsWith("scroll")) {
            // Moves the matched view's content 5000 px down in one step, which is enough to reach
            // the end of most lists.
            view.scrollBy(0, 5000);
        }
    }

    /**
     * Depth-first search for the first shown, visible view of the given type that matches by
     * resource entry name ("#name"), by exact text, or, for EditText, by type alone. A matching
     * parent wins over its children.
     */
    private View find(View view, String what, Class<? extends View> type) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // Only ids above 0x00FFFFFF are passed to getResourceEntryName; NO_ID (-1) and other small
        // ids never reach it.
        boolean byId = what.startsWith("#") && view.getId() > 0x00FFFFFF
                && view.getResources().getResourceEntryName(view.getId()).equals(what.substring(1));
        boolean byText = view instanceof TextView && ((TextView) view).getText().toString().equals(what);
        if (type.isInstance(view) && (byId || byText || (type == EditText.class))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
