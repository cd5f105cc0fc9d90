package cn.pelralix.fridayVideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.IOException;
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
