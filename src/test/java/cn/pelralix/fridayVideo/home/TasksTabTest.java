/*
 * Robolectric tests of the tasks tab run with native graphics, so the bitmap the picture helper
 * creates and compresses is real. Each test logs in a user, saves Article tasks through Cloud and
 * calls openTab, which sets the home, refresh and tasks fields that the other helpers read. The
 * tests then check paging, taps, the share reward, and the share history kept in the local Room
 * database. The room helper runs each DAO call off the main thread.
 */
package cn.pelralix.fridayVideo.home;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;
import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.Cloud;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.data.bean.Article;
import cn.pelralix.fridayVideo.data.bean.MyUser;
import cn.pelralix.fridayVideo.data.source.local.FridayVideoDatabase;
import cn.pelralix.fridayVideo.data.source.local.SharedHistoryDao;
import cn.pelralix.fridayVideo.data.source.local.entity.SharedHistory;
import cn.pelralix.fridayVideo.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasksTabTest {
    /**
     * These three fields are null until openTab runs, so each test must call it before using title
     * or refresh.
     */
    private HomeActivity home;
    private RecyclerView tasks;
    private SwipeRefreshLayout refresh;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void tasksPageRefreshOpenAndSharePaysOnce() throws Exception {
        MyUser ann = Cloud.logIn("ann");
        BmobFile picture = picture();
        // Saves 25 tasks priced from 25 down to 1, each with a remaining-share count of 2; the
        // asserts expect row 0 to be "任务1" and row 19 "任务20", a first page of 20.
        for (int price = 25; price >= 1; price--) {
            Cloud.save(new Article("任务" + price, "http://articles.example/" + price, "说明", price, null, picture, 2, true));
        }
        // This task is saved with a remaining count of 0, and the totals of 20 and then 25 below
        // show that it never enters the list.
        Cloud.save(new Article("已领完", "http://articles.example/0", "说明", 0, null, picture, 0, true));
        openTab();
        waitUntil("the first page", () -> tasks.getAdapter().getItemCount() == 20);
        waitUntil("the picture", () -> ((ImageView) Cloud.row(tasks, 0).findViewById(R.id.ivHeader)).getDrawable() != null);
        assertEquals("任务1", title(0));
        assertEquals("任务20", title(19));
        // The other five arrive as a second page, 20 + 5 = 25, with "任务25" last.
        waitUntil("the next page", () -> tasks.getAdapter().getItemCount() == 25);
        assertEquals("任务25", title(24));
        // The list is brought back to the top before the pull, and the refresh must reset it to
        // the first page of 20 and stop the spinner.
        tasks.scrollToPosition(0);
        waitUntil("the top of the list", () -> !tasks.canScrollVertically(-1));
        AppTestSupport.pullToRefresh(refresh);
        waitUntil("the refresh", () -> tasks.getAdapter().getItemCount() == 20);
        assertFalse(refresh.isRefreshing());

        // Row 2 is the task priced 3, so the url and title extras of the web intent both end in 3.
        Cloud.row(tasks, 2).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://articles.example/3", web.getStringExtra("web-url"));
        assertEquals("任务3", web.getStringExtra("web-title"));

        // Sharing pays the task's price. The user ends with 3 coins, as the dialog text states.
        // The row's share controls hide, the stored count drops from 2 to 1 while the task stays
        // shareable, and a history entry is written under the task's objectId.
        Cloud.row(tasks, 2).findViewById(R.id.ivShare).performClick();
        waitUntil("the red packet", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("分享成功奖励3币\n当前账户共有3个币", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(Integer.valueOf(3), Cloud.find(new Cloud.Rows<MyUser>() {}, "objectId", ann.getObjectId()).get(0).getMoney());
        assertEquals(View.GONE, Cloud.row(tasks, 2).findViewById(R.id.llManager).getVisibility());
        Article shared = Cloud.find(new Cloud.Rows<Article>() {}, "title", "任务3").get(0);
        assertEquals(1, shared.getShareNum());
        assertTrue(shared.getCanShare());
        waitUntil("the share history", () -> room(() -> dao().getSharedHistoryById(shared.getObjectId())) != null);

        // After a reload from the store the row shows one share left but keeps its controls
        // hidden; this matches the share history check in the next test.
        AppTestSupport.pullToRefresh(refresh);
        waitUntil("the refresh", () -> "剩余1次".equals(((TextView) Cloud.row(tasks, 2).findViewById(R.id.tvNum)).getText().toString()));
        assertEquals(View.GONE, Cloud.row(tasks, 2).findViewById(R.id.llManager).getVisibility());
    }

    @Test
    public void aShareBlocksTheTaskForADay() throws Exception {
        Cloud.logIn("ann");
        String old = Cloud.save(new Article("昨天", "http://articles.example/1", "", 1, null, picture(), 2, true));
        String recent = Cloud.save(new Article("今天", "http://articles.example/2", "", 2, null, picture(), 2, true));
        // One history entry is 25 hours old and the other is current. Row 0, whose share is older
        // than a day, must show its controls again, while row 1, shared now, keeps them hidden.
        long hour = 3600 * 1000, now = System.currentTimeMillis();
        room(() -> {
            dao().insertHistory(new SharedHistory(old, now - 25 * hour));
            dao().insertHistory(new SharedHistory(recent, now));
            return null;
        });
        openTab();
        waitUntil("the tasks", () -> tasks.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, Cloud.row(tasks, 0).findViewById(R.id.llManager).getVisibility());
        assertEquals(View.GONE, Cloud.row(tasks, 1).findViewById(R.id.llManager).getVisibility());
    }

    @Test
    public void aTaskWithoutPictureIsSharedAndShowsOneOnceGiven() throws Exception {
        Cloud.logIn("ann");
        // The task is saved with no image; its header view must be hidden, and the share must
        // still work.
        Cloud.save(new Article("无图", "http://articles.example/1", "", 1, null, null, 2, true));
        openTab();
        waitUntil("the task", () -> tasks.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, Cloud.row(tasks, 0).findViewById(R.id.ivHeader).getVisibility());
        Cloud.row(tasks, 0).findViewById(R.id.ivShare).performClick();
        waitUntil("the red packet", () -> ShadowDialog.getLatestDialog() != null);

        // The image is then set on the stored task by a direct update, as the task's owner would
        // do; only after a pull to refresh must the header become visible and hold a drawable.
        Article task = Cloud.find(new Cloud.Rows<Article>() {}).get(0);
        task.setImage(picture());
        boolean[] updated = new boolean[1];
        task.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                updated[0] = e == null;
            }
        });
        waitUntil("the owner's picture", () -> updated[0]);
        AppTestSupport.pullToRefresh(refresh);
        waitUntil("the picture shown", () -> {
            ImageView header = Cloud.row(tasks, 0).findViewById(R.id.ivHeader);
            return header.getVisibility() == View.VISIBLE && header.getDrawable() != null;
        });
    }

    /**
     * Builds HomeActivity and switches to the make-money tab. The root view of ArticlesFragment is
     * cast to the SwipeRefreshLayout, and the task list is found inside it.
     */
    private void openTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_make_money);
        waitUntil("the tasks tab", () -> true);
        refresh = (SwipeRefreshLayout) fragment(home.getSupportFragmentManager(), ArticlesFragment.class).getView();
        tasks = refresh.findViewById(R.id.rvRasks);
    }

    private String title(int position) {
        return ((TextView) Cloud.row(tasks, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** A picture uploaded as a task's image, as the task's owner did. */
    private static BmobFile picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "task.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BmobFile picture = new BmobFile(file);
        boolean[] done = new boolean[1];
        picture.upload(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
                done[0] = e == null;
            }
        });
        waitUntil("the upload", () -> done[0]);
        assertNotNull(picture.getUrl());
        return picture;
    }

    /**
     * Returns the share history DAO of the app's Room database instance.
     */
    private static SharedHistoryDao dao() {
        return FridayVideoDatabase.getInstance(RuntimeEnvironment.getApplication()).sharedHistoryDao();
    }

    /** Room refuses the main thread. */
    private static <T> T room(Callable<T> call) {
        try {
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
