/*
 * Exercises each discover tab's list fragment through the FindFragment that setUp takes from a
 * freshly built home activity. checkList waits for a tab's fragment to hold items and checks the
 * first page. It then drags the list to load the next page and taps filters given as triples of
 * row id, label and expected names. Finally it pulls to refresh and expects the last filter's
 * result to remain. The cartoon test first selects the fourth tab, and the movie refresh test also
 * checks that a filter with no matches still lets the spinner stop.
 */
package cn.pelralix.fridayVideo.video;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.tap;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.Cloud;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.home.FindFragment;
import cn.pelralix.fridayVideo.home.HomeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Discover tabs: each list's first page, next page, filters and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class FindVideoListsTest {
    /**
     * Set anew before each test from a new home activity, so tests share no screen state.
     */
    private FindFragment find;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        find = fragment(activity.getSupportFragmentManager(), FindFragment.class);
    }

    @Test
    public void tvList() {
        checkList(FindTVListFragment.class, "青石巷的春天,长安夜行录,海风吹过的夏天,雾中档案", "锦绣山河令,二十七楼的邻居",
                R.id.rvPrice, "VIP免费", "长安夜行录,雾中档案,二十七楼的邻居",
                R.id.rvArea, "内地", "长安夜行录,雾中档案",
                R.id.rvType, "古装", "长安夜行录");
    }

    @Test
    public void movieList() {
        checkList(FindMovieListFragment.class, "拾光快递,疾风追击,纸飞机的约定,老街修表匠", "深海营救,雨季来信",
                R.id.rvPrice, "免费", "拾光快递,纸飞机的约定,深海营救,雨季来信",
                R.id.rvArea, "内地", "拾光快递,纸飞机的约定,深海营救",
                R.id.rvType, "动作", "深海营救");
    }

    @Test
    public void varietyList() {
        checkList(FindPlayListFragment.class, "一起去露营,今晚说点啥,声音的旅行,周末农场", "深夜聊天室,乐队集结号",
                R.id.rvPrice, "免费", "一起去露营,声音的旅行,深夜聊天室,乐队集结号",
                R.id.rvArea, "内地", "一起去露营,深夜聊天室,乐队集结号",
                R.id.rvType, "脱口秀", "深夜聊天室");
    }

    @Test
    public void cartoonList() {
        // The TabLayout's first child holds one view per tab. Clicking index 3 selects the fourth
        // tab, the cartoons, before its list is awaited.
        ViewGroup tabs = (ViewGroup) ((TabLayout) find.getView().findViewById(R.id.tbFind)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        checkList(FindCartoonListFragment.class, "星海少年,饭团侦探社,云端学园,铁甲守卫", "橘猫的一天,樱花坡的约定",
                R.id.rvPrice, "免费", "星海少年,云端学园,橘猫的一天,樱花坡的约定",
                R.id.rvArea, "日本", "云端学园,樱花坡的约定",
                R.id.rvYear, "2017", "云端学园");
    }

    @Test
    public void movieRefreshReloadsPageOneAndStopsWithoutResults() {
        View list = waitForList(FindMovieListFragment.class);
        RecyclerView videos = list.findViewById(R.id.rvVideos);
        SwipeRefreshLayout spinner = list.findViewById(R.id.srlContent);
        AppTestSupport.pullToRefresh(spinner);
        waitUntil("the spinner stops", () -> !spinner.isRefreshing());
        assertEquals("拾光快递,疾风追击,纸飞机的约定,老街修表匠", names(videos));

        // After this type is tapped the test asserts no names; it only requires that the refresh
        // spinner stops.
        tap(list.findViewById(R.id.rvType), "恐怖");
        AppTestSupport.pullToRefresh(spinner);
        waitUntil("the spinner stops without results", () -> !spinner.isRefreshing());
    }

    /** First page, the next page on scrolling, three filters in turn, then pull to refresh. */
    private void checkList(Class<? extends Fragment> type, String page1, String page2, Object... filters) {
        View list = waitForList(type);
        RecyclerView videos = list.findViewById(R.id.rvVideos);
        assertEquals(page1, names(videos));
        // Drags by minus the list's own height. The following wait expects page2 to be appended
        // directly after page1.
        AppTestSupport.drag(videos, -videos.getHeight());
        waitUntil("the next page", () -> names(videos).equals(page1 + "," + page2));
        // Filters are read in steps of three: index i is the row id, i+1 the label and i+2 the
        // expected names. In tvList, i=0 taps VIP免费 in rvPrice, i=3 taps 内地 and i=6 taps 古装. A
        // length that is not a multiple of three would overrun the array.
        for (int i = 0; i < filters.length; i += 3) {
            tap(list.findViewById((Integer) filters[i]), (String) filters[i + 1]);
            String expected = (String) filters[i + 2];
            waitUntil(filters[i + 1] + " gives " + expected, () -> names(videos).equals(expected));
            for (int j = 0; j < videos.getAdapter().getItemCount(); j++) {
                // A row's level badge must be visible exactly when its item's level name is
                // non-empty and gone otherwise.
                boolean vip = !((FindVideo) ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getItem(j)).getLevelName().isEmpty();
                assertEquals(vip ? View.VISIBLE : View.GONE, Cloud.row(videos, j).findViewById(R.id.tvLevelName).getVisibility());
            }
        }
        SwipeRefreshLayout spinner = list.findViewById(R.id.srlContent);
        AppTestSupport.pullToRefresh(spinner);
        waitUntil("the spinner stops", () -> !spinner.isRefreshing());
        // The last element is the final triple's expected names, so a refresh must keep the
        // filters applied and reload the same result.
        assertEquals(filters[filters.length - 1], names(videos));
    }

    private View waitForList(Class<? extends Fragment> type) {
        // Polls until the fragment exists, has a view, and its list adapter holds at least one
        // item.
        waitUntil(type.getSimpleName(), () -> {
            Fragment f = fragment(find.getChildFragmentManager(), type);
            return f != null && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.rvVideos)).getAdapter().getItemCount() > 0;
        });
        // The fragment is looked up again because the one found inside the lambda cannot be
        // returned from it.
        return fragment(find.getChildFragmentManager(), type).getView();
    }

    /**
     * Joins item names from the adapter data in adapter order, separated by commas, to compare
     * against the expected strings.
     */
    private static String names(RecyclerView videos) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) videos.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(((FindVideo) adapter.getItem(i)).getName());
        return String.join(",", names);
    }
}
