/*
 * Covers push messages turned into notifications and the in-app browser that opens pages. push
 * broadcasts a JSON message, under ACTION_MESSAGE with a "msg" extra, to the application. The
 * tests read the posted notification from the shadow NotificationManager and rebuild WebActivity
 * from the notification's saved content intent. They then drive the browser by calling the
 * ShadowWebView's chrome and web clients directly.
 */
package cn.pelralix.fridayVideo.web;

import static cn.pelralix.fridayVideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.bmob.push.PushConstants;
import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PushAndBrowserTest {
    /**
     * Shadow of the application's notification manager, taken in setUp so that each test inspects
     * the posts made during it.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensThePage() {
        push("{\"url\":\"http://news.push.test/1.html\",\"title\":\"新片上线\",\"desc\":\"本周新片\"}");
        // The notification is read under id 10.
        Notification shown = notifications.getNotification(10);
        assertEquals("新片上线", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("本周新片", shown.extras.getString(Notification.EXTRA_TEXT));

        // Builds the activity from the intent saved in the notification's PendingIntent, as a tap
        // would deliver it.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertEquals("http://news.push.test/1.html", browser(web).getLastLoadedUrl());
        assertEquals("新片上线", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        // Once the page is open, no notification may remain posted.
        assertEquals(0, notifications.size());
    }

    @Test
    public void eachPushOpensItsOwnPageAndOneWithoutUrlPostsNothing() {
        push("{\"url\":\"http://news.push.test/1.html\",\"title\":\"一\",\"desc\":\"\"}");
        push("{\"url\":\"http://news.push.test/2.html\",\"title\":\"二\",\"desc\":\"\"}");
        Intent tap = shadowOf(notifications.getNotification(10).contentIntent).getSavedIntent();
        // Both pushes are read under id 10, and the remaining notification must open the second
        // page.
        assertEquals("http://news.push.test/2.html", tap.getStringExtra("web-url"));

        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        push("{\"url\":\"\",\"title\":\"三\",\"desc\":\"\"}");
        assertEquals(0, notifications.size());
    }

    @Test
    public void theBrowserShowsTitleAndProgressRefreshesAndStepsBack() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                WebActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "http://page.test/a.html", "")).setup().get();
        WebView view = web.findViewById(R.id.wvBrowser);
        ProgressBar progress = web.findViewById(R.id.pbWeb);
        assertEquals("http://page.test/a.html", browser(web).getLastLoadedUrl());
        // Calling the chrome client's callbacks directly simulates load progress and the page
        // title arriving.
        browser(web).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        browser(web).getWebChromeClient().onReceivedTitle(view, "第一页");
        assertEquals("第一页", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());

        SwipeRefreshLayout refresh = web.findViewById(R.id.srlContent);
        AppTestSupport.pullToRefresh(refresh);
        // The pull must reload the web view exactly once. Progress 100 then hides the bar and must
        // also stop the refresh spinner.
        assertEquals(1, browser(web).getReloadInvocations());
        browser(web).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(refresh.isRefreshing());

        // A followed link must be handled in place: the call returns true and the same view loads
        // the new URL.
        assertTrue(browser(web).getWebViewClient().shouldOverrideUrlLoading(view, "http://page.test/b.html"));
        assertEquals("http://page.test/b.html", browser(web).getLastLoadedUrl());
        // Back steps through the web history while it can go back, and finishes the activity only
        // once it cannot.
        browser(web).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, browser(web).getGoBackInvocations());
        assertFalse(web.isFinishing());
        browser(web).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    private static ShadowWebView browser(WebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.wvBrowser));
    }

    private static void push(String json) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).putExtra("msg", json));
        // The condition is always true, so this returns on its first check. The assertions after
        // push rely on the broadcast having been handled by then.
        waitUntil("the push delivered", () -> true);
    }
}
