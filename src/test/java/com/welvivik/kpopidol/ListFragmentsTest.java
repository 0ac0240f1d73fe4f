/*
 * Checks the Girl Group tab (1) and the Orbit Boys tab (4): by default each lists its songs by
 * popularity, and after r_btn2 by newest first. The names and counts expected come from
 * stubs/songs.tsv, which HostSupport serves.
 */
package com.welvivik.kpopidol;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentsTest {

    @Test
    public void categoryTabListsItsSongsByPopularityOrNewest() throws Exception {
        View page = HostSupport.page(HostSupport.startApp(), 1);
        RecyclerView rows = page.findViewById(R.id.my_recycler_view);
        assertEquals(Arrays.asList("Moonlit - Tidal Wave", "Pastel - Sugar Rush"),
                HostSupport.waitForRows(rows, "Moonlit - Tidal Wave").subList(0, 2));
        // All five Girl Group songs are expected in the adapter, not only the two rows compared
        // above.
        assertEquals(5, rows.getAdapter().getItemCount());

        // After the click the test waits for the new first name, because the reordered rows arrive
        // later and not at once.
        page.findViewById(R.id.r_btn2).performClick();
        assertEquals(Arrays.asList("Moonlit - Starlight Dance", "Pastel - Sugar Rush"),
                HostSupport.waitForRows(rows, "Moonlit - Starlight Dance").subList(0, 2));
    }

    @Test
    public void singerTabListsItsSongsByPopularityOrNewest() throws Exception {
        View page = HostSupport.page(HostSupport.startApp(), 4);
        RecyclerView rows = page.findViewById(R.id.my_recycler_view);
        assertEquals(Arrays.asList("Orbit Boys - Gravity", "Orbit Boys - Supernova"),
                HostSupport.waitForRows(rows, "Orbit Boys - Gravity").subList(0, 2));
        // Orbit Boys has three songs, so the newest order below compares the first two of those
        // three.
        assertEquals(3, rows.getAdapter().getItemCount());

        page.findViewById(R.id.r_btn2).performClick();
        assertEquals(Arrays.asList("Orbit Boys - Supernova", "Orbit Boys - Comet"),
                HostSupport.waitForRows(rows, "Orbit Boys - Supernova").subList(0, 2));
    }
}
