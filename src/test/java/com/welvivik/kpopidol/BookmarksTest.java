/*
 * End-to-end tests run through MainActivity against the song server that HostSupport starts. They
 * cover the heart button on Popular rows, storing the selected rows with the bookmark button, and
 * the Bookmarks tab at index 5: select all, play, remove with the heart, and the empty state.
 * Lists fill in later, so each check waits for an expected first row name and does not read the
 * rows right away.
 */
package com.welvivik.kpopidol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;
import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.fragment.BookmarkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    private static final SingleData WAVE = new SingleData("6", "Moonlit - Tidal Wave", "mLtTdlWv006", "Girl Group", "3:19");
    private static final SingleData COMET = new SingleData("7", "Orbit Boys - Comet", "oBCmt000007", "Boy Group", "3:52");

    /**
     * Reads which drawable resource the row's like image background came from, through
     * Robolectric's shadow, so on and off can be compared by resource id.
     */
    private static int heartOf(View row) {
        return shadowOf(row.findViewById(R.id.likeBtnImage).getBackground()).getCreatedFromResId();
    }

    @Test
    public void heartTogglesABookmarkAndTheBookmarkButtonStoresTheSelectedRows() throws Exception {
        MainActivity activity = HostSupport.startApp();
        View popular = HostSupport.page(activity, 0);
        RecyclerView rows = popular.findViewById(R.id.popular_recycler_view);
        HostSupport.waitForRows(rows, "Haneul - Blue Hour");
        View row = rows.getChildAt(0);
        assertEquals(R.drawable.bt_like_off_card, heartOf(row));

        // The first click bookmarks the song and the second removes it; each time both the toast
        // and the heart change, and no bookmark is left.
        row.findViewById(R.id.likeBtn).performClick();
        assertEquals(activity.getString(R.string.video_bookmarked), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bt_like_on_card, heartOf(row));
        row.findViewById(R.id.likeBtn).performClick();
        assertEquals(activity.getString(R.string.video_unbookmarked), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bt_like_off_card, heartOf(row));
        assertEquals(0, BookmarksDb.getBookmarksDb().getTotalBookmarks());

        // Clicking the two rows selects them; the bookmark button then stores both with one toast.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        popular.findViewById(R.id.select_song_book_btn).performClick();
        assertEquals(activity.getString(R.string.video_bookmarked), ShadowToast.getTextOfLatestToast());

        // The Bookmarks tab lists them, and still does when the app is opened again.
        RecyclerView bookmarks = HostSupport.page(activity, 5).findViewById(R.id.my_recycler_view);
        assertEquals(Arrays.asList("Haneul - Blue Hour", "Blue Signal - Neon Heart"),
                HostSupport.waitForRows(bookmarks, "Haneul - Blue Hour"));
        // Starting again builds a new activity and a new database helper; the same two names are
        // expected from the stored rows.
        activity = HostSupport.startApp();
        bookmarks = HostSupport.page(activity, 5).findViewById(R.id.my_recycler_view);
        assertEquals(Arrays.asList("Haneul - Blue Hour", "Blue Signal - Neon Heart"),
                HostSupport.waitForRows(bookmarks, "Haneul - Blue Hour"));
    }

    @Test
    public void bookmarksTabSelectsAllPlaysAndRemovesWithTheHeart() throws Exception {
        MainActivity activity = HostSupport.startApp();
        // Rows are added straight to the database after start; the Bookmarks tab is expected to
        // show them because MainActivity registered it as the listener.
        BookmarksDb.getBookmarksDb().add(WAVE);
        BookmarksDb.getBookmarksDb().add(COMET);
        View page = HostSupport.page(activity, 5);
        RecyclerView rows = page.findViewById(R.id.my_recycler_view);
        HostSupport.waitForRows(rows, "Moonlit - Tidal Wave");
        assertEquals(View.GONE, page.findViewById(R.id.noBookmarkedVideosText).getVisibility());

        final TextView title = page.findViewById(R.id.secretTV);
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        ((BookmarkFragment) ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(5)).setSecretView();
        // 0 means every letter of the title is still transparent; the wait ends at 9, the length
        // of "Bookmarks", once the reveal is done.
        assertEquals(0, hiddenFrom(title));
        HostSupport.waitUntil(() -> hiddenFrom(title) == "Bookmarks".length());

        Button selectAll = page.findViewById(R.id.select_song_all_btn);
        // Select all changes the label to unselect_all; play then starts an activity with both
        // rows in the "list" extra, after which the label returns to select_all.
        selectAll.performClick();
        assertEquals(activity.getString(R.string.unselect_all), selectAll.getText().toString());
        page.findViewById(R.id.select_song_play_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getParcelableArrayListExtra("list").size());
        assertEquals(activity.getString(R.string.select_all), selectAll.getText().toString());

        // The heart on the first row, Tidal Wave, removes it, and the list reloads with Comet as
        // its only row.
        rows.getChildAt(0).findViewById(R.id.likeBtn).performClick();
        assertEquals(activity.getString(R.string.video_unbookmarked), ShadowToast.getTextOfLatestToast());
        HostSupport.waitForRows(rows, "Orbit Boys - Comet");
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void removingTheLastBookmarkEmptiesTheTab() throws Exception {
        MainActivity activity = HostSupport.startApp();
        BookmarksDb.getBookmarksDb().add(WAVE);
        View page = HostSupport.page(activity, 5);
        final RecyclerView rows = page.findViewById(R.id.my_recycler_view);
        HostSupport.waitForRows(rows, "Moonlit - Tidal Wave");

        // Removing the only bookmark shows noBookmarkedVideosText and empties the adapter; select
        // all then gives the no_bookmark toast.
        rows.getChildAt(0).findViewById(R.id.likeBtn).performClick();
        final View empty = page.findViewById(R.id.noBookmarkedVideosText);
        HostSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
        page.findViewById(R.id.select_song_all_btn).performClick();
        assertEquals(activity.getString(R.string.no_bookmark), ShadowToast.getTextOfLatestToast());
    }

    /** Where the letters that the title has not yet revealed begin. */
    private static int hiddenFrom(TextView title) {
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] hidden = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // The first ForegroundColorSpan starts where the transparent letters begin: 4 of
        // "Bookmarks" shown gives a span from 4 to 9 and returns 4, and with no span the whole
        // length, 9, counts as shown.
        return hidden.length == 0 ? text.length() : text.getSpanStart(hidden[0]);
    }
}
