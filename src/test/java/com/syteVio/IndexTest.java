/*
 * Drives the index activity under Robolectric. Each test first edits the canned server answers,
 * launches the activity, then taps and scrolls views and checks adapters, layout managers,
 * visibility, colours, dialogs and the queries recorded in asked. Several answers are changed with
 * String.replace on the default JSON text, so each of those tests depends on that exact text.
 * Loads are awaited by polling view state, except where a test idles on purpose to show that
 * something did not happen.
 */
package com.syteVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syteVio.app.R;
import com.syteVio.app.index;
import com.syteVio.app.vodApter;
import com.syteVio.homeTJ.hometjapader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class IndexTest extends AppTest {
    /**
     * Fifteen id and name pairs, ids 11 to 19 then 21 to 26. Page 1 of the film grid therefore
     * holds 15 items, and page 2's single item (id 20) shows up as a count of 16.
     */
    private static final String PAGE = vods(11, "一", 12, "二", 13, "三", 14, "四", 15, "五", 16, "六", 17, "七", 18, "八", 19, "九",
            21, "十", 22, "十一", 23, "十二", 24, "十三", 25, "十四", 26, "十五");

    /**
     * The app's highlight colour, which selected tab text, tag cards and source cards are expected
     * to take.
     */
    private static int appColor() {
        return Color.parseColor("#FF6A00");
    }

    @Test
    public void homeTabShowsNoticeCarouselBlocksAndIconAds() {
        // Turns the home notice on by rewriting the exact key pair in the default getHome answer.
        // If that text differs, replace changes nothing and the test fails at the dialog wait.
        answers.put("getHome", answers.get("getHome").replace("\"home_switch\":\"no\",\"home\":\"\"", "\"home_switch\":\"ok\",\"home\":\"公告\""));
        index index = launch();
        // The notice arrives as a dialog after the home answer loads, so it is awaited before its
        // message view is read.
        waitFor(() -> ShadowDialog.getLatestDialog());
        assertEquals("公告", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // Tapping 关闭 must dismiss the dialog outright, which isShowing then reports as false.
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shows(index, "推荐");
        shows(index, "活动");
        RecyclerView strip = index.findViewById(R.id.home_tja);
        RecyclerView grid = index.findViewById(R.id.home_tjb);
        // The recommendation strip is a horizontal list on hometjapader and the second block is a
        // two-column vodApter grid. With the default answers the third block's layout stays GONE.
        assertTrue(strip.getAdapter() instanceof hometjapader);
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) strip.getLayoutManager()).getOrientation());
        assertTrue(grid.getAdapter() instanceof vodApter);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, index.findViewById(R.id.home_tjc_layout).getVisibility());
        RecyclerView banner = index.findViewById(R.id.sort_banner);
        // Takes the adapter position under the banner's centre once one exists, then waits until a
        // different one is there, which shows the carousel moves by itself. While nothing sits at
        // the centre, first gives -1 and the lambda yields null, so waiting continues.
        int first = waitFor(() -> first(banner) >= 0 ? first(banner) : null);
        waitFor(() -> first(banner) != first);
    }

    /**
     * Finds the child view under the list's centre point and returns its adapter position. Gives
     * -1 when no child is there, for example before the first layout.
     */
    private static int first(RecyclerView list) {
        View centre = list.findChildViewUnder(list.getWidth() / 2f, list.getHeight() / 2f);
        return centre == null ? -1 : list.getChildAdapterPosition(centre);
    }

    @Test
    public void categoryTabPagesFiltersAndTogglesTheFilterBar() throws InterruptedException {
        // The plain getvod answer is an empty list. The exact queries below give type 1 a full
        // page 1, a one-item page 2, a page 3 answer with no list, and one item for the 动作 tag.
        answers.put("getvod", "{\"list\":[]}");
        answers.put("type=getvod&type_id=1&page=1&tag=全部&year=全部", "{\"list\":" + PAGE + "}");
        answers.put("type=getvod&type_id=1&page=2&tag=全部&year=全部", "{\"list\":" + vods(20, "第二页") + "}");
        answers.put("type=getvod&type_id=1&page=3&tag=全部&year=全部", "{\"msg\":\"no\"}");
        answers.put("type=getvod&type_id=1&page=1&tag=动作&year=全部", "{\"list\":" + vods(30, "动作片") + "}");
        index index = launch();
        tap(shows(index, "电影"));
        shows(index, "一");
        shows(index, "本周");
        // The films category page sits at pager index 1, and its type banner stays GONE with the
        // default sort answer.
        View films = page(index, R.id.vod_vw, 1);
        assertEquals(View.GONE, films.findViewById(R.id.sort_type_banner).getVisibility());
        RecyclerView grid = films.findViewById(R.id.sort_vodList);
        // Scrolling to the end, then nudging up one pixel and back, gives the grid a fresh
        // downward scroll at the bottom. That scroll is what brings in page 2 below.
        grid.scrollBy(0, 20000);
        grid.scrollBy(0, -1);
        grid.scrollBy(0, 1);
        // The grid must still hold 15 items here, and page 3 must not have been asked for while
        // page 2 is pending, so one bottom scroll asks for one page only.
        Thread.sleep(300);
        assertEquals(15, grid.getAdapter().getItemCount());
        assertFalse(asked.stream().anyMatch(q -> q.contains("page=3")));
        waitFor(() -> grid.getAdapter().getItemCount() == 16);
        // A second bottom scroll asks for page 3. Its answer has no list, so the count stays 16
        // and the loading row is hidden again.
        grid.scrollBy(0, 20000);
        idle(500);
        assertTrue(asked.stream().anyMatch(q -> q.contains("page=3")));
        assertEquals(16, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, films.findViewById(R.id.loadlinear).getVisibility());
        // The filter summary bar shows while the grid is scrolled down and hides once the grid
        // scrolls back up by 300 pixels.
        assertEquals(View.VISIBLE, films.findViewById(R.id.sort_fagment_shaixuan_layout).getVisibility());
        grid.scrollBy(0, -300);
        idle(100);
        assertEquals(View.GONE, films.findViewById(R.id.sort_fagment_shaixuan_layout).getVisibility());

        ((View) text(films.findViewById(R.id.sort_tag), "动作").getParent()).performClick();
        // After 动作 is picked, the grid reloads page 1 with that tag and replaces the old items, so
        // the count drops to 1. The summary joins category, tag and year with a dot, giving
        // 电影·动作·全部.
        grid.scrollBy(0, -500);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("动作片", ((vodApter) grid.getAdapter()).getVoditemList().get(0).getName());
        assertEquals("电影·动作·全部", ((TextView) films.findViewById(R.id.sort_fagment_shaixuan_wb)).getText().toString());
        // After an idle, the selected tag card is expected to carry the highlight colour.
        idle(100);
        assertEquals(appColor(), ((CardView) text(films.findViewById(R.id.sort_tag), "动作").getParent()).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void switchingCategoriesBeforeTheAnswerKeepsEachGridItsOwn() {
        // Appends a second category, type 2 剧集, by rewriting the closing braces of the default
        // getsort list, so the pager gets a page at index 2.
        answers.put("getsort", answers.get("getsort").replace("}}]}", "}},{\"type_id\":2,\"type_name\":\"剧集\",\"tj_list\":\"no\",\"tj_title\":\"\","
                + "\"tj_icon\":\"\",\"lun\":\"no\",\"type_extend\":{\"class\":\"\",\"year\":\"\"}}]}"));
        answers.put("getvod", "{\"list\":[]}");
        answers.put("type=getvod&type_id=1&page=1&tag=全部&year=全部", "{\"list\":" + vods(1, "长空行动", 2, "街角") + "}");
        answers.put("type=getvod&type_id=2&page=1&tag=全部&year=全部", "{\"list\":" + vods(40, "剧一") + "}");
        index index = launch();
        TabLayout sorts = index.findViewById(R.id.vod_sort);
        shows(index, "剧集");
        // Both tabs are selected back to back, before either grid's answer can arrive. Each page's
        // load must still fill its own grid: 2 items for films, 1 for series.
        sorts.getTabAt(1).select();
        sorts.getTabAt(2).select();
        RecyclerView films = page(index, R.id.vod_vw, 1).findViewById(R.id.sort_vodList);
        RecyclerView series = page(index, R.id.vod_vw, 2).findViewById(R.id.sort_vodList);
        waitFor(() -> films.getAdapter() != null && series.getAdapter() != null);
        // The idle lets any late answer arrive before the counts are checked.
        idle(300);
        assertEquals(2, films.getAdapter().getItemCount());
        assertEquals(1, series.getAdapter().getItemCount());
    }

    @Test
    public void scheduleOpensOnTodayAndRankingListsEachTab() {
        index index = launch();
        tap(shows(index, "排期"));
        TabLayout days = index.findViewById(R.id.paiqibiao_tab);
        assertEquals(7, days.getTabCount());
        assertEquals("周日", days.getTabAt(0).getText().toString());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
        // the tab index. On a Wednesday that is 4 - 1 = 3, and the day-3 page must open and send
        // wekid=3.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        waitFor(() -> ((ViewPager2) index.findViewById(R.id.paiqibiao_viewpager)).getCurrentItem() == today);
        shows(index, "周剧");
        assertTrue(asked.contains("type=getWeekVod&wekid=" + today));
        tap(shows(index, "排行"));
        shows(index, "总榜");
        shows(index, "榜首");
        shows(index, "简介8");
    }

    @Test
    public void tabsHideWhenNotVisibleAndAdsOnlyWithYlad() {
        // visible no in the week, ranking and discovery answers must hide bottom tabs d, c and b.
        // Each is awaited because those answers arrive after 热门 shows.
        answers.put("getWeekVod", "{\"visible\":\"no\"}");
        answers.put("getPhb", "{\"visible\":\"no\"}");
        answers.put("getFx", "{\"visible\":\"no\"}");
        index index = launch();
        shows(index, "热门");
        waitFor(() -> index.findViewById(R.id.index_bottom_nav_d).getVisibility() == View.GONE);
        waitFor(() -> index.findViewById(R.id.index_bottom_nav_c).getVisibility() == View.GONE);
        waitFor(() -> index.findViewById(R.id.index_bottom_nav_b).getVisibility() == View.GONE);
        // With the default getDivAd answer no banner placeholder is added, so the stub's 横幅广告 text
        // is absent.
        assertNull(text(index.getWindow().getDecorView(), "横幅广告"));
    }

    @Test
    public void webTabLoadsTheLinkOnFirstTap() {
        // String.replace turns every quoted no in the default getDivAd answer into ok, so all of
        // its switches come on together, the banner included.
        answers.put("getDivAd", answers.get("getDivAd").replace("\"no\"", "\"ok\""));
        index index = launch();
        shows(index, "横幅广告");
        shows(index, "发现");
        // The idle lets pending loads settle before the tab is tapped.
        idle(300);
        tap(index.findViewById(R.id.index_bottom_nav_d));
        // The home view becomes INVISIBLE rather than GONE while the discovery view shows. The tab
        // label takes the highlight colour, and the web view loads the link on this first tap.
        assertEquals(View.VISIBLE, index.findViewById(R.id.index_fx).getVisibility());
        assertEquals(View.INVISIBLE, index.findViewById(R.id.index_home).getVisibility());
        assertEquals(appColor(), ((TextView) index.findViewById(R.id.home_fx_wb)).getCurrentTextColor());
        assertEquals("http://127.0.0.1:8765/fx", shadowOf((WebView) index.findViewById(R.id.fxwebview)).getLastLoadedUrl());
    }

    @Test
    public void profileShowsAppAndOpensHistoryLikesUpdateAndIconAds() {
        // A version number of 2 makes the update check offer an update whose link is this apk.
        answers.put("getver", "{\"ver\":2,\"text\":\"新版本\",\"link\":\"http://127.0.0.1:8765/app.apk\"}");
        index index = launch();
        tap(shows(index, "我的"));
        shows(index, "影视");
        tap(shows(index, "反馈"));
        // getNextStartedActivity takes each started intent off Robolectric's queue, so each
        // assertion reads the intent its own tap started. In order these are a link for 反馈, the
        // history activity, the likes activity, and a browser link to the apk after 确认.
        assertEquals("http://127.0.0.1/my", shadowOf(index).getNextStartedActivity().getDataString());
        tap(shows(index, "播放记录"));
        assertEquals("com.syteVio.bfjl.bfjl", shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        tap(shows(index, "我的喜欢"));
        assertEquals("com.syteVio.like.like", shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        tap(shows(index, "检查更新"));
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        Intent browser = shadowOf(index).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8765/app.apk", browser.getDataString());
    }

    @Test
    public void updateNotNewerShowsNoDialog() {
        // With the default getver answer the check finds nothing newer and opens no dialog, so the
        // latest dialog is either absent or not showing.
        index index = launch();
        shows(index, "热门");
        tap(index.findViewById(R.id.index_updateapp));
        idle(500);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
