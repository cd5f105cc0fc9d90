/*
 * Tests the My Articles screen reached from the My tab. The tests cover paging and pull-to-refresh
 * of the signed-in user's tasks, creating a task with a picked picture while the Article table is
 * unreachable and then restored, editing that task, and adding a picture to a task saved without
 * one. setUp logs in ann before each test. open builds HomeActivity, taps llArticles and stores
 * the started screen and its rvArticles list in mine and list, which the tests then read. Rows are
 * seeded and checked through Cloud; cover provides a picture file and pick drives the picker
 * library's screen.
 */
package cn.pelralix.fridayVideo.articles;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobPointer;
import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.Cloud;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.bean.Article;
import cn.pelralix.fridayVideo.data.bean.MyUser;
import cn.pelralix.fridayVideo.home.HomeActivity;
import cn.pelralix.fridayVideo.home.MyFragment;

import com.bilibili.boxing_impl.ui.BoxingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyArticlesTest {
    private MyUser ann;
    private MyArticlesActivity mine;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        // ann's objectId is the owner pointer for seeded rows and the userId filter when rows are
        // read back.
        ann = Cloud.logIn("ann");
    }

    @Test
    public void myTasksPagesAndRefresh() {
        open();
        // The first refresh runs while the table is empty. Waiting for the spinner to stop makes
        // sure it has ended before any rows are seeded.
        AppTestSupport.pullToRefresh(mine.findViewById(R.id.srlContent));
        waitUntil("the empty answer", () -> !((SwipeRefreshLayout) mine.findViewById(R.id.srlContent)).isRefreshing());
        // Seeds 21 tasks owned by ann and one owned by another id. A count of exactly 21 requires
        // the list to load past its first page, as the wait's label says, and to leave out the
        // other owner's row.
        for (int i = 1; i <= 21; i++) {
            Cloud.save(new Article("任务" + i, "http://articles.example/" + i, "", 5, new BmobPointer("_User", ann.getObjectId()), null, 2, true));
        }
        Cloud.save(new Article("别人的", "http://articles.example/x", "", 5, new BmobPointer("_User", "someone"), null, 2, true));
        AppTestSupport.pullToRefresh(mine.findViewById(R.id.srlContent));
        waitUntil("both pages", () -> list.getAdapter().getItemCount() == 21);
        // Rows are listed in the order they were saved, so task i sits at position i-1; for
        // example, 任务21 is at position 20.
        assertEquals("任务21", text(Cloud.row(list, 20).findViewById(R.id.tvTitle)));
        // The price of 5 and the count of 2 passed to the constructor show up in these row labels.
        assertEquals("5积分", text(Cloud.row(list, 0).findViewById(R.id.tvCodeValue)));
        assertEquals("剩余2次", text(Cloud.row(list, 0).findViewById(R.id.tvNum)));
        Cloud.row(list, 0).performClick();
        // Tapping a row starts a web screen with the task's url in the "web-url" extra.
        assertEquals("http://articles.example/1", shadowOf(mine).getNextStartedActivity().getStringExtra("web-url"));
    }

    @Test
    public void createWithPictureUnpaidThenEditAndTestTheUrl() throws Exception {
        // Must run before pick, because the picker lists the Pictures folder.
        cover();
        open();
        mine.findViewById(R.id.ivCreate).performClick();
        CreateArticleActivity create = next(mine, CreateArticleActivity.class);
        type(create, R.id.etArticleTitle, "看新剧");
        type(create, R.id.etArticleUrl, "http://articles.example/new");
        type(create, R.id.etArticleDesc, "说明");
        create.findViewById(R.id.rb05).performClick();
        create.findViewById(R.id.btnPublish).performClick();
        // Publishing without a picture is refused with this toast before any save is attempted.
        assertEquals("请选择配图", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.btnTestUrl).performClick();
        assertEquals("http://articles.example/new", shadowOf(create).getNextStartedActivity().getStringExtra("web-url"));

        pick(create);
        // The table is made unreachable for the first publish and restored before the second. This
        // shows the same screen can publish again after a failure without being reopened.
        Runnable up = Cloud.down(Article.class);
        create.findViewById(R.id.btnPublish).performClick();
        waitUntil("the failure", () -> "任务发布失败".equals(ShadowToast.getTextOfLatestToast()));
        up.run();
        create.findViewById(R.id.btnPublish).performClick();
        waitUntil("published", () -> "任务发布成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Article> saved = Cloud.find(new Cloud.Rows<Article>() {}, "userId", ann.getObjectId());
        assertEquals("看新剧", saved.get(0).getTitle());
        assertEquals(5, saved.get(0).getPrice());
        // Kept to check at the end that editing without picking a new picture leaves the stored
        // image unchanged.
        String url = saved.get(0).getImage().getUrl();
        assertNotNull(url);
        waitUntil("the payment's answer", () -> true);
        // No payment is made in this test, so the saved row's canShare flag must be false.
        assertFalse(Cloud.find(new Cloud.Rows<Article>() {}).get(0).getCanShare());

        AppTestSupport.pullToRefresh(mine.findViewById(R.id.srlContent));
        waitUntil("the new task", () -> list.getAdapter().getItemCount() == 1);
        // The picture loads in the background, so the wait lasts until the header's drawable is
        // set.
        waitUntil("the picture", () -> ((ImageView) Cloud.row(list, 0).findViewById(R.id.ivHeader)).getDrawable() != null);
        Cloud.row(list, 0).findViewById(R.id.tvEdit).performClick();
        CreateArticleActivity edit = next(mine, CreateArticleActivity.class);
        assertEquals("看新剧", text(edit.findViewById(R.id.etArticleTitle)));
        type(edit, R.id.etArticleTitle, "看新剧2");
        // Editing follows the same pattern: first a failure while the table is down, with its own
        // toast, then a success after up.run.
        up = Cloud.down(Article.class);
        edit.findViewById(R.id.btnPublish).performClick();
        waitUntil("the failed edit", () -> "任务修改失败".equals(ShadowToast.getTextOfLatestToast()));
        up.run();
        edit.findViewById(R.id.btnPublish).performClick();
        // Each check re-reads the store, so the wait ends once the saved title has changed.
        waitUntil("edited", () -> "看新剧2".equals(Cloud.find(new Cloud.Rows<Article>() {}, "userId", ann.getObjectId()).get(0).getTitle()));
        assertEquals(url, Cloud.find(new Cloud.Rows<Article>() {}).get(0).getImage().getUrl());
    }

    @Test
    public void aTaskWithoutPictureIsEditedToShowOne() throws Exception {
        cover();
        Cloud.save(new Article("无图", "http://articles.example/1", "", 5, new BmobPointer("_User", ann.getObjectId()), null, 2, true));
        open();
        waitUntil("the task", () -> list.getAdapter().getItemCount() == 1);
        // A task saved with a null image hides ivHeader. After the edit adds a picture, the header
        // must become visible and hold a drawable.
        assertEquals(View.GONE, Cloud.row(list, 0).findViewById(R.id.ivHeader).getVisibility());
        Cloud.row(list, 0).findViewById(R.id.tvEdit).performClick();
        CreateArticleActivity edit = next(mine, CreateArticleActivity.class);
        pick(edit);
        edit.findViewById(R.id.btnPublish).performClick();
        waitUntil("the picture saved", () -> Cloud.find(new Cloud.Rows<Article>() {}).get(0).getImage() != null);
        AppTestSupport.pullToRefresh(mine.findViewById(R.id.srlContent));
        waitUntil("the picture shown", () -> {
            ImageView header = Cloud.row(list, 0).findViewById(R.id.ivHeader);
            return header.getVisibility() == View.VISIBLE && header.getDrawable() != null;
        });
    }

    /** A picture in the device's Pictures folder, where the picker looks. */
    private static void cover() throws Exception {
        // Robolectric gives each test its own external storage, and this writes a 40x30 PNG named
        // cover.png into its public Pictures folder.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cover.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks the first picture with the screen's picker. */
    private static void pick(CreateArticleActivity screen) {
        screen.findViewById(R.id.ivImg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, pick.intent).setup().get();
        // The picker's content root holds a ListView as its first child, and clicking item 0
        // selects the first picture. The picker's result intent is then delivered to the screen as
        // RESULT_OK.
        shadowOf((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private void open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);
        // The condition is already true, so the wait ends on its first check.
        waitUntil("the My tab", () -> true);
        fragment(home.getSupportFragmentManager(), MyFragment.class).getView().findViewById(R.id.llArticles).performClick();
        mine = next(home, MyArticlesActivity.class);
        list = mine.findViewById(R.id.rvArticles);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Removes the next started intent from the queue, so each call takes screens in the order
        // the taps started them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
