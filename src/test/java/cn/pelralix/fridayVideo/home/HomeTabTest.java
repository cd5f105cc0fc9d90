/*
 * Robolectric tests of the home tab drive HomeActivity against records saved through Cloud and
 * read the hot strip and the three section fragments through their RecyclerViews. The first test
 * saves an older batch, waits just over a second, saves seven newer batches, and then checks four
 * things: the mix in the strip, each section's title, contents and tap target, the section's
 * next-batch cycle, and the extras that strip taps carry. The second test checks that the level
 * badge follows each video's level across a pull to refresh. The names helper casts adapter items
 * to FindVideo, so every list it reads must hold FindVideo items.
 */
package cn.pelralix.fridayVideo.home;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.Cloud;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.bean.Movie;
import cn.pelralix.fridayVideo.data.bean.TV;
import cn.pelralix.fridayVideo.data.bean.Variety;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.video.FindPlayDetailsActivity;
import cn.pelralix.fridayVideo.video.FindTVDetailsActivity;
import cn.pelralix.fridayVideo.video.HotVideoFragment;
import cn.pelralix.fridayVideo.video.MovieDetailsActivity;
import cn.pelralix.fridayVideo.video.VideoModelTemplateFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void hotStripSectionsNextBatchAndTaps() throws InterruptedException {
        // The batch tagged "旧" is saved first, and the sleep of just over a second keeps its save
        // times apart from the seven later batches; the asserts below expect it to stay out of the
        // strip and out of the first page of every section.
        seed("旧");
        Thread.sleep(1100);
        // Seven newer batches give seven records of each type, with eight of each type in total
        // once the older batch is counted.
        for (int i = 1; i <= 7; i++) seed(String.valueOf(i));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home_page);
        waitUntil("the home tab", () -> true);
        HomeFragment tab = fragment(home.getSupportFragmentManager(), HomeFragment.class);

        RecyclerView hot = fragment(tab.getChildFragmentManager(), HotVideoFragment.class).getView().findViewById(R.id.rvHot);
        // The strip shows seven of the newer records, mixed by type: exactly two varieties and two
        // series, which leaves three movies, since only these three prefixes are saved.
        waitUntil("the hot strip", () -> hot.getAdapter().getItemCount() == 7);
        List<String> hotNames = names(hot);
        assertEquals(2, hotNames.stream().filter(n -> n.startsWith("综艺")).count());
        assertEquals(2, hotNames.stream().filter(n -> n.startsWith("剧")).count());
        assertFalse(hotNames.toString(), hotNames.stream().anyMatch(n -> n.contains("旧")));

        // The sections are looked up by container id in the order recommend, best, new, and the
        // titles and opens arrays below match that order by index.
        List<VideoModelTemplateFragment> sections = new ArrayList<>();
        for (int id : new int[]{R.id.flRecommend, R.id.flBest, R.id.flNew}) {
            sections.add((VideoModelTemplateFragment) tab.getChildFragmentManager().findFragmentById(id));
        }
        String[] titles = {"电影", "综艺", "电视剧"};
        String[] opens = {MovieDetailsActivity.class.getName(), FindPlayDetailsActivity.class.getName(), FindTVDetailsActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            RecyclerView videos = sections.get(i).getView().findViewById(R.id.rvVideos);
            // Each section's first page holds six items, so with eight records of a type the two
            // oldest are left for the next batch.
            waitUntil("a section", () -> videos.getAdapter().getItemCount() == 6);
            assertEquals(titles[i], ((TextView) sections.get(i).getView().findViewById(R.id.tvVideoModelName)).getText().toString());
            assertFalse(names(videos).toString().contains("旧"));
            // Tapping the first row must start the details screen for that section's type: movie,
            // variety, then series.
            Cloud.row(videos, 0).performClick();
            assertEquals(opens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // Worked example for the series section: eight series are stored and six are shown, so the
        // next batch holds the other two, including "剧旧", and shares no name with the first page;
        // a second tap wraps back to the same first page.
        RecyclerView tvs = sections.get(2).getView().findViewById(R.id.rvVideos);
        List<String> first = names(tvs);
        sections.get(2).getView().findViewById(R.id.tvRefresh).performClick();
        waitUntil("the next batch", () -> tvs.getAdapter().getItemCount() == 2);
        List<String> next = names(tvs);
        assertTrue(next.contains("剧旧"));
        assertTrue(Collections.disjoint(first, next));
        sections.get(2).getView().findViewById(R.id.tvRefresh).performClick();
        waitUntil("the first batch again", () -> names(tvs).equals(first));

        // The first strip row must be a variety, since its tap opens FindPlayDetailsActivity. For
        // a movie row the url comes from seed: the name "电影5" gives "movie/5", because
        // substring(2) drops the two-character prefix.
        Cloud.row(hot, 0).performClick();
        assertEquals(FindPlayDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        String movie = hotNames.stream().filter(n -> n.startsWith("电影")).findFirst().get();
        Cloud.row(hot, hotNames.indexOf(movie)).performClick();
        assertEquals("movie/" + movie.substring(2), ((FindVideo) shadowOf(home).getNextStartedActivity().getSerializableExtra("param_video")).getUrl());
    }

    @Test
    public void aRefreshedHotStripShowsTheVipBadgeOnlyOnVipVideos() throws InterruptedException {
        // This variety is given level 1 and must show the badge; the one saved below never calls
        // setLevel and must hide it.
        Variety vip = new Variety("会员综艺", "show/vip", "", 0, 8f, "", null, 0);
        vip.setLevel(1);
        Cloud.save(vip);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment tab = AppTestSupport.tab(home, R.id.navigation_home_page, HomeFragment.class);
        RecyclerView hot = fragment(tab.getChildFragmentManager(), HotVideoFragment.class).getView().findViewById(R.id.rvHot);
        waitUntil("the hot strip", () -> hot.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, Cloud.row(hot, 0).findViewById(R.id.tvLevelName).getVisibility());

        // The sleep makes the second variety strictly newer than the first, so after the pull to
        // refresh it must come first in the strip.
        Thread.sleep(1100);
        Cloud.save(new Variety("免费综艺", "show/free", "", 0, 8f, "", null, 0));
        AppTestSupport.pullToRefresh(tab.getView().findViewById(R.id.srlContent));
        waitUntil("the new one first", () -> names(hot).equals(Arrays.asList("免费综艺", "会员综艺")));
        assertEquals(View.GONE, Cloud.row(hot, 0).findViewById(R.id.tvLevelName).getVisibility());
        assertEquals(View.VISIBLE, Cloud.row(hot, 1).findViewById(R.id.tvLevelName).getVisibility());
    }

    /**
     * Saves one series, one movie and one variety that share the suffix n behind a type prefix,
     * with urls "tv/", "movie/" and "show/" plus n; the test filters names by these prefixes.
     */
    private static void seed(String n) {
        Cloud.save(new TV("剧" + n, "tv/" + n, "", 0, 8, "", null, 0),
                new Movie("电影" + n, "movie/" + n, "", 8f, "", null, 0, 0, 0, 0),
                new Variety("综艺" + n, "show/" + n, "", 0, 8f, "", null, 0));
    }

    /**
     * Reads names from the adapter's items, not from the bound views, so rows that are not laid
     * out still count; every item is cast to FindVideo.
     */
    private static List<String> names(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(((FindVideo) adapter.getItem(i)).getName());
        return names;
    }
}
