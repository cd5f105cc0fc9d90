/*
 * Checks that HomeActivity's bottom navigation has five items and that each selected item leaves
 * exactly one visible fragment in the activity's fragment manager. setUp builds a fresh activity
 * for each test. select sets the item and then idles the main looper, so the fragment change has
 * run before shown checks visibility. Returning to navigation_home yields the same FindFragment
 * instance, so a tab keeps its fragment.
 */
package cn.pelralix.fridayVideo.home;

import static cn.pelralix.fridayVideo.AppTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import cn.pelralix.fridayVideo.AppTestSupport;
import cn.pelralix.fridayVideo.R;
import cn.pelralix.fridayVideo.video.view.ShortVideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void eachTabShowsItsOwnFragment() {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(5, navigation.getMenu().size());
        // At launch, before any selection, FindFragment is the visible fragment.
        FindFragment find = shown(FindFragment.class);

        select(navigation, R.id.navigation_find);
        shown(ShortVideoListFragment.class);
        select(navigation, R.id.navigation_make_money);
        shown(ArticlesFragment.class);
        select(navigation, R.id.navigation_my);
        shown(MyFragment.class);
        select(navigation, R.id.navigation_home_page);
        shown(HomeFragment.class);
        select(navigation, R.id.navigation_home);
        assertSame("the tab keeps its fragment", find, shown(FindFragment.class));
    }

    private void select(BottomNavigationView navigation, int itemId) {
        navigation.setSelectedItemId(itemId);
        // Idling runs the queued fragment transaction; without it the new fragment might not yet
        // be added or visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of the class is the one visible in the content frame. */
    private <T extends Fragment> T shown(Class<T> type) {
        T shown = fragment(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " added", shown);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every added fragment's visibility must equal whether it is the expected one. For
            // example, after selecting navigation_my, MyFragment must be visible and every other
            // added fragment hidden.
            assertEquals(f.getClass().getSimpleName() + " visible", f == shown, f.isVisible());
        }
        assertTrue(shown.getView().isShown());
        return shown;
    }
}
