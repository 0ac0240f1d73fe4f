package com.welvivik.kpopidol;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.kpopidol.Adapter.PlayListDataAdapter;
import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.serverApi.ServerApiAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the songs given as the Parcelable ArrayList extra "list": the player (YouTube's embed page)
 * above the playlist, starting with the first song.
 */
public class PlayActivity extends FragmentActivity {

    private WebView player;
    private PlayListDataAdapter mAdapter;
    private ArrayList<SingleData> playList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        player = findViewById(R.id.player);
        player.getSettings().setJavaScriptEnabled(true);

        // Null when the intent carries no "list". Playback below then starts only if the list
        // holds at least one song.
        playList = getIntent().getParcelableArrayListExtra("list");
        mAdapter = new PlayListDataAdapter(this);
        mAdapter.setData(playList);
        RecyclerView recyclerView = findViewById(R.id.play_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        if (playList != null && !playList.isEmpty())
            playItem(0);
    }

    /**
     * Marks song i, loads it in the player and counts the play on the server, without waiting for
     * its answer. The song is named by its address, since a parcelled song has no id.
     */
    public void playItem(int i) {
        // i must be a valid index of playList, or get throws.
        mAdapter.setSelectedItem(i);
        SingleData song = playList.get(i);
        player.loadUrl("https://www.youtube.com/embed/" + song.getAddress());

        HashMap<String, String> param = new HashMap<>();
        param.put("address", song.getAddress());
        // Both callbacks are empty, so a failed count is dropped and playback goes on regardless.
        ServerApiAdapter.getInstanceDefault().updateCount(param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Only the list and the rows change here. The player keeps playing whatever it has already
     * loaded.
     */
    public void removeItem(int i) {
        playList.remove(i);
        mAdapter.notifyDataSetChanged();
    }
}
