/*
 * Shows the user's bookmarked videos in a vertical list, where the user can pick some to play or
 * select all at once. Loading goes through populateList, which starts PopulateBookmarksTask. The
 * bookmark count is read off the main thread, then onPostExecute either fills the adapter with the
 * bookmarked videos or shows the empty-state text. The list is rebuilt when the bookmarks database
 * reports a change through onBookmarksDbUpdated. It is also rebuilt when the fragment is selected
 * while the database's updated flag is set, and that flag is then cleared.
 */
package com.welvivik.kpopidol.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.kpopidol.Adapter.BookmarkDataAdapter;
import com.welvivik.kpopidol.PlayActivity;
import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.app.MusicTubeApp;
import com.welvivik.kpopidol.businnessobjects.AsyncTaskParallel;
import com.welvivik.kpopidol.businnessobjects.SecretTextView;
import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;
import com.welvivik.kpopidol.data.SingleData;

import java.util.ArrayList;
import java.util.List;

public class BookmarkFragment extends MusicFragment implements BookmarksDb.BookmarksDbListener {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  BookmarkDataAdapter mAdapter;

  protected RecyclerView my_recycler_view;

  List<SingleData> allData;
  List<SingleData> addData;
  Context mContext;
  View noBookmarkedVideosText;
  SecretTextView title;
  protected Button selectSongPlayBtn;
  protected Button selectSongAllBtn;
  private String mParam1;

  private String mParam2;
  private String fragmentName;
  private View progressBar = null;

  private int page = 1;
  private final String OFFSET = "20";

  private boolean mLockListView = false;

  @Override protected String getFragmentName() {
    return MusicTubeApp.getStr(R.string.bookmarks);
  }

  int totalCount = 0;

  /**
   * Packs both strings into the argument bundle under the param1 and param2 keys, so they stay
   * with the fragment when the system recreates it.
   */
  public static BookmarkFragment newInstance(String param1, String param2) {
    BookmarkFragment fragment = new BookmarkFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Turns the title's visibility off and then on before calling show(), so it goes through the
   * same calls as in onCreateView. Before the view exists, title is null and nothing happens.
   */
  public void setSecretView() {
    if (title != null) {
      title.setIsVisible(false);
      title.setIsVisible(true);
      title.show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_bookmark, container, false);

    my_recycler_view = view.findViewById(R.id.my_recycler_view);
    selectSongPlayBtn = view.findViewById(R.id.select_song_play_btn);
    selectSongAllBtn = view.findViewById(R.id.select_song_all_btn);
    noBookmarkedVideosText = view.findViewById(R.id.noBookmarkedVideosText);
    title = view.findViewById(R.id.secretTV);
    title.setDuration(3000);
    title.setIsVisible(true);
    title.show();
    mContext = getActivity();
    allData = new ArrayList<>();
    addData = new ArrayList<>();
    my_recycler_view.setHasFixedSize(true);
    progressBar = view.findViewById(R.id.loading_progress_bar);
    // The adapter is created only the first time and kept when the view is recreated. It is handed
    // this fragment, and its data is reloaded by populateList at the end of this method.
    if (mAdapter == null) mAdapter = new BookmarkDataAdapter(getActivity(), this);
    my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    my_recycler_view.setAdapter(mAdapter);

    selectSongPlayBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ArrayList<SingleData> selectData = mAdapter.getSelectedData();
        // A null or empty selection only shows a hint. Otherwise the selected videos go to
        // PlayActivity under the "list" extra, and the select-all label goes back to its select
        // wording.
        if (selectData == null || selectData.size() == 0) {
          Toast.makeText(getActivity(), R.string.press_button_selected_video, Toast.LENGTH_SHORT).show();
        } else {
          try {
            Intent intent = new Intent(mContext, PlayActivity.class);
            intent.putParcelableArrayListExtra("list", selectData);
            startActivity(intent);
            selectSongAllBtn.setText(R.string.select_all);
          } catch (Exception e) {

          }
        }
      }
    });

    selectSongAllBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The button's current text is the toggle state. When it reads select_all, every item is
        // selected and the label becomes unselect_all, and the reverse. When setAllSelect returns
        // false, the label stays as it is and the no-bookmark message shows.
        if (selectSongAllBtn.getText().equals(getString(R.string.select_all))) {
          if (mAdapter.setAllSelect(true)) {
            selectSongAllBtn.setText(R.string.unselect_all);
          } else {
            Toast.makeText(getActivity(), R.string.no_bookmark, Toast.LENGTH_SHORT).show();
          }
        } else {
          if (mAdapter.setAllSelect(false)) {
            selectSongAllBtn.setText(R.string.select_all);
          } else {
            Toast.makeText(getActivity(), R.string.no_bookmark, Toast.LENGTH_SHORT).show();
          }
        }
      }
    });

    populateList();
    return view;
  }

  public void setIsFavorited(String videoID, boolean isChecked, int position) {

  }

  private void populateList() {
    // executeInParallel lets loads overlap. Each load's onPostExecute replaces the adapter data,
    // so the one that finishes last decides what is shown.
    new PopulateBookmarksTask().executeInParallel();
  }

  private class PopulateBookmarksTask extends AsyncTaskParallel<Void, Void, Integer> {
    /**
     * Runs off the main thread and only counts bookmarks. Any exception counts as zero, which
     * leads to the empty state.
     */
    @Override protected Integer doInBackground(Void... params) {
      try {
        return BookmarksDb.getBookmarksDb().getTotalBookmarks();
      } catch (Exception e) {
        return 0;
      }
    }

    @Override protected void onPostExecute(Integer totalBookmarks) {
      // With bookmarks, the video list is fetched here on the main thread and replaces the adapter
      // data. If that throws, a server-problem toast shows and the adapter keeps its previous
      // data. With none, the empty text shows and the adapter is cleared with null.
      if (totalBookmarks > 0) {
        try {
          noBookmarkedVideosText.setVisibility(View.GONE);
          addData = BookmarksDb.getBookmarksDb().getBookmarkedVideos();
          mAdapter.setData(addData);
          mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
          Toast.makeText(getActivity(), R.string.bookmark_server_problem, Toast.LENGTH_SHORT).show();
        }
      } else {
        noBookmarkedVideosText.setVisibility(View.VISIBLE);
        mAdapter.setData(null);
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onFragmentSelected() {
    super.onFragmentSelected();
  /*
   * Reconstruct Bookmark List from DB
   */
    if (BookmarksDb.getBookmarksDb().isHasUpdated()) {
      populateList();
      BookmarksDb.getBookmarksDb().setHasUpdated(false);
    }
  }

  @Override public void onBookmarksDbUpdated() {
    populateList();
  }

}
