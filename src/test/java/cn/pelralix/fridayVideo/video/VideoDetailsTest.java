/*
 * Opens each kind of detail screen from the home activity's lists and checks the episodes, the
 * chosen stream, the watch history and the browser fallback. Each test taps a row, then builds the
 * activity the tap started through Screens.next or Screens.started, waiting on results with
 * waitUntil. The player helper reaches the JiaoziPlayerFragment nested in the PlayerFragment, and
 * its "video-url" argument shows which stream was chosen. Records are read from the local database
 * through Screens.records. Cloud rows are created with Cloud.save before the screens that show
 * them are opened.
 */
package cn.pelralix.fridayVideo.video;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.tab;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static cn.pelralix.fridayVideo.video.Screens.next;
import static cn.pelralix.fridayVideo.video.Screens.records;
import static cn.pelralix.fridayVideo.video.Screens.row;
import static cn.pelralix.fridayVideo.video.Screens.started;
import static cn.pelralix.fridayVideo.Cloud.save;
import static cn.pelralix.fridayVideo.video.Screens.text;
import static cn.pelralix.fridayVideo.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bmob.v3.datatype.BmobPointer;
import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.bean.Collection;
import cn.pelralix.fridayVideo.data.bean.ParseUrl;
import cn.pelralix.fridayVideo.data.bean.TV;
import cn.pelralix.fridayVideo.data.bean.TVItem;
import cn.pelralix.fridayVideo.data.bean.Variety;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.home.FindFragment;
import cn.pelralix.fridayVideo.home.HomeActivity;
import cn.pelralix.fridayVideo.home.HomeFragment;
import cn.pelralix.fridayVideo.home.MyFragment;
import cn.pelralix.fridayVideo.web.WebActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {
    /**
     * Built fresh in setUp. Every test starts its screens from it, so started intents are read
     * from its shadow.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void tvFromTheListPlaysTheTappedEpisode() {
        row(list(FindTVListFragment.class), 0).performClick();
        // The controller is kept so that rotateKeepsOnePlayer can re-create the screen at the end.
        ActivityController<FindTVDetailsActivity> screen = started(home, FindTVDetailsActivity.class);
        FindTVDetailsActivity details = screen.get();
        RecyclerView items = details.findViewById(R.id.rvItems);
        waitUntil("the episodes", () -> items.getAdapter().getItemCount() == 3);
        assertEquals("青石巷的春天", text(details, R.id.tvName));
        assertEquals(Arrays.asList("第1集", "第2集", "第3集"), texts(items, R.id.tvName));
        // The cover image arrives separately from the episode list, so it gets its own wait.
        waitUntil("the picture", () -> ((ImageView) details.findViewById(R.id.ivVideo)).getDrawable() != null);

        row(items, 1).performClick();
        waitUntil("the stream", () -> player(details) != null);
        // Selection moves to the tapped row: row 1 becomes selected and row 0 does not stay
        // selected.
        assertTrue(row(items, 1).isSelected());
        assertFalse(row(items, 0).isSelected());
        assertEquals("青石巷的春天第2集", text(details, R.id.tvPlayInfo));
        // Only the end of the stream URL is compared; it must belong to the second episode that
        // was tapped.
        assertTrue(player(details).getArguments().getString("video-url").endsWith("/3100001/3101002_hd.mp4"));
        rotateKeepsOnePlayer(screen);
    }

    @Test
    public void cartoonFromItsTabLoadsTheTencentEpisodes() {
        ViewPager pager = home.findViewById(R.id.vpFind);
        // Moving the pager to its fourth page brings up the cartoon list before its first row is
        // tapped.
        pager.setCurrentItem(3);
        row(list(FindCartoonListFragment.class), 0).performClick();
        FindTVDetailsActivity details = next(home, FindTVDetailsActivity.class);
        RecyclerView items = details.findViewById(R.id.rvItems);
        waitUntil("the episodes", () -> items.getAdapter().getItemCount() == 3);
        assertEquals("星海少年", text(details, R.id.tvName));
        assertEquals("少年驾驶飞船寻找故乡", text(details, R.id.tvDesc));
        // Only the third episode carries a level label; the first two show empty text.
        assertEquals(Arrays.asList("", "", "vip"), texts(items, R.id.tvLevelName));
        // Every row must be as wide as the first, and the badge's right edge must reach that
        // width, so a shown label sits at the row's right end without widening it.
        int width = row(items, 0).getWidth();
        assertEquals(width, row(items, 2).getWidth());
        assertEquals(width, row(items, 2).findViewById(R.id.tvLevelName).getRight());
    }

    @Test
    public void varietyFromTheListPlaysTheTappedEpisode() {
        row(list(FindPlayListFragment.class), 0).performClick();
        FindPlayDetailsActivity details = next(home, FindPlayDetailsActivity.class);
        RecyclerView items = details.findViewById(R.id.rvItems);
        waitUntil("the episodes", () -> items.getAdapter().getItemCount() == 2);
        assertEquals("一起去露营", text(details, R.id.tvName));
        assertEquals(Arrays.asList("出发", "搭帐篷"), texts(items, R.id.tvName));

        row(items, 1).performClick();
        waitUntil("the stream", () -> player(details) != null);
        assertTrue(row(items, 1).isSelected());
        // The play info joins the show name with the issue number, 第2期 for the second row, rather
        // than the row's own title 搭帐篷.
        assertEquals("一起去露营第2期", text(details, R.id.tvPlayInfo));
        assertTrue(player(details).getArguments().getString("video-url").endsWith("/3300001/3301002_hd.mp4"));
    }

    @Test
    public void movieFromTheListPlaysAndGoesIntoTheHistory() {
        row(list(FindMovieListFragment.class), 0).performClick();
        ActivityController<MovieDetailsActivity> screen = started(home, MovieDetailsActivity.class);
        MovieDetailsActivity movie = screen.get();
        // A movie has no episode list, so the stream is handed to the player without any row being
        // tapped.
        waitUntil("the stream", () -> player(movie) != null);
        assertEquals("拾光快递", text(movie, R.id.tvPlayInfo));
        assertTrue(player(movie).getArguments().getString("video-url").endsWith("/3200001/3200001_hd.mp4"));
        // The history is written in the background, so the test waits for the first record before
        // reading its title and type.
        waitUntil("the record", () -> !records().isEmpty());
        assertEquals("拾光快递", records().get(0).getTitle());
        assertEquals(12, records().get(0).getVideoType());
        rotateKeepsOnePlayer(screen);
    }

    /** A rotation re-creates the screen with its restored fragments: the player is not added twice. */
    private static void rotateKeepsOnePlayer(ActivityController<? extends AppCompatActivity> screen) {
        // recreate runs the destroy and create cycle a rotation causes. A count of exactly one
        // PlayerFragment afterwards shows the restored one was not joined by a second.
        screen.recreate();
        waitUntil("the player again", () -> player(screen.get()) != null);
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PlayerFragment).count());
    }

    @Test
    public void otherSourcesOpenThePageThroughTheFirstEnabledParseService() {
        // With no parse service saved, the browser receives the video's own page URL unchanged.
        FindVideo video = tencentMovie();
        assertEquals(video.getUrl(), webUrl(video));

        // A disabled service is saved before an enabled one, so the result shows that the first
        // enabled service is chosen. Its prefix is joined directly in front of the video URL.
        save(new ParseUrl("http://off.parse.test/?url=", false));
        save(new ParseUrl("http://on.parse.test/?url=", true));
        assertEquals("http://on.parse.test/?url=" + video.getUrl(), webUrl(video));
    }

    @Test
    public void theHistoryReopensEachRecordInTheScreenOfItsType() {
        // Built by hand with an id, name, type 11 and the Mango source, then opened through the
        // screen's start method as the history does.
        FindVideo tv = new FindVideo("b/3100002/3100002.html");
        tv.setId("3100002");
        tv.setName("长安夜行录");
        tv.setVideoType(11);
        tv.setFromSource(FindVideo.FROM_Mango);
        FindTVDetailsActivity.Companion.start(home, tv);
        FindTVDetailsActivity details = next(home, FindTVDetailsActivity.class);
        RecyclerView items = details.findViewById(R.id.rvItems);
        waitUntil("the episodes", () -> items.getAdapter().getItemCount() == 2);
        row(items, 0).performClick();
        // Playing the first episode writes one record. Opening the Tencent movie through webUrl
        // writes the second.
        waitUntil("the record", () -> records().size() == 1);
        webUrl(tencentMovie());
        waitUntil("the second record", () -> records().size() == 2);

        // A Bmob series and variety, played from the home tab's sections.
        String tvId = save(new TV("雪夜长歌", "http://www.iqiyi.com/a_snow.html", "", 0, 0, "", null, 0));
        save(new TVItem("第1集", "http://www.iqiyi.com/v_snow1.html", "", new BmobPointer("TV", tvId), 0, 0),
                new TVItem("第2集", "http://www.iqiyi.com/v_snow2.html", "", new BmobPointer("TV", tvId), 0, 0));
        String showId = save(new Variety("冬日厨房", "http://www.iqiyi.com/a_cook.html", "", 0, 0f, "", null, 0));
        save(new Collection("第1期", "http://www.iqiyi.com/v_cook1.html", "开火", new BmobPointer("Variety", showId)));
        HomeFragment tab = tab(home, R.id.navigation_home_page, HomeFragment.class);
        // The series section must open a screen with two episodes and the variety section one with
        // a single issue; each play adds one record.
        playFirst(tab, R.id.flNew, FindTVDetailsActivity.class, 2);
        playFirst(tab, R.id.flBest, FindPlayDetailsActivity.class, 1);

        RecyclerView history = tab(home, R.id.navigation_my, MyFragment.class).getView().findViewById(R.id.rvRecordVideos);
        waitUntil("the history", () -> history.getAdapter() != null && history.getAdapter().getItemCount() == 4);
        // Newest first: the four plays appear in the reverse of the order they were made.
        assertEquals(Arrays.asList("冬日厨房第1期", "雪夜长歌第2集", "夜航船", "长安夜行录第1集"), texts(history, R.id.tvName));
        List<Class<? extends AppCompatActivity>> screens = Arrays.asList(FindPlayDetailsActivity.class, FindTVDetailsActivity.class,
                MovieDetailsActivity.class, FindTVDetailsActivity.class);
        // The episode count expected when each record is reopened. Zero marks the movie screen,
        // which has no episode list; for example, i=2 reopens 夜航船 and skips the wait.
        int[] episodes = {1, 2, 0, 2};
        for (int i = 0; i < 4; i++) {
            row(history, i).performClick();
            AppCompatActivity reopened = next(home, screens.get(i));
            if (episodes[i] == 0) continue;
            RecyclerView again = reopened.findViewById(R.id.rvItems);
            int count = episodes[i];
            waitUntil("the episodes again", () -> again.getAdapter().getItemCount() == count);
        }
    }

    /** Opens the section's first video and plays its first episode. */
    private void playFirst(HomeFragment tab, int section, Class<? extends AppCompatActivity> screen, int episodes) {
        // The section fragment is found by its container id in the home tab's child fragment
        // manager.
        RecyclerView videos = tab.getChildFragmentManager().findFragmentById(section).getView().findViewById(R.id.rvVideos);
        // Each section must hold exactly one video, the one just saved.
        waitUntil("the section", () -> videos.getAdapter().getItemCount() == 1);
        row(videos, 0).performClick();
        RecyclerView items = next(home, screen).findViewById(R.id.rvItems);
        waitUntil("the episodes", () -> items.getAdapter().getItemCount() == episodes);
        // Counting before the tap makes the wait demand exactly one new record, whatever earlier
        // plays left.
        int before = records().size();
        row(items, 0).performClick();
        waitUntil("the record", () -> records().size() == before + 1);
    }

    /**
     * A movie from the Tencent source, which the movie screen sends to the browser instead of
     * playing.
     */
    private static FindVideo tencentMovie() {
        FindVideo video = new FindVideo("https://v.qq.com/x/cover/tmov01.html");
        video.setName("夜航船");
        video.setFromSource(FindVideo.FROM_TENCENT);
        return video;
    }

    /** The page the movie screen opens in the browser for a video of another source than Mango. */
    private String webUrl(FindVideo video) {
        MovieDetailsActivity.Companion.start(home, video);
        MovieDetailsActivity movie = next(home, MovieDetailsActivity.class);
        // A one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] web = new Intent[1];
        waitUntil("the browser", () -> (web[0] = shadowOf(movie).getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), web[0].getComponent().getClassName());
        // The "web-url" extra is the page the browser is asked to load.
        return web[0].getStringExtra("web-url");
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        FindFragment find = fragment(home.getSupportFragmentManager(), FindFragment.class);
        // The fragment and its view are expected to exist already; only the arrival of items is
        // waited for.
        RecyclerView videos = fragment(find.getChildFragmentManager(), type).getView().findViewById(R.id.rvVideos);
        waitUntil("the list", () -> videos.getAdapter().getItemCount() > 0);
        return videos;
    }

    /**
     * Tests poll this until it is non-null, which happens once the PlayerFragment holds the inner
     * player fragment.
     */
    private static JiaoziPlayerFragment player(AppCompatActivity screen) {
        PlayerFragment player = fragment(screen.getSupportFragmentManager(), PlayerFragment.class);
        return fragment(player.getChildFragmentManager(), JiaoziPlayerFragment.class);
    }
}
