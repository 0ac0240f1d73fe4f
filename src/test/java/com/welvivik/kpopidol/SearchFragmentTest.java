package com.welvivik.kpopidol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.kpopidol.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private MainActivity openSearch() throws Exception {
        MainActivity activity = HostSupport.startApp();
        activity.findViewById(R.id.open_search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView results(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.searchContainer).getView()
                .findViewById(R.id.my_recycler_view);
    }

    @Test
    public void searchesByTypingTheButtonTheKeyboardAndSetQuery() throws Exception {
        MainActivity activity = openSearch();
        EditText keyword = activity.findViewById(R.id.seachModelEdt);
        RecyclerView rows = results(activity);

        keyword.setText("mo");
        assertEquals(Arrays.asList("Moonlit - Starlight Dance", "Moonlit - Tidal Wave"),
                HostSupport.waitForRows(rows, "Moonlit - Starlight Dance").subList(0, 2));
        assertEquals(3, rows.getAdapter().getItemCount());

        keyword.setText("W");
        activity.findViewById(R.id.searchBtn).performClick();
        assertEquals(Arrays.asList("Moonlit - Tidal Wave", "Blue Signal - Runaway"),
                HostSupport.waitForRows(rows, "Moonlit - Tidal Wave").subList(0, 2));
        assertEquals(3, rows.getAdapter().getItemCount());

        keyword.setText("f");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        HostSupport.waitForRows(rows, "Haneul - First Snow");
        assertEquals(1, rows.getAdapter().getItemCount());

        ((SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.searchContainer)).setQuery("sugar");
        HostSupport.waitForRows(rows, "Pastel - Sugar Rush");
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aTypedKeywordSearchedAtOnceListsEachResultOnce() throws Exception {
        MainActivity activity = openSearch();
        EditText keyword = activity.findViewById(R.id.seachModelEdt);
        RecyclerView rows = results(activity);

        keyword.setText("ra");
        activity.findViewById(R.id.searchBtn).performClick();
        HostSupport.waitForRows(rows, "Pastel - Candy Rain");
        final long settled = System.currentTimeMillis() + 1000;
        HostSupport.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(Arrays.asList("Pastel - Candy Rain", "Orbit Boys - Gravity"),
                HostSupport.rowNames(rows, R.id.songNameTV));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordAsksForOne() throws Exception {
        MainActivity activity = openSearch();
        ShadowToast.reset();
        activity.findViewById(R.id.searchBtn).performClick();
        assertEquals(activity.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
    }
}
