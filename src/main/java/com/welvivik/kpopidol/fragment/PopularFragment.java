/*
 * Shows a song list fetched from the server in one of two orderings, chosen by two radio buttons:
 * the first loads the popular list and the second loads the new list. Each load shows a shimmer
 * placeholder, waits a second on a background thread, then enqueues a Retrofit call. An accepted
 * answer puts its first five items into a HomeThemeFragment in the theme container and the rest
 * into the RecyclerView adapter. The play button gathers the selections of both adapters and opens
 * PlayActivity with them, and the bookmark button bookmarks both. The lists, the theme fragment
 * and the fragment manager are shared fields that each accepted answer rewrites.
 */
package com.welvivik.kpopidol.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welvivik.kpopidol.Adapter.PopularListDataAdapter;
import com.welvivik.kpopidol.PlayActivity;
import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.data.PopularData;
import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.serverApi.ServerApiAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopularFragment extends MusicFragment {

    protected Button selectSongBookBtn;

    protected LinearLayout topLayout;

    protected LinearLayout bottomLayout;

    protected Button selectSongPlayBtn;

    Context mContext;

    protected RecyclerView my_recycler_view;

    protected NestedScrollView nestedScrollView;

    protected RelativeLayout topBtn;


    /**
     * Returns whatever setFragmentName last stored, which is null until that setter is called.
     */
    @Override
    protected String getFragmentName() {
        return fragmentName;
    }

    protected void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    private String fragmentName;

    @Override
    public void onFragmentSelected() {
        // The adapter is null until onCreateView has run, so a selection that comes earlier only
        // sets the flag.
        isFragmentSelected = true;
        if (null != mAdapter)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentUnselected() {
        System.out.println(getFragmentName() + " UNselected");
        // Only the flag changes here; the list and any running load are left as they are.
        isFragmentSelected = false;
    }

    /**
     * Placeholder that stands in for the list while a load is pending; showSampleData and
     * setVisible switch between the two.
     */
    protected ShimmerFrameLayout sfl_sample;
    private View progressBar = null;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int page = 1;
    /**
     * Sent with page as the two string arguments of each load task, so the first load passes "1"
     * and "20".
     */
    private final String OFFSET = "20";

    /**
     * Receives the first five items of each accepted answer and is handed to HomeThemeFragment;
     * the same list object is cleared and refilled on every accepted answer.
     */
    List<SingleData> themeSongList;

    private RadioGroup radioGroup;
    private RadioButton r_btn1, r_btn2;

    private String mParam1;
    private String mParam2;

    PopularListDataAdapter mAdapter;

    /**
     * addData holds the raw result of the latest answer, and allData holds the items after the
     * fifth, which the list adapter shows.
     */
    List<SingleData> addData;
    List<SingleData> allData;

    private boolean mLockListView = false;

    int totalCount = 0;

    public PopularFragment() {
        // Required empty public constructor
    }

    /**
     * Set by onFragmentSelected and cleared by onFragmentUnselected.
     */
    private boolean isFragmentSelected = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PopularFragment.
     */
    public static PopularFragment newInstance(String param1, String param2) {
        PopularFragment fragment = new PopularFragment();
        // onCreate reads these two strings back into mParam1 and mParam2.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    /**
     * With true the list becomes INVISIBLE, so it keeps its space, and the shimmer runs; with
     * false the shimmer stops and is removed from layout, and the list is shown. Each load calls
     * this with true, and each answer path calls it with false.
     */
    private void showSampleData(boolean visible) {

        if (visible) {
            sfl_sample.startShimmer();
            sfl_sample.setVisibility(View.VISIBLE);
            my_recycler_view.setVisibility(View.INVISIBLE);
        } else {

            sfl_sample.stopShimmer();
            sfl_sample.setVisibility(View.GONE);
            my_recycler_view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Removes the list from layout without starting the placeholder.
     */
    public void setGone() {
        my_recycler_view.setVisibility(View.GONE);
    }

    /**
     * Runs the placeholder for 1000 ms on the calling thread's looper, then removes it and shows
     * the list. It does not hide the list first.
     */
    public void setVisible() {
        sfl_sample.startShimmer();
        sfl_sample.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sfl_sample.stopShimmer();
                sfl_sample.setVisibility(View.GONE);
                my_recycler_view.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_new_popular, container, false);

        // Kept for getPopularListData; getNewListData and the answer callbacks read the manager
        // again before they use it.
        fm = getFragmentManager();

        my_recycler_view = rootview.findViewById(R.id.popular_recycler_view);
        nestedScrollView = rootview.findViewById(R.id.homeLayoutMain);

        sfl_sample = rootview.findViewById(R.id.sfl_sample);
        selectSongPlayBtn = rootview.findViewById(R.id.select_song_play_btn);
        selectSongBookBtn = rootview.findViewById(R.id.select_song_book_btn);
        topBtn = rootview.findViewById(R.id.top_btn);

        topLayout = rootview.findViewById(R.id.top_layout);
        bottomLayout = rootview.findViewById(R.id.popular_btn_layout);

        r_btn1 = rootview.findViewById(R.id.r_btn1);
        r_btn2 = rootview.findViewById(R.id.r_btn2);

        r_btn1.setOnClickListener(radioButtonClickListener);
        r_btn2.setOnClickListener(radioButtonClickListener);

        radioGroup = rootview.findViewById(R.id.radioGroup);

        radioGroup.setOnCheckedChangeListener(radioGroupButtonChangeListener);

        mContext = getActivity();

        // The loaders clear these lists, so they must exist before the getPopularListData call at
        // the end of this method.
        allData = new ArrayList<>();
        addData = new ArrayList<>();

        my_recycler_view.setHasFixedSize(false);

        // Both animators come from the same resource but target different layouts. Only anim1
        // starts here, animBottom starts through animateBtn, and a click on either radio button
        // cancels both.
        anim1 = AnimatorInflater.loadAnimator(mContext, R.animator.change);
        animBottom = AnimatorInflater.loadAnimator(mContext, R.animator.change);
        anim1.setTarget(topLayout);
        animBottom.setTarget(bottomLayout);
        anim1.start();


        progressBar = rootview.findViewById(R.id.loading_progress_bar);

        // The adapter outlives a recreated view, so its data and selections carry over to the new
        // RecyclerView.
        if (mAdapter == null) {
            mAdapter = new PopularListDataAdapter(getActivity(), this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The list sits inside a NestedScrollView, so it is measured to its full content and its
        // own nested scrolling is turned off below, which leaves the scroll view to do the
        // scrolling.
        layoutManager.setAutoMeasureEnabled(true);

        my_recycler_view.setLayoutManager(layoutManager);
        my_recycler_view.setAdapter(mAdapter);
        my_recycler_view.setNestedScrollingEnabled(false);

        selectSongPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<SingleData> allList = new ArrayList<>();

                ArrayList<SingleData> list = mAdapter.getSelectedData();
                // homeThemeFragment exists only after a successful load; before that it adds
                // nothing. Theme selections come before list selections in the combined list.
                ArrayList<SingleData> list2 = null != homeThemeFragment ?
                        homeThemeFragment.adapter.getSelectedData() : new ArrayList<SingleData>();

                allList.addAll(list2);
                // The list adapter has no list before its first load either.
                if (null != list)
                    allList.addAll(list);

                // Nothing is selected in either adapter, so a toast is shown instead of opening
                // the player.
                if (allList.size() == 0) {
                    Toast.makeText(getActivity(), R.string.press_button_selected_video, Toast.LENGTH_SHORT).show();
                } else {

                    // Any exception from building or starting the intent is caught and nothing is
                    // shown.
                    try {
                        Intent intent = new Intent(mContext, PlayActivity.class);
                        intent.putParcelableArrayListExtra("list", allList);
                        startActivity(intent);
                    }catch (Exception e) {

                    }

                }
            }
        });

        selectSongBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bookmarks the selections in both the list adapter and the theme adapter, once
                // homeThemeFragment has been created.
                mAdapter.setBookmark();
                if (null != homeThemeFragment)
                    homeThemeFragment.adapter.setBookmark();

            }
        });

        if (null != nestedScrollView) {

            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                    // canScrollVertically(-1) is false only at the very top, so the back-to-top
                    // button is hidden there and shown anywhere below.
                    if (!nestedScrollView.canScrollVertically(-1)) {
                        topBtn.setVisibility(View.GONE);
                    } else {
                        topBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the outer scroll view; the RecyclerView does not scroll on its own.
                nestedScrollView.scrollTo(0, 0);
            }
        });

        themeSongList = new ArrayList<>();

        // The first load is always the popular list, but its answer is kept only if r_btn1 is
        // checked when it arrives.
        getPopularListData();

        return rootview;
    }

    Animator anim1, animBottom;

    /**
     * true starts the bottom layout's animation and false cancels it.
     */
    public void animateBtn(boolean bAnimation) {
        if (bAnimation) {
            animBottom.start();
        } else {
            animBottom.cancel();
        }
    }

    /**
     * A click on either radio button stops both layout animations, even when the checked button
     * does not change.
     */
    View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != anim1)
                anim1.cancel();

            if (null != animBottom)
                animBottom.cancel();


        }
    };

    /**
     * RadioGroup calls this only when the checked button changes, so a click on the button that is
     * already checked does not reload.
     */
    RadioGroup.OnCheckedChangeListener radioGroupButtonChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

            if (i == R.id.r_btn1) {
                getPopularListData();
            } else if (i == R.id.r_btn2) {
                getNewListData();
            }

        }
    };

    /**
     * Hides the current theme fragment until an answer replaces it, so old top-five items are not
     * shown next to the placeholder.
     */
    private void getPopularListData() {

        showSampleData(true);

        if (null != homeThemeFragment) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(homeThemeFragment);
            transaction.commit();
        }

        // AsyncTask.execute runs tasks one after another on a shared background thread, so a quick
        // switch between orderings queues a second task behind the first one's sleep.
        new PopularListAsyncTask().execute(page + "", OFFSET);
    }

    private void getNewListData() {

        showSampleData(true);

        // The fragment manager is re-read here, unlike in getPopularListData, which uses the one
        // stored in onCreateView.
        fm = getFragmentManager();

        if (null != homeThemeFragment) {
            FragmentTransaction transaction = fm.beginTransaction();

            transaction.hide(homeThemeFragment);

            transaction.commit();
        }

        new NewListAsyncTask().execute(page + "", OFFSET);
    }

    /**
     * Only a true flag bookmarks the item; false and position do nothing here.
     */
    public void setIsFavorited(SingleData singleData, boolean isFavorite, int position) {
        if (isFavorite) {
            singleData.bookmarkVideo(getActivity());
        }
    }


    /**
     * Loads the new-list ordering and is started by getNewListData.
     */
    private class NewListAsyncTask extends AsyncTask<String, Void, String> {

        PopularData popularData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The request is sent only after this one-second pause, so the placeholder stays
                // visible at least that long. An interrupt is logged and the request is still
                // sent.
                Thread.sleep(1000);

            } catch (InterruptedException ex) {
                ex.printStackTrace();

            }

            // The call does not use the page and size arguments; enqueue returns at once and the
            // answer comes to the callback below.
            Call<PopularData> call = ServerApiAdapter.getInstanceDefault().newData();

            call.enqueue(new Callback<PopularData>() {
                @Override
                public void onResponse(Call<PopularData> call, Response<PopularData> response) {

                    // An answer for an ordering that is no longer checked is dropped.
                    if (radioGroup.getCheckedRadioButtonId() != R.id.r_btn2)
                        return;
                    if (null != response.body()) {

                        // Example: 12 results give 5 theme items and 7 list items, while 3 results
                        // give 3 theme items and an empty list.
                        addData = response.body().getResult();

                        allData.clear();
                        themeSongList.clear();

                        // the first five items go to the top-5 theme, the rest to the list
                        for (int i = 0; i < addData.size(); i++) {
                            if (i < 5) {
                                themeSongList.add(addData.get(i));
                            } else {
                                allData.add(addData.get(i));
                            }
                        }

                        // Clears the response list only after every item has been copied into
                        // themeSongList or allData.
                        addData.clear();

                        // The list is filled before the isAdded check, so a detached fragment
                        // still updates its adapter.
                        mAdapter.setData(allData);
                        mAdapter.notifyDataSetChanged();

                        showSampleData(false);

                        // A fragment that has left its activity has no fragment manager to show
                        // the theme in.
                        if (!isAdded())
                            return;
                        fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        // A new theme fragment is built for every accepted answer with the
                        // refilled themeSongList, and the first fragment in the manager is passed
                        // as its PopularFragment.
                        homeThemeFragment = HomeThemeFragment.newInstance(0, "TOP5", themeSongList, (PopularFragment) fm.getFragments().get(0));
                        // Replace removes the theme fragment that getNewListData hid, so only the
                        // new one stays in the container.
                        transaction.replace(R.id.homeThemeContainer, homeThemeFragment);
                        // The answer may come while the activity is stopped with its state saved.
                        transaction.commitAllowingStateLoss();

                    } else {
                        // Retrofit leaves the body null for an unsuccessful HTTP status, so that
                        // case ends the placeholder and shows the server-problem toast. The try
                        // keeps an exception from the toast inside the callback.
                        try {
                            showSampleData(false);
                            Toast.makeText(getActivity(), R.string.bookmark_server_problem, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<PopularData> call, Throwable t) {
                    try {
                        showSampleData(false);
                        Toast.makeText(getActivity(), R.string.bookmark_server_problem, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The result is not used; the loaded data arrives only through the enqueued callback.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    HomeThemeFragment homeThemeFragment;

    /**
     * Same steps as NewListAsyncTask, but it requests the popular ordering and keeps its answer
     * only while r_btn1 is checked.
     */
    private class PopularListAsyncTask extends AsyncTask<String, Void, String> {

        PopularData popularData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The pause keeps the placeholder up for at least a second before the request is
                // sent.
                Thread.sleep(1000);

            } catch (InterruptedException ex) {
                ex.printStackTrace();

            }

            // As with the new-list call, page and size are passed to the task but not to the
            // request.
            Call<PopularData> call = ServerApiAdapter.getInstanceDefault().popularData();

            call.enqueue(new Callback<PopularData>() {
                @Override
                public void onResponse(Call<PopularData> call, Response<PopularData> response) {

                    // An answer for an ordering that is no longer checked is dropped.
                    if (radioGroup.getCheckedRadioButtonId() != R.id.r_btn1)
                        return;
                    if (null != response.body()) {

                        addData = response.body().getResult();

                        allData.clear();
                        themeSongList.clear();

                        // the first five items go to the top-5 theme, the rest to the list
                        for (int i = 0; i < addData.size(); i++) {
                            if (i < 5) {
                                themeSongList.add(addData.get(i));
                            } else {
                                allData.add(addData.get(i));
                            }
                        }

                        // Every item has already been copied into themeSongList or allData by this
                        // point.
                        addData.clear();

                        mAdapter.setData(allData);
                        mAdapter.notifyDataSetChanged();

                        // Ends the placeholder once the adapter holds the new rows.
                        showSampleData(false);

                        // A fragment that has left its activity has no fragment manager to show
                        // the theme in.
                        if (!isAdded())
                            return;
                        fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        // Rebuilt on every accepted popular answer, so the play and bookmark
                        // buttons always read the latest theme adapter.
                        homeThemeFragment = HomeThemeFragment.newInstance(0, "TOP5", themeSongList, (PopularFragment) fm.getFragments().get(0));
                        transaction.replace(R.id.homeThemeContainer, homeThemeFragment);
                        // The answer may come while the activity is stopped with its state saved.
                        transaction.commitAllowingStateLoss();

                    } else {
                        try {
                            showSampleData(false);
                            Toast.makeText(getActivity(), R.string.bookmark_server_problem, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<PopularData> call, Throwable t) {
                    try {
                        // A failed call ends the placeholder and shows the server-problem toast,
                        // and the existing list and theme stay as they were.
                        showSampleData(false);
                        Toast.makeText(getActivity(), R.string.bookmark_server_problem, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


}
