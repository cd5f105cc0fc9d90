/*
 * Robolectric tests of SearchActivity. It is opened from the search controls of both the home and
 * find tabs, and keyword searches are run on each site radio button. Results are then tapped into
 * the series or variety details screen. search waits for the loading bar to hide, results returns
 * the result list, and episodes taps a result and reads the episode names once the expected count
 * shows.
 */
package cn.pelralix.fridayVideo.search;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static cn.pelralix.fridayVideo.video.Screens.next;
import static cn.pelralix.fridayVideo.video.Screens.row;
import static cn.pelralix.fridayVideo.video.Screens.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.home.FindFragment;
import cn.pelralix.fridayVideo.home.HomeActivity;
import cn.pelralix.fridayVideo.home.HomeFragment;
import cn.pelralix.fridayVideo.video.FindPlayDetailsActivity;
import cn.pelralix.fridayVideo.video.FindTVDetailsActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void searchFromEitherTabListsTheResultsAndATapOpensTheDetails() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home_page);
        waitUntil("the home tab", () -> fragment(home.getSupportFragmentManager(), HomeFragment.class) != null);
        // The home tab's search row must start SearchActivity, which next takes from the intent
        // queue; the find tab's search button is then tapped within the same HomeActivity.
        fragment(home.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.llSearch).performClick();
        next(home, SearchActivity.class);
        fragment(home.getSupportFragmentManager(), FindFragment.class).getView().findViewById(R.id.ivSearch).performClick();
        search = next(home, SearchActivity.class);

        // A search with an empty keyword must toast for a keyword instead of loading.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        search(R.id.rbIqiyi, "山海");
        assertEquals(Collections.singletonList("山海之间"), texts(results(), R.id.tvVideoName));
        assertEquals(Collections.singletonList("电视剧"), texts(results(), R.id.tvVideoType));
        assertEquals(Arrays.asList("第1集", "第2集"), episodes(FindTVDetailsActivity.class, 0, 2));
    }

    @Test
    public void eachSiteOpensItsResultsWithoutACrash() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(R.id.rbTencent, "北城");
        // Episode names depend on the site: this one yields bare numbers, while the others yield
        // names such as "第1集".
        assertEquals(Arrays.asList("1", "2"), episodes(FindTVDetailsActivity.class, 0, 2));
        search(R.id.rbTencent, "厨房");
        assertEquals(Collections.singletonList("综艺"), texts(results(), R.id.tvVideoType));
        assertEquals(Arrays.asList("第1期", "第2期"), episodes(FindPlayDetailsActivity.class, 0, 2));

        // On this site the same keyword leads to a series with no episodes, so the details list
        // stays at zero and a toast reports it.
        search(R.id.rbYouku, "山海");
        assertEquals(Collections.emptyList(), episodes(FindTVDetailsActivity.class, 0, 0));
        assertEquals("暂无剧集", ShadowToast.getTextOfLatestToast());

        search(R.id.rbMigu, "山海");
        assertEquals(Collections.singletonList("电视剧"), texts(results(), R.id.tvVideoType));
        assertEquals(Arrays.asList("第1集", "第2集"), episodes(FindTVDetailsActivity.class, 0, 2));
    }

    /**
     * Checks the site's radio button, types the keyword and taps search. It returns once pbLoading
     * is GONE, so the loading bar must be visible until results arrive.
     */
    private void search(int site, String keyword) {
        ((RadioButton) search.findViewById(site)).setChecked(true);
        ((EditText) search.findViewById(R.id.etKeyword)).setText(keyword);
        search.findViewById(R.id.btnSearch).performClick();
        waitUntil("the results", () -> search.findViewById(R.id.pbLoading).getVisibility() == View.GONE);
    }

    private RecyclerView results() {
        return search.findViewById(R.id.rvResults);
    }

    /** Taps the result and reads the episodes of the details screen it opens, once that many show. */
    private java.util.List<String> episodes(Class<? extends Activity> screen, int result, int count) {
        row(results(), result).performClick();
        Activity details = next(search, screen);
        RecyclerView items = details.findViewById(R.id.rvItems);
        waitUntil("the episodes", () -> items.getAdapter().getItemCount() == count);
        return texts(items, R.id.tvName);
    }
}
