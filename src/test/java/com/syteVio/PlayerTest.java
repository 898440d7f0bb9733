/*
 * Tests of playervod, opened by tapping the first home strip item with INFO as its detail answer.
 * Each source lists episodes as name$url pairs joined by #. Its jxapi and jxjson decide what the
 * VideoView plays: the url itself; jxapi plus the url when jxjson is no; or, when jxjson is ok,
 * the url field of the JSON that jxapi plus the url returns. Playing and liking write
 * name(..)id(..)pic(..)r(..) records into the ls and like folders of internal storage.
 */
package com.syteVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syteVio.app.FileUtils;
import com.syteVio.app.R;
import com.syteVio.app.index;
import com.syteVio.app.playervod;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PlayerTest extends AppTest {
    /**
     * 备用 holds a 预告 entry without $ and an empty entry from ##. Only its two named episodes are
     * listed, so such entries are skipped.
     */
    private static final String INFO = "{\"vod_id\":1,\"vod_name\":\"长空行动\",\"vod_pic\":\"p.png\",\"vod_blurb\":\"飞行员\",\"play\":["
            + "{\"name\":\"高清\",\"urls\":\"第1集$http://v/1.mp4#第2集$http://v/2.mp4\",\"jxapi\":\"\",\"jxjson\":\"\"},"
            + "{\"name\":\"解析\",\"urls\":\"正片$http://v/a.mp4\",\"jxapi\":\"http://127.0.0.1:8765/api.php?type=jx&url=\",\"jxjson\":\"ok\"},"
            + "{\"name\":\"跳转\",\"urls\":\"正片$http://v/b.mp4\",\"jxapi\":\"http://127.0.0.1:8765/jx?url=\",\"jxjson\":\"no\"},"
            + "{\"name\":\"备用\",\"urls\":\"第1集$http://v/c.mp4#预告##第3集$http://v/d.mp4\",\"jxapi\":\"\",\"jxjson\":\"\"}]}";

    /** Opens the player by tapping the home strip's first video. */
    private playervod openPlayer() {
        answers.put("getvodinfo", INFO);
        // The answer for the parse request, which goes out as type=jx&url= followed by the episode
        // url.
        answers.put("jx", "{\"url\":\"http://v/parsed.mp4\"}");
        index index = launch();
        tap(shows(index, "长空行动"));
        playervod player = open(nextStarted(index));
        shows(player, "飞行员");
        return player;
    }

    private static String playing(Activity player) {
        return shadowOf((VideoView) player.findViewById(R.id.player_video)).getVideoURIString();
    }

    /**
     * The source label sits two levels inside its CardView, whose background marks the selected
     * source.
     */
    private static int cardColor(Activity player, String text) {
        return ((CardView) text(player.findViewById(R.id.player_sources), text).getParent().getParent()).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void playsEpisodesAndSwitchesSources() {
        playervod player = openPlayer();
        assertEquals("长空行动", ((TextView) player.findViewById(R.id.player_name)).getText().toString());
        assertEquals("http://v/1.mp4", playing(player));
        assertEquals(Color.parseColor("#FF6A00"), cardColor(player, "高清"));
        shows(player, "2集");
        tap(shows(player, "第2集"));
        assertEquals("http://v/2.mp4", playing(player));
        tap(shows(player, "跳转"));
        // 跳转 has jxjson no, so the player plays jxapi and the url joined as they are. 高清 loses the
        // highlight, and the list shows 跳转's one episode.
        assertEquals("http://127.0.0.1:8765/jx?url=http://v/b.mp4", playing(player));
        assertEquals(Color.WHITE, cardColor(player, "高清"));
        assertEquals(1, ((RecyclerView) player.findViewById(R.id.player_episodes)).getAdapter().getItemCount());
        tap(shows(player, "跳转"));
        tap(shows(player, "解析"));
        waitFor(() -> "http://v/parsed.mp4".equals(playing(player)));
        assertTrue(asked.contains("type=jx&url=http://v/a.mp4"));
        // Playing 正片 of 解析 writes the ls record for vod 1, with that episode in r.
        assertEquals("name(长空行动)id(1)pic(p.png)r(正片)", FileUtils.readFromInternalDirectory(player, "ls", "1.txt"));
        tap(shows(player, "备用"));
        assertEquals("http://v/c.mp4", playing(player));
        assertEquals(2, ((RecyclerView) player.findViewById(R.id.player_episodes)).getAdapter().getItemCount());
    }

    @Test
    public void likeButtonAddsAndRemovesTheRecord() {
        playervod player = openPlayer();
        File record = new File(new File(player.getFilesDir(), "like"), "1.txt");
        tap(player.findViewById(R.id.player_like));
        // The first tap writes a like record naming the episode playing, 第1集. The second tap
        // deletes the file.
        assertEquals("name(长空行动)id(1)pic(p.png)r(第1集)", FileUtils.readFromInternalDirectory(player, "like", "1.txt"));
        tap(player.findViewById(R.id.player_like));
        assertFalse(record.exists());
    }

    @Test
    public void unreadableAnswerToastsAndLeaves() {
        answers.put("getvodinfo", "not json");
        index index = launch();
        tap(shows(index, "长空行动"));
        playervod player = open(nextStarted(index));
        waitFor(player::isFinishing);
        // A detail answer that is not JSON gives this toast and finishes the player.
        assertEquals("无效JSON数据!!!", ShadowToast.getTextOfLatestToast());
    }
}
