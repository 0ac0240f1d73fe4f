/*
 * Shows one theme's title above a horizontal row of songs. newInstance puts the theme id, name and
 * song list into the arguments and records a PopularFragment as the target. onCreate reads the
 * arguments back, and onCreateView binds the title and hands the songs to a ThemeListDataAdapter.
 * animateBtn reaches through the target fragment to start or cancel its animBottom animation.
 */
package com.welvivik.kpopidol.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.kpopidol.Adapter.ThemeListDataAdapter;
import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.businnessobjects.SpaceItemDecoration;
import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.util.ExtraUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeThemeFragment extends Fragment {

  private static final String ARG_PARAM_ID = "product_id";
  private static final String ARG_PARAM_NAME = "product_name";
  private static final String ARG_PARAM_DATA = "product_data";
  private int mThemeID;
  private String mThemeName;
  private List<SingleData> mSongList;

  protected TextView themeTitleTV;

  RecyclerView my_recycler_view;
  ThemeListDataAdapter adapter;
  Context mContext;

  /**
   * A non-null songList must be an ArrayList of Parcelable items, because it is cast before going
   * into the bundle. Any other List type throws ClassCastException here.
   */
  public static HomeThemeFragment newInstance(int theme, String themeName, List<SingleData> songList, PopularFragment fragment) {
    HomeThemeFragment homeFragment = new HomeThemeFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_PARAM_ID, theme);
    bundle.putString(ARG_PARAM_NAME, themeName);
    bundle.putParcelableArrayList(ARG_PARAM_DATA, (ArrayList<? extends Parcelable>) songList);
    homeFragment.setArguments(bundle);
    // The fragment manager keeps the PopularFragment as this one's target, and finds it again
    // when both are recreated.
    homeFragment.setTargetFragment(fragment, 0);
    return homeFragment;
  }

  String theme;
  List<String> siteUIDList;
  int rightSpacingInPixels = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Arguments are read here, so they are ready each time the view is built. With no arguments
      // the list stays null and setData shows nothing.
      mThemeID = getArguments().getInt(ARG_PARAM_ID);
      mThemeName = getArguments().getString(ARG_PARAM_NAME);
      mSongList = getArguments().getParcelableArrayList(ARG_PARAM_DATA);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_home_theme, container, false);
    themeTitleTV = rootView.findViewById(R.id.theme_title_tv);
    mContext = getActivity();
    themeTitleTV.setText(mThemeName);
    siteUIDList = new ArrayList<>();
    my_recycler_view = rootView.findViewById(R.id.my_recycler_view);
    my_recycler_view.setHasFixedSize(false);
    // A new adapter is made on each view creation and filled from mSongList by setData below.
    adapter = new ThemeListDataAdapter(getActivity(), this, 0);

    my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    my_recycler_view.setAdapter(adapter);

    // Spacing is converted from dp to pixels, and 2dp goes to the decoration for every item.
    // rightSpacingInPixels is 10dp only when there are two or more songs, so a single song or a
    // null list gives 0.
    int spacingInPixels = ExtraUtils.dpToPx(2.0F);
    if (mSongList != null && mSongList.size() > 1) {
      rightSpacingInPixels = ExtraUtils.dpToPx(10.0F);
    } else {
      rightSpacingInPixels = 0;
    }
    my_recycler_view.addItemDecoration(new SpaceItemDecoration(0, 0, spacingInPixels, 0));
    setData();
    return rootView;
  }

  private void setData() {
    // A null or empty list leaves the adapter without data.
    if (mSongList == null || mSongList.size() == 0) {

    } else {
      adapter.setData(mSongList);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Animates the button bar of the PopularFragment that newInstance was given.
   */
  public void animateBtn(boolean show) {
    // Works only on an instance built by newInstance with a non-null fragment, because the target
    // is cast to PopularFragment and its animBottom is used directly.
    PopularFragment homeFragment = (PopularFragment) getTargetFragment();
    if (show) {
      // true starts the animation, and false cancels it at whatever point it has reached.
      homeFragment.animBottom.start();
    } else {
      homeFragment.animBottom.cancel();
    }
  }

  public void setIsFavorited(int position, String siteUid, int type) {

  }

  public void moveDetail(int position, int type) {

  }
}
