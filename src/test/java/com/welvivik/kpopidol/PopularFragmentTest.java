package com.welvivik.kpopidol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PopularFragmentTest {

    @Test
    public void showsTop5CardsAndTheRestAsRowsAndReloadsFromTheNewList() throws Exception {
        MainActivity activity = HostSupport.startApp();
        RecyclerView rows = activity.findViewById(R.id.popular_recycler_view);
        assertEquals(Arrays.asList("Haneul - Blue Hour", "Blue Signal - Neon Heart", "Moonlit - Silver Night"),
                HostSupport.waitForRows(rows, "Haneul - Blue Hour").subList(0, 3));
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("TOP5", ((TextView) activity.findViewById(R.id.theme_title_tv)).getText().toString());
        RecyclerView cards = HostSupport.page(activity, 0).findViewById(R.id.my_recycler_view);
        assertEquals(5, cards.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Moonlit - Tidal Wave", "Orbit Boys - Gravity"),
                HostSupport.rowNames(cards, R.id.content_name_tv).subList(0, 2));

        activity.findViewById(R.id.r_btn2).performClick();
        HostSupport.waitForRows(rows, "Orbit Boys - Comet");
        cards = HostSupport.page(activity, 0).findViewById(R.id.my_recycler_view);
        assertEquals("Orbit Boys - Supernova", HostSupport.rowNames(cards, R.id.content_name_tv).get(0));

        NestedScrollView page = activity.findViewById(R.id.homeLayoutMain);
        page.scrollTo(0, 300);
        shadowOf(Looper.getMainLooper()).idle();
        View topBtn = activity.findViewById(R.id.top_btn);
        assertEquals(View.VISIBLE, topBtn.getVisibility());
        topBtn.performClick();
        assertEquals(0, page.getScrollY());
    }

    @Test
    public void failedLoadShowsTheServerProblemAndDropsTheShimmer() throws Exception {
        MainActivity activity = HostSupport.startApp();
        HostSupport.waitForRows((RecyclerView) activity.findViewById(R.id.popular_recycler_view), "Haneul - Blue Hour");
        HostSupport.stopServer();
        try {
            ShadowToast.reset();
            activity.findViewById(R.id.r_btn2).performClick();
            final View shimmer = activity.findViewById(R.id.sfl_sample);
            assertEquals(View.VISIBLE, shimmer.getVisibility());
            HostSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0 && shimmer.getVisibility() == View.GONE);
            assertEquals(activity.getString(R.string.bookmark_server_problem), ShadowToast.getTextOfLatestToast());
        } finally {
            HostSupport.startServer();
        }
    }

    @Test
    public void playAndBookmarkAfterAFailedFirstLoadAskForASelection() throws Exception {
        HostSupport.startServer();
        HostSupport.stopServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final View shimmer = HostSupport.page(activity, 0).findViewById(R.id.sfl_sample);
            HostSupport.waitUntil(() -> shimmer.getVisibility() == View.GONE);
            ShadowToast.reset();
            activity.findViewById(R.id.select_song_book_btn).performClick();
            activity.findViewById(R.id.select_song_play_btn).performClick();
            assertEquals(activity.getString(R.string.press_button_selected_video), ShadowToast.getTextOfLatestToast());
        } finally {
            HostSupport.startServer();
        }
    }

    @Test
    public void leavingBeforeTheListArrivesKeepsTheAppRunning() throws Exception {
        HostSupport.startServer();
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        final RecyclerView closedRows = closed.get().findViewById(R.id.popular_recycler_view);
        closed.pause().stop().destroy();
        HostSupport.waitUntil(() -> closedRows.getAdapter().getItemCount() > 0);

        ActivityController<MainActivity> stopped = Robolectric.buildActivity(MainActivity.class).setup();
        final RecyclerView rows = stopped.get().findViewById(R.id.popular_recycler_view);
        stopped.pause().saveInstanceState(new Bundle()).stop();
        HostSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        stopped.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TOP5", ((TextView) stopped.get().findViewById(R.id.theme_title_tv)).getText().toString());
    }

    @Test
    public void aTop5CardKeptOverARestartAnimatesTheShownButtonBar() throws Exception {
        HostSupport.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HostSupport.waitForRows((RecyclerView) controller.get().findViewById(R.id.popular_recycler_view), "Haneul - Blue Hour");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View popular = HostSupport.page(controller.get(), 0);
        RecyclerView cards = popular.findViewById(R.id.my_recycler_view);
        cards.getChildAt(0).findViewById(R.id.modelListLayout).performClick();
        assertEquals(0.3f, popular.findViewById(R.id.popular_btn_layout).getAlpha(), 0.01f);
    }
}
