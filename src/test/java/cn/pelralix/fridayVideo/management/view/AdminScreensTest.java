/*
 * Robolectric tests of two admin screens reached from rows of the My tab: the parse-service list
 * and the movie upload form. Results are checked both on screen and in Cloud. fromMyTab opens each
 * screen by tapping its row, as a user would, and type sets a text field's content directly.
 */
package cn.pelralix.fridayVideo.management.view;

import static cn.pelralix.fridayVideo.AppTestSupport.tab;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.Cloud;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.bean.Actor;
import cn.pelralix.fridayVideo.data.bean.ParseUrl;
import cn.pelralix.fridayVideo.home.HomeActivity;
import cn.pelralix.fridayVideo.home.MyFragment;
import cn.pelralix.fridayVideo.video.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void parseServicesAreAddedListedAndDisabled() {
        // Only the enabled service of these two may be listed, so the list starts with one row.
        // After adding one and deleting row 0, the remaining row and the only stored service with
        // isDone true must both be the added url.
        Cloud.save(new ParseUrl("http://parse.example/old?url=", false), new ParseUrl("http://parse.example/a?url=", true));
        ManagerParseUrlActivity admin = fromMyTab(R.id.llParseUrl, ManagerParseUrlActivity.class);
        RecyclerView urls = admin.findViewById(R.id.rvUrls);
        waitUntil("the stored one", () -> urls.getAdapter().getItemCount() == 1);
        type(admin, R.id.etUrl, "http://parse.example/b?url=");
        admin.findViewById(R.id.btnAddUrl).performClick();
        waitUntil("the second", () -> urls.getAdapter().getItemCount() == 2);

        Cloud.row(urls, 0).findViewById(R.id.ivDeleted).performClick();
        waitUntil("the removal", () -> urls.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://parse.example/b?url=", ((TextView) Cloud.row(urls, 0).findViewById(R.id.tvParseUrlName)).getText().toString());
        List<ParseUrl> enabled = Cloud.find(new Cloud.Rows<ParseUrl>() {}, "isDone", true);
        assertEquals(1, enabled.size());
        assertEquals("http://parse.example/b?url=", enabled.get(0).getUrl());
    }

    @Test
    public void aListThatFailsToLoadIsReported() {
        // Cloud.down makes loading ParseUrl fail, and the screen must report this with a toast.
        Cloud.down(ParseUrl.class);
        fromMyTab(R.id.llParseUrl, ManagerParseUrlActivity.class);
        waitUntil("the failure", () -> "获取解析接口失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void doneSavesTheActorsTypedIn() {
        UploadMovieActivity upload = fromMyTab(R.id.llUploadMovie, UploadMovieActivity.class);
        // Two pairs of actor name and head url are typed in; the done menu item must save them as
        // two Actor rows in the order of the fields.
        type(upload, R.id.etActorName, "演员甲");
        type(upload, R.id.etActorHeadUrl, "http://img.example/a.png");
        type(upload, R.id.etActorName2, "演员乙");
        type(upload, R.id.etActorHeadUrl2, "http://img.example/b.png");
        shadowOf(upload).clickMenuItem(R.id.menuDone);
        waitUntil("saved", () -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        List<Actor> actors = Cloud.find(new Cloud.Rows<Actor>() {});
        assertEquals(2, actors.size());
        assertEquals("演员甲", actors.get(0).getName());
        assertEquals("http://img.example/b.png", actors.get(1).getHeadImgUrl());
    }

    /** The screen that the My tab's row opens. */
    private static <T extends Activity> T fromMyTab(int row, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab(home, R.id.navigation_my, MyFragment.class).getView().findViewById(row).performClick();
        return Screens.next(home, screen);
    }

    /**
     * Sets text on any TextView by id, which also covers EditText fields.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
