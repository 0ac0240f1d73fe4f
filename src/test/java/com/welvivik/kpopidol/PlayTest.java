package com.welvivik.kpopidol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.serverApi.ServerApiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void selectedCardAndRowOpenThePlayScreenAndNothingSelectedOpensNothing() throws Exception {
        MainActivity activity = HostSupport.startApp();
        View popular = HostSupport.page(activity, 0);
        RecyclerView rows = popular.findViewById(R.id.popular_recycler_view);
        HostSupport.waitForRows(rows, "Haneul - Blue Hour");
        ((RecyclerView) popular.findViewById(R.id.my_recycler_view)).getChildAt(1).performClick();
        rows.getChildAt(0).performClick();
        assertTrue(popular.findViewById(R.id.popular_btn_layout).getAlpha() < 1f);

        popular.findViewById(R.id.select_song_play_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        for (SingleData song : intent.<SingleData>getParcelableArrayListExtra("list"))
            names.add(song.getName());
        assertEquals(Arrays.asList("Orbit Boys - Gravity", "Haneul - Blue Hour"), names);

        View category = HostSupport.page(activity, 1);
        HostSupport.waitForRows((RecyclerView) category.findViewById(R.id.my_recycler_view), "Moonlit - Tidal Wave");
        category.findViewById(R.id.select_song_play_btn).performClick();
        assertEquals(activity.getString(R.string.press_button_selected_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playsTheListCountsEachPlayAndRemovesSongs() throws Exception {
        HostSupport.startServer();
        SingleData wave = new SingleData("6", "Moonlit - Tidal Wave", "mLtTdlWv006", "Girl Group", "3:19");
        SingleData runaway = new SingleData("5", "Blue Signal - Runaway", "bSgRnwy0005", "Boy Group", "3:36");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putParcelableArrayListExtra("list", new ArrayList<>(Arrays.asList(wave, runaway)));
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView player = play.findViewById(R.id.player);
        RecyclerView list = play.findViewById(R.id.play_list);
        assertEquals("https://www.youtube.com/embed/mLtTdlWv006", shadowOf(player).getLastLoadedUrl());
        assertEquals(Arrays.asList("Moonlit - Tidal Wave", "Blue Signal - Runaway"), HostSupport.rowNames(list, R.id.songNameTV));
        assertTrue(wave.isSelected());

        assertTrue(popularNames().indexOf("Blue Signal - Runaway") > popularNames().indexOf("Orbit Boys - Comet"));
        list.getChildAt(1).performClick();
        assertEquals("https://www.youtube.com/embed/bSgRnwy0005", shadowOf(player).getLastLoadedUrl());
        assertTrue(runaway.isSelected());
        assertFalse(wave.isSelected());
        // Both songs had 80 plays; one more puts Runaway above the newer Comet.
        HostSupport.waitUntil(() -> popularNames().indexOf("Blue Signal - Runaway") < popularNames().indexOf("Orbit Boys - Comet"));

        list.getChildAt(0).findViewById(R.id.del_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Blue Signal - Runaway"), HostSupport.rowNames(list, R.id.songNameTV));
    }

    private static List<String> popularNames() {
        List<String> names = new ArrayList<>();
        try {
            for (SingleData song : ServerApiAdapter.getInstanceDefault().popularData().execute().body().getResult())
                names.add(song.getName());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return names;
    }

    @Test
    public void parcelCarriesNameAddressCategoryAndPlaytimeButNoId() {
        Parcel parcel = Parcel.obtain();
        new SingleData("6", "Moonlit - Tidal Wave", "mLtTdlWv006", "Girl Group", "3:19").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SingleData copy = (SingleData) SingleData.CREATOR.createFromParcel(parcel);
        assertNull(copy.getId());
        assertEquals(Arrays.asList("Moonlit - Tidal Wave", "mLtTdlWv006", "Girl Group", "3:19"),
                Arrays.asList(copy.getName(), copy.getAddress(), copy.getCategory(), copy.getPlaytime()));
    }
}
