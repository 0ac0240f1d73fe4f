/*
 * Checks that MainActivity opens on Popular with six titled tabs, that a page change tells the
 * page left and reads the Bookmarks updated flag, and that the Search button opens a
 * SearchFragment which its back button closes.
 */
package com.welvivik.kpopidol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;
import com.welvivik.kpopidol.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnPopularWithOneTabPerListAndOpensSearch() throws Exception {
        MainActivity activity = HostSupport.startApp();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // Popular, the two categories, the two singers, then Bookmarks, in the order MainActivity
        // adds them.
        String[] titles = {"Popular", "Girl Group", "Boy Group", "Moonlit", "Orbit Boys", "Bookmarks"};
        assertEquals(titles.length, viewPager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], viewPager.getAdapter().getPageTitle(i));
        assertEquals(0, viewPager.getCurrentItem());
        HostSupport.waitForRows((RecyclerView) activity.findViewById(R.id.popular_recycler_view), "Haneul - Blue Hour");

        // The page left is told it is unselected, the page shown that it is selected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The unselected notice can only be seen as printed text, so System.out is captured during
        // the page change and restored in finally even if it throws.
        System.setOut(new PrintStream(printed, true));
        // The flag is set first; after moving to Bookmarks it is expected to be false, so
        // selecting that tab resets it.
        BookmarksDb.getBookmarksDb().setHasUpdated(true);
        try {
            viewPager.setCurrentItem(5);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("UNselected"));
        assertFalse(BookmarksDb.getBookmarksDb().isHasUpdated());

        activity.findViewById(R.id.open_search_btn).performClick();
        // Idling the main looper runs the pending fragment transaction before the search field is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        View search = activity.findViewById(R.id.seachModelEdt);
        assertTrue(search.isShown());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.searchContainer) instanceof SearchFragment);
        activity.findViewById(R.id.backBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button is expected to pop the search transaction, leaving searchContainer
        // empty.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.searchContainer));
    }
}
