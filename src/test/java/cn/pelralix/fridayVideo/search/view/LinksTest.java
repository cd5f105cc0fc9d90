package cn.pelralix.fridayVideo.search.view;

import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static cn.pelralix.fridayVideo.video.Screens.next;
import static cn.pelralix.fridayVideo.video.Screens.records;
import static cn.pelralix.fridayVideo.video.Screens.row;
import static cn.pelralix.fridayVideo.Cloud.save;
import static cn.pelralix.fridayVideo.video.Screens.text;
import static cn.pelralix.fridayVideo.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bmob.v3.datatype.BmobPointer;
import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.bean.Collection;
import cn.pelralix.fridayVideo.data.bean.TV;
import cn.pelralix.fridayVideo.data.bean.TVItem;
import cn.pelralix.fridayVideo.data.bean.Variety;
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo;
import cn.pelralix.fridayVideo.video.FindPlayDetailsActivity;
import cn.pelralix.fridayVideo.video.FindTVDetailsActivity;
import cn.pelralix.fridayVideo.video.MovieDetailsActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void aSharedLinkOpensTheMovieScreen() {
        // The url sits inside other text and must be extracted from it. EXTRA_TITLE becomes the
        // video name, and the receiving activity finishes once the movie screen starts.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TITLE, "夜航船").putExtra(Intent.EXTRA_TEXT, "推荐一部片 https://v.qq.com/x/cover/tmov01.html");
        Activity receive = Robolectric.buildActivity(ReceiveShareActivity.class, share).setup().get();
        Intent movie = shadowOf(receive).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), movie.getComponent().getClassName());
        FindVideo video = (FindVideo) movie.getSerializableExtra("param_video");
        assertEquals("https://v.qq.com/x/cover/tmov01.html", video.getUrl());
        assertEquals("夜航船", video.getName());
        assertTrue(receive.isFinishing());
    }

    @Test
    public void sharedTextWithoutALinkIsRefused() {
        // Text with no url keeps the activity open with an error message and a visible close
        // button, which finishes it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "好看的片子");
        Activity receive = Robolectric.buildActivity(ReceiveShareActivity.class, share).setup().get();
        assertEquals("资源识别失败", text(receive, R.id.tvInfo));
        View close = receive.findViewById(R.id.ivClose);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(receive.isFinishing());
    }

    @Test
    public void aBmobLinkOpensTheStoredSeries() {
        TV tv = new TV("雪夜长歌", "http://www.iqiyi.com/a_snow.html", "", 0, 0, "", null, 0);
        tv.setDesc("雪夜里的一段往事");
        // save returns the objectId. The episodes point to it through a BmobPointer to the "TV"
        // table, and the link carries it as videoId.
        String id = save(tv);
        save(new TVItem("第1集", "http://www.iqiyi.com/v_snow1.html", "", new BmobPointer("TV", id), 0, 0));
        save(new TVItem("第2集", "http://www.iqiyi.com/v_snow2.html", "", new BmobPointer("TV", id), 0, 0));

        FindTVDetailsActivity details = open(FindTVDetailsActivity.class, id, 11);
        assertEquals("雪夜长歌", text(details, R.id.tvName));
        assertEquals("雪夜里的一段往事", text(details, R.id.tvDesc));
        // The episode saved last is listed first. Tapping row 0 therefore records "雪夜长歌第2集", the
        // series name followed by the episode name, with the link's videoType of 11.
        assertEquals(Arrays.asList("第2集", "第1集"), episodes(details, 2));
        row(details.findViewById(R.id.rvItems), 0).performClick();
        waitUntil("the record", () -> records().size() == 1);
        assertEquals("雪夜长歌第2集", records().get(0).getTitle());
        assertEquals(11, records().get(0).getVideoType());
    }

    @Test
    public void aBmobVarietyLinkShowsItsEpisodesAndKeepsItsType() {
        // A variety with no Collection rows opens with an empty episode list.
        String empty = save(new Variety("空综艺", "http://www.iqiyi.com/a_none.html", "", 0, 0f, "", null, 0));
        assertEquals(Collections.emptyList(), episodes(open(FindPlayDetailsActivity.class, empty, 13), 0));

        String id = save(new Variety("冬日厨房", "http://www.iqiyi.com/a_cook.html", "", 0, 0f, "", null, 0));
        // For a variety, the row's tvName shows the Collection's third argument "开火", not "第1期",
        // and the play record keeps videoType 13.
        save(new Collection("第1期", "http://www.iqiyi.com/v_cook1.html", "开火", new BmobPointer("Variety", id)));
        FindPlayDetailsActivity play = open(FindPlayDetailsActivity.class, id, 13);
        assertEquals(Collections.singletonList("开火"), episodes(play, 1));
        row(play.findViewById(R.id.rvItems), 0).performClick();
        waitUntil("the record", () -> records().size() == 1);
        assertEquals(13, records().get(0).getVideoType());
    }

    @Test
    public void aLinkWithoutAnIdOrANumericTypeIsRefused() {
        // The three queries lack a type, carry a non-numeric type, and lack an id, in that order;
        // each must toast the same message and finish the activity.
        for (String query : new String[]{"videoId=abc", "videoId=abc&videoType=tv", "videoType=11"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("fridayvideo://video?" + query));
            Activity link = Robolectric.buildActivity(SearchBmobVideoActivity.class, view).setup().get();
            assertEquals(query, "未能查到此资源", ShadowToast.getTextOfLatestToast());
            assertTrue(query, link.isFinishing());
        }
    }

    /** Opens fridayvideo://video?videoId=&videoType= and the details screen it leads to. */
    private static <T extends Activity> T open(Class<T> screen, String videoId, int videoType) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("fridayvideo://video?videoId=" + videoId + "&videoType=" + videoType));
        Activity link = Robolectric.buildActivity(SearchBmobVideoActivity.class, view).setup().get();
        waitUntil("the video found", link::isFinishing);
        return next(link, screen);
    }

    /**
     * Waits until the details list holds exactly count items, then returns their tvName texts in
     * row order.
     */
    private static java.util.List<String> episodes(Activity details, int count) {
        RecyclerView items = details.findViewById(R.id.rvItems);
        waitUntil("the episodes", () -> items.getAdapter().getItemCount() == count);
        return texts(items, R.id.tvName);
    }
}
