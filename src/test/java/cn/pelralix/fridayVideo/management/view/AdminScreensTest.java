package cn.pelralix.fridayVideo.management.view;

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
        Cloud.save(new ParseUrl("http://parse.example/old?url=", false));
        ManagerParseUrlActivity admin = Robolectric.buildActivity(ManagerParseUrlActivity.class).setup().get();
        RecyclerView urls = admin.findViewById(R.id.rvUrls);
        type(admin, R.id.etUrl, "http://parse.example/a?url=");
        admin.findViewById(R.id.btnAddUrl).performClick();
        waitUntil("the first", () -> urls.getAdapter().getItemCount() == 1);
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
    public void doneSavesTheActorsTypedIn() {
        UploadMovieActivity upload = Robolectric.buildActivity(UploadMovieActivity.class).setup().get();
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

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
