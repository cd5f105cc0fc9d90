package cn.pelralix.fridayVideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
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
}
