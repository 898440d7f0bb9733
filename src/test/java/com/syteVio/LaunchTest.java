/*
 * Robolectric tests of the splash activity main. It fetches the getDivAd config, then starts index
 * with the raw answer text as the system extra and finishes itself. When ylad is ok a splash ad
 * runs first and the hand-off follows the ad's close or error. Otherwise main goes on at once and
 * leaves its start layout visible.
 */
package com.syteVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.syteVio.app.R;
import com.syteVio.app.index;
import com.syteVio.app.main;
import com.yinli.sspad.sdk.YLAdSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTest {
    @Test
    public void splashAdWhenYladIsOkThenIndex() {
        answers.put("getDivAd", "{\"ylad\":\"ok\"}");
        // With ylad ok, the stub's placeholder appears and the start layout is hidden. index is
        // started once the ad reports its close.
        main main = Robolectric.buildActivity(main.class).setup().get();
        shows(main, "开屏广告");
        assertEquals(View.GONE, main.findViewById(R.id.main_qdlayout).getVisibility());
        Intent toIndex = nextStarted(main);
        assertEquals(index.class.getName(), toIndex.getComponent().getClassName());
        assertEquals("{\"ylad\":\"ok\"}", toIndex.getStringExtra("system"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashAdErrorStillHandsOnTheConfig() {
        answers.put("getDivAd", "{\"ylad\":\"ok\"}");
        main main = Robolectric.buildActivity(main.class).setup().get();
        // An empty media id leaves the stub uninitialised, so any splash load from here on reports
        // onError. index must still receive the config.
        YLAdSdk.init(main, "", false);
        assertEquals("{\"ylad\":\"ok\"}", nextStarted(main).getStringExtra("system"));
    }

    @Test
    public void straightToIndexWhenYladIsOffAndHomeFills() {
        main main = Robolectric.buildActivity(main.class).setup().get();
        Intent toIndex = nextStarted(main);
        assertTrue(toIndex.getStringExtra("system").contains("\"ylad\":\"no\""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_qdlayout).getVisibility());
        index index = open(toIndex);
        shows(index, "热门");
        shows(index, "长安夜话");
        shows(index, "电影");
        assertTrue(asked.contains("type=getHome") && asked.contains("type=getsort"));
    }

    @Test
    public void serverDownGoesToIndexWithNull() throws Exception {
        server.shutdown();
        Intent toIndex = nextStarted(Robolectric.buildActivity(main.class).setup().get());
        assertEquals(index.class.getName(), toIndex.getComponent().getClassName());
        // With the server down, the extra is the text null rather than a missing extra.
        assertEquals("null", toIndex.getStringExtra("system"));
    }

    @Test
    public void answerThatIsNotJsonToastsAndGoesToIndex() {
        // system is a static field, so it is cleared to keep an earlier test's value out of this
        // one.
        main.system = null;
        answers.put("getDivAd", "<html>oops</html>");
        Intent toIndex = nextStarted(Robolectric.buildActivity(main.class).setup().get());
        assertEquals(index.class.getName(), toIndex.getComponent().getClassName());
        // A non-JSON answer gives this toast, yet index still starts and loads its home tab.
        assertEquals("错误的JSON格式！", ShadowToast.getTextOfLatestToast());
        shows(open(toIndex), "热门");
    }

    @Test
    public void indexFinishedAndDestroyedThrowsNothing() {
        Intent toIndex = nextStarted(Robolectric.buildActivity(main.class).setup().get());
        ActivityController<index> index = Robolectric.buildActivity(index.class, toIndex).setup();
        shows(index.get(), "热门");
        // Finishing and destroying index after it has loaded must throw nothing.
        index.get().finish();
        index.pause().stop().destroy();
    }
}
