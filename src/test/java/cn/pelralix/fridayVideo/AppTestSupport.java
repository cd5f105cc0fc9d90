package cn.pelralix.fridayVideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import sites.SitesServer;

/** What the tests share: the video sites stand-in, and waiting for work that ends on the main thread. */
public final class AppTestSupport {
    private static SitesServer sites;
    /** Held so the level set on it stays: the logging framework keeps loggers only weakly. */
    private static final Logger HTTP_LOG = Logger.getLogger(OkHttpClient.class.getName());

    private AppTestSupport() {
    }

    /**
     * The app's singletons outlive a test's application in the one JVM: they are dropped, so each
     * test starts with its own database, data sources and HTTP client, as a fresh start would.
     */
    private static final String[] SINGLETONS = {
            "data.source.FindCartoonsRepository", "data.source.FindMoviesRepository",
            "data.source.FindPlaysRepostory", "data.source.FindTVsRepository",
            "data.source.local.FindCartoonsLocalDataSource", "data.source.local.FindMoviesLocalDataSource",
            "data.source.local.FindPlaysLocalDataSource", "data.source.local.FindTVsLocalDataSource",
            "data.source.local.FridayVideoDatabase", "data.source.local.RecordVideoLocalDataSource",
            "data.source.local.ShortVideoLocalDataSource", "data.source.remote.FindCartoonsRemoteDataSource",
            "data.source.remote.FindMoviesRemoteDataSource", "data.source.remote.FindPlaysRemoteDataSource",
            "data.source.remote.FindTVsRemoteDataSource", "data.source.remote.ShortVideosRemoteDataSource",
            "data.source.remote.ShortVideosRepository", "data.source.remote.api.ApiManage",
            "data.source.remote.api.MangoApiManage", "data.source.remote.api.ShortVideoApiManage",
            "http.OkHttp3Manager", "http.RetrofitManager"};

    /** Each test's start: the sites stand-in runs and the app's singletons are dropped. */
    public static void setUp() {
        startSites();
        try {
            for (String name : SINGLETONS) {
                for (Field field : Class.forName("cn.pelralix.fridayVideo." + name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                            && !field.getType().isPrimitive() && field.getType() != String.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the sites stand-in once per run with the shipped catalog and points the app at it. */
    public static synchronized void startSites() {
        if (sites == null) {
            try {
                sites = SitesServer.start(new File("stubs/sites/catalog.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("fridayVideo.sites", sites.baseUrl());
        // The app logs every request and response body; the tests' output stays readable.
        HTTP_LOG.setLevel(Level.WARNING);
    }

    /** Runs the main looper until the condition holds; background work gets time in between. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The added fragment of the class, or null. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Selects the bottom navigation's item and returns the tab's fragment once it is added. */
    public static <T extends Fragment> T tab(AppCompatActivity home, int item, Class<T> type) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(item);
        waitUntil("the tab", () -> fragment(home.getSupportFragmentManager(), type) != null);
        return fragment(home.getSupportFragmentManager(), type);
    }

    /** A finger's drag over the view by dy pixels, held still before it lifts so it does not fling. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Pulls the layout down past its trigger. Robolectric runs the spinner's animation but does not
     * tell the view it ended, which the framework's draw pass does; that call is made here.
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        drag(layout, 200 * layout.getResources().getDisplayMetrics().density);
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) end.invoke(layout.getChildAt(i));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the row of the list that shows this text, scrolling it into view first. */
    public static void tap(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && shows(row, text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row shows " + text);
    }

    /** Whether the view or one of its descendants is a text view showing this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
