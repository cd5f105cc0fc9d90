/*
 * Checks the short video feed under the find navigation item: first page content and row details,
 * playback on scroll, paging, pull to refresh and sharing. The test scrolls the real RecyclerView
 * with AppTestSupport.drag. It reads item contents from the adapter and compares the joined result
 * against PAGE1, and later against PAGE1 with the second page appended.
 */
package cn.pelralix.fridayVideo.video.view;

import static cn.pelralix.fridayVideo.AppTestSupport.drag;
import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.shows;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.source.local.entity.ShortVideo;
import cn.pelralix.fridayVideo.home.HomeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoListFragmentTest {
    /**
     * The first page's item contents, joined with commas in adapter order, as contents() returns
     * them.
     */
    private static final String PAGE1 = "楼下的猫学会了开门,第一次做蛋糕就成功了,早高峰的地铁站,公园里跳舞的大爷";

    @Test
    public void feedPlaysPagesRefreshesAndShares() {
        AppTestSupport.setUp();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_find);
        // Idling lets the navigation switch create the feed fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View list = fragment(activity.getSupportFragmentManager(), ShortVideoListFragment.class).getView();
        RecyclerView feed = list.findViewById(R.id.rvShortVideos);
        waitUntil("the feed", () -> feed.getAdapter().getItemCount() > 0);
        assertEquals(PAGE1, contents(feed));
        View first = feed.getChildAt(0);
        // The first row must show its author, its time and the text "120".
        assertTrue(shows(first, "小橙子") && shows(first, "2024-03-01 10:12") && shows(first, "120"));

        JZVideoPlayer player = first.findViewById(R.id.jzShortVideo);
        // A small drag of 20 must start the first row's player, leaving it in the preparing state.
        drag(feed, -20);
        assertEquals("the one row on screen plays", JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // After a drag in the opposite direction, the first row's player must still hold the first
        // video's URL and still be preparing.
        drag(feed, feed.getHeight() - first.getHeight() - 60);
        assertEquals("http://www.budejie.com/mp4/s01.mp4", player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        // Dragging four rows' height must load the next page, appended after PAGE1 in the adapter.
        drag(feed, -4 * first.getHeight());
        waitUntil("the next page", () -> feed.getAdapter().getItemCount() > 4);
        assertEquals(PAGE1 + ",下雨天的窗台,骑车穿过油菜花田,小狗追自己的尾巴,山顶看日出", contents(feed));

        // Dragging eight rows' height the other way returns to the top before the pull. The
        // refresh must then replace both pages with PAGE1 alone.
        drag(feed, 8 * first.getHeight());
        SwipeRefreshLayout spinner = list.findViewById(R.id.srlContent);
        AppTestSupport.pullToRefresh(spinner);
        waitUntil("the spinner stops", () -> !spinner.isRefreshing());
        assertEquals(PAGE1, contents(feed));

        feed.getChildAt(0).findViewById(R.id.tvShare).performClick();
        // Share success shows up only as a log line reading 成功WEIXIN, so the test scans ShadowLog
        // for it.
        waitUntil("the share result", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("成功WEIXIN")));
    }

    private static String contents(RecyclerView feed) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) contents.add(((ShortVideo) adapter.getItem(i)).getContent());
        return String.join(",", contents);
    }
}
