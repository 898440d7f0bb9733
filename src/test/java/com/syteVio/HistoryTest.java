/*
 * Drives the play history (bfjl) and likes screens end to end. It taps home cards to open the
 * player, may pick episode 2 or press like, then opens a list screen from index and checks the
 * items of its vodApter. Order and clearing are checked through the adapter's list, not through
 * drawn views.
 */
package com.syteVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.syteVio.app.R;
import com.syteVio.app.index;
import com.syteVio.app.playervod;
import com.syteVio.app.vodApter;
import com.syteVio.app.voditem;
import com.syteVio.bfjl.bfjl;
import com.syteVio.like.like;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HistoryTest extends AppTest {
    /**
     * Detail answer with one source whose urls field holds two episodes split by #, each written
     * as name$url, so the player offers 第1集 and 第2集.
     */
    private static String info(int id, String name) {
        return "{\"vod_id\":" + id + ",\"vod_name\":\"" + name + "\",\"vod_pic\":\"\",\"vod_blurb\":\"简介" + id
                + "\",\"play\":[{\"name\":\"高清\",\"urls\":\"第1集$http://v/1.mp4#第2集$http://v/2.mp4\",\"jxapi\":\"\",\"jxjson\":\"\"}]}";
    }

    /** Plays a video from the home page (its second episode when asked), liking it when asked. */
    private void watch(index index, String name, boolean second, boolean like) {
        tap(shows(index, name));
        playervod player = open(nextStarted(index));
        // Waiting for the blurb shows the detail has loaded. Only ids 1 and 3 are used, so any
        // name other than 长空行动 is taken as id 3.
        shows(player, "简介" + (name.equals("长空行动") ? 1 : 3));
        if (second) {
            tap(shows(player, "第2集"));
        }
        if (like) {
            tap(player.findViewById(R.id.player_like));
        }
        // The player is finished so the next tap on index opens a new player.
        player.finish();
    }

    private static List<voditem> listed(android.app.Activity screen) {
        return ((vodApter) ((RecyclerView) screen.findViewById(R.id.lsvod_vodlist)).getAdapter()).getVoditemList();
    }

    @Test
    public void historyShowsNewestFirstAndClears() throws Exception {
        // There is no default for getvodinfo, so each video's detail must be added by its whole
        // query, or the player gets a 404.
        answers.put("type=getvodinfo&vod_id=1", info(1, "长空行动"));
        answers.put("type=getvodinfo&vod_id=3", info(3, "长安夜话"));
        index index = launch();
        shows(index, "热门");
        tap(index.findViewById(R.id.lsvod));
        bfjl empty = open(nextStarted(index));
        tap(empty.findViewById(R.id.lsvod_clear));
        // Clearing an empty history shows no toast.
        assertNull(ShadowToast.getLatestToast());
        watch(index, "长空行动", false, false);
        Thread.sleep(20);
        watch(index, "长安夜话", true, false);
        tap(index.findViewById(R.id.lsvod));
        bfjl history = open(nextStarted(index));
        List<voditem> items = listed(history);
        assertEquals(2, items.size());
        assertEquals("长安夜话", items.get(0).getName());
        // The second video was left on 第2集, so its remarks hold that episode's name instead of the
        // API remarks.
        assertEquals("第2集", items.get(0).getRemarks());
        // The older record comes second and keeps its id as the string "1".
        assertEquals("1", items.get(1).getId());
        tap(history.findViewById(R.id.lsvod_clear));
        assertEquals("清空成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, listed(history).size());
    }

    @Test
    public void likesShowWhatThePlayerLiked() {
        answers.put("type=getvodinfo&vod_id=1", info(1, "长空行动"));
        answers.put("type=getvodinfo&vod_id=3", info(3, "长安夜话"));
        index index = launch();
        watch(index, "长空行动", false, true);
        watch(index, "长安夜话", false, true);
        tap(index.findViewById(R.id.index_uigo_like));
        like likes = open(nextStarted(index));
        // The video liked last is listed first.
        assertEquals("长安夜话", listed(likes).get(0).getName());
        assertEquals(2, listed(likes).size());
        // Pressing like again on a video that is already liked removes it, leaving one like.
        watch(index, "长安夜话", false, true);
        tap(index.findViewById(R.id.index_uigo_like));
        likes = open(nextStarted(index));
        assertEquals(1, listed(likes).size());
    }
}
