/*
 * Launches HomeActivity under Robolectric with native graphics on a 360x640dp xhdpi screen and
 * waits until the TV list inside the Find tab has items. It then draws the window's decor view
 * into a bitmap, writes that bitmap as a PNG and prints every visible, non-empty text in the view
 * tree. The steps run in this order because drawing before the list fills would capture a screen
 * with no videos.
 */
package cn.pelralix.fridayVideo;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelralix.fridayVideo.home.FindFragment;
import cn.pelralix.fridayVideo.home.HomeActivity;
import cn.pelralix.fridayVideo.video.FindTVListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, on the sites stand-in, lets the first list load, saves
 * the window as target/screens/home.png and prints the texts it shows. Run with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs before the activity is built, so the app starts in the environment this call
        // prepares.
        AppTestSupport.setUp();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each check walks two fragment managers: first to FindFragment in the activity, then to
        // FindTVListFragment among its children. It holds once the rvVideos adapter reports at
        // least one item.
        AppTestSupport.waitUntil("the first TV page", () -> {
            FindFragment find = fragment(activity.getSupportFragmentManager(), FindFragment.class);
            FindTVListFragment tv = fragment(find.getChildFragmentManager(), FindTVListFragment.class);
            RecyclerView videos = tv.getView().findViewById(R.id.rvVideos);
            return videos.getAdapter().getItemCount() > 0;
        });
        // The pictures load in the background; a short pause lets them arrive.
        Thread.sleep(500);
        // The condition is already true, so this wait ends on its first check.
        AppTestSupport.waitUntil("the pictures", () -> true);

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a Maven run from the module root
        // writes target/screens/home.png; mkdirs creates the folders if they are missing.
        File png = new File("target/screens/home.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(window);
    }

    private static void printTexts(View view) {
        // A view that is not shown, or has no area on screen, is skipped along with all its
        // descendants, so texts in hidden tabs are not printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
