/*
 * Drives the TV series section's "more" link on the home tab into the video selection screen, then
 * checks that screen's filtering. The test builds the home activity and switches the bottom
 * navigation to the home page. It finds the child section whose view shows "电视剧", clicks its more
 * link, and builds the selection activity from the intent that click started. It then waits for
 * the first page of names and taps the price, area and type filters in turn, checking the joined
 * names after each tap.
 */
package cn.pelralix.fridayVideo.selectVideo;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.shows;
import static cn.pelralix.fridayVideo.AppTestSupport.tap;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.home.HomeActivity;
import cn.pelralix.fridayVideo.home.HomeFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectVideosActivityTest {

    @Test
    public void moreTVsFilterByPayAreaAndType() {
        AppTestSupport.setUp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home_page);
        // Idling the main looper lets the tab switch commit the home fragment and its sections
        // before their views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment homeTab = fragment(home.getSupportFragmentManager(), HomeFragment.class);
        for (Fragment section : homeTab.getChildFragmentManager().getFragments()) {
            // Only a section showing the "电视剧" heading is clicked, so the started intent exists
            // only if such a section is present.
            if (shows(section.getView(), "电视剧")) section.getView().findViewById(R.id.tvMore).performClick();
        }
        Intent more = shadowOf(home).getNextStartedActivity();
        SelectVideosActivity activity = Robolectric.buildActivity(SelectVideosActivity.class, more).setup().get();
        assertEquals("电视剧", activity.getSupportActionBar().getTitle());
        // On this way in, the year, level and order filter rows must stay hidden while price, area
        // and type are used.
        for (int row : new int[]{R.id.rvYear, R.id.rvLevel, R.id.rvOrder}) {
            assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        }
        RecyclerView videos = activity.findViewById(R.id.rvVideos);
        waitUntil("the first page", () -> names(videos).equals("青石巷的春天,长安夜行录,海风吹过的夏天,雾中档案"));
        // Each pair is a filter label and the comma-joined names expected after tapping it. Each
        // expected list is a subset of the one before it, so the steps only pass in this order.
        String[][] filters = {{"VIP免费", "长安夜行录,雾中档案,二十七楼的邻居"}, {"内地", "长安夜行录,雾中档案"}, {"古装", "长安夜行录"}};
        int[] rows = {R.id.rvPrice, R.id.rvArea, R.id.rvType};
        for (int i = 0; i < rows.length; i++) {
            tap(activity.findViewById(rows[i]), filters[i][0]);
            String expected = filters[i][1];
            // The description names the label and the expected names, so a timeout message shows
            // which filter step did not reach its list.
            waitUntil(filters[i][0] + " gives " + expected, () -> names(videos).equals(expected));
        }
    }

    /**
     * Names come from the adapter's data, not from laid-out rows, so items off screen count too.
     * For example, two items A and B give "A,B", and an empty adapter gives "".
     */
    private static String names(RecyclerView videos) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) videos.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(((FindVideo) adapter.getItem(i)).getName());
        return String.join(",", names);
    }
}
