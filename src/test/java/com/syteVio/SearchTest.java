/*
 * Tests of the search activity, opened from the index's search button. find types a query into the
 * box and taps the search button, and each query goes out as type=getsearch&text= plus the text.
 * The checks cover replaced hits and the vod_id handed to playervod. They also cover the toast and
 * loading view for blank input, no hits, an error answer and a dead server.
 */
package com.syteVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syteVio.app.R;
import com.syteVio.app.playervod;
import com.syteVio.search.search;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {
    private search openSearch() {
        com.syteVio.app.index index = launch();
        // shows returns a view in the index window, and its root view holds the search button.
        tap(shows(index, "热门").getRootView().findViewById(R.id.index_search));
        return open(nextStarted(index));
    }

    private static void find(search search, String text) {
        ((EditText) search.findViewById(R.id.bjk_sousuotext)).setText(text);
        tap(search.findViewById(R.id.sousuo));
    }

    @Test
    public void searchListsHitsReplacesThemAndOpensThePlayer() {
        answers.put("type=getsearch&text=长", "{\"list\":" + vods(1, "长空行动", 9, "长安夜话") + "}");
        answers.put("type=getsearch&text=城", "{\"list\":" + vods(10, "城市之光") + "}");
        search search = openSearch();
        find(search, "长");
        shows(search, "长安夜话");
        find(search, "城");
        tap(shows(search, "城市之光"));
        // The second search replaces the first one's two hits instead of appending to them, and
        // the loader is hidden again.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.searchvodlist)).getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.loadinglayout).getVisibility());
        android.content.Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(playervod.class.getName(), player.getComponent().getClassName());
        // vod_id travels as a string extra.
        assertEquals("10", player.getStringExtra("vod_id"));
    }

    @Test
    public void blankNoHitsAndFailureEachToast() throws Exception {
        answers.put("type=getsearch&text=长", "{\"list\":" + vods(1, "长空行动") + "}");
        answers.put("getsearch", "{\"list\":[]}");
        search search = openSearch();
        Robolectric.buildActivity(search.class).setup();
        // Spaces alone count as blank input: a toast appears and, even after an idle, no getsearch
        // query is sent.
        find(search, "   ");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertFalse(asked.stream().anyMatch(q -> q.startsWith("type=getsearch")));
        find(search, "长");
        shows(search, "长空行动");
        find(search, "无此片");
        waitFor(() -> "没有此关键词视频！".equals(ShadowToast.getTextOfLatestToast()));
        // An empty list gives the no-hits toast and empties the grid.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.searchvodlist)).getAdapter().getItemCount());
        answers.put("getsearch", "{\"error\":\"x\"}");
        find(search, "无此片");
        // An answer without a list still hides the loader.
        waitFor(() -> search.findViewById(R.id.loadinglayout).getVisibility() == View.GONE);
        server.shutdown();
        find(search, "长");
        // A dead server gives the failure toast and also hides the loader.
        waitFor(() -> "接口请求失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.findViewById(R.id.loadinglayout).getVisibility());
    }
}
