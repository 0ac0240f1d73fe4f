/*
 * Shows the videos of one category as a vertical list, which two radio buttons switch between a
 * popular ordering and a new ordering. Each switch shows a shimmer placeholder and starts an
 * AsyncTask that waits a second, then enqueues a Retrofit call with the category. The callback
 * copies the result into allData, hands it to the adapter and hides the placeholder, and it drops
 * answers that arrive after the user switched to the other ordering. Selected videos can be played
 * in PlayActivity or bookmarked, and a top button appears whenever the list is scrolled away from
 * its start.
 */
package com.welvivik.kpopidol.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welvivik.kpopidol.Adapter.CategoryListDataAdapter;
import com.welvivik.kpopidol.PlayActivity;
import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.data.PopularData;
import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.serverApi.ServerApiAdapter;
import com.welvivik.kpopidol.serverApi.ServerApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListFragment extends MusicFragment {
  /**
   * The category travels in the arguments under this key and is read back in onCreate.
   */
  private static final String ARG_PARAM1 = "category";
  private static final String ARG_PARAM2 = "param2";

  CategoryListDataAdapter mAdapter;

  protected RecyclerView my_recycler_view;

  List<SingleData> allData;
  List<SingleData> addData;
  Context mContext;
  protected Button selectSongPlayBtn;
  protected Button selectSongBookBtn;
  protected RelativeLayout topBtn;
  private RadioGroup radioGroup;
  private RadioButton r_btn1, r_btn2;
  private String mParamCategory;

  private String mParam2;
  private View progressBar = null;
  protected ShimmerFrameLayout sfl_sample;

  private int page = 1;
  private final String OFFSET = "20";

  private boolean mLockListView = false;

  private String fragmentName;

  /**
   * Returns whatever the owner passed to setFragmentName, which is null until then.
   */
  @Override protected String getFragmentName() {
    return fragmentName;
  }

  protected void setFragmentName(String name) {
    fragmentName = name;
  }

  private boolean isFragmentSelected = false;

  /**
   * Marks the fragment as shown and redraws the rows from the adapter's current data without
   * fetching again. Before the view is made, the adapter is null and only the flag changes.
   */
  @Override
  public void onFragmentSelected() {
    isFragmentSelected = true;
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onFragmentUnselected() {
    // Only prints to standard output and clears the flag; the loaded list is kept.
    System.out.println(getFragmentName() + " UNselected");
    isFragmentSelected = false;
  }

  int totalCount = 0;

  /**
   * A null category is stored as it is, and the load tasks then send no category parameter.
   */
  public static CategoryListFragment newInstance(String paramCategory, String param2) {
    CategoryListFragment fragment = new CategoryListFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, paramCategory);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, mParamCategory stays null.
    if (getArguments() != null) {
      mParamCategory = getArguments().getString(ARG_PARAM1);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_popular, container, false);

    my_recycler_view = view.findViewById(R.id.my_recycler_view);
    sfl_sample = view.findViewById(R.id.sfl_sample);
    selectSongPlayBtn = view.findViewById(R.id.select_song_play_btn);
    selectSongBookBtn = view.findViewById(R.id.select_song_book_btn);
    topBtn = view.findViewById(R.id.top_btn);
    r_btn1 = view.findViewById(R.id.r_btn1);
    r_btn2 = view.findViewById(R.id.r_btn2);
    r_btn1.setOnClickListener(radioButtonClickListener);
    r_btn2.setOnClickListener(radioButtonClickListener);
    radioGroup = view.findViewById(R.id.radioGroup);
    // Loading is triggered by the checked-change listener, not the click listener, so clicking the
    // button that is already checked fetches nothing.
    radioGroup.setOnCheckedChangeListener(radioGroupButtonChangeListener);
    mContext = getActivity();

    allData = new ArrayList<>();
    addData = new ArrayList<>();
    my_recycler_view.setHasFixedSize(true);
    progressBar = view.findViewById(R.id.loading_progress_bar);
    // Created only once, so the same adapter object stays in use when the view is recreated.
    if (mAdapter == null) mAdapter = new CategoryListDataAdapter(getActivity(), this);
    my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    my_recycler_view.setAdapter(mAdapter);

    selectSongPlayBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ArrayList<SingleData> selectData = mAdapter.getSelectedData();
        // A null or empty selection only shows a hint. Otherwise the selection is sent to
        // PlayActivity under the "list" extra.
        if (selectData == null || selectData.size() == 0) {
          Toast.makeText(getActivity(), R.string.press_button_selected_video, Toast.LENGTH_SHORT).show();
        } else {
          try {
            Intent intent = new Intent(mContext, PlayActivity.class);
            intent.putParcelableArrayListExtra("list", selectData);
            startActivity(intent);
          } catch (Exception e) {

          }
        }
      }
    });

    selectSongBookBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Bookmarking works on the adapter's own selection.
        mAdapter.setBookmark();
      }
    });

    if (my_recycler_view != null) {
      my_recycler_view.setOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          // canScrollVertically(-1) is false only at the very top, so the top button hides there
          // and shows anywhere lower. It updates only when the scroll state changes, not on every
          // pixel scrolled.
          if (!my_recycler_view.canScrollVertically(-1)) {
            topBtn.setVisibility(View.GONE);
          } else {
            topBtn.setVisibility(View.VISIBLE);
          }
        }
      });
    }

    topBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Scrolls back to the first row. When the scroll settles, the listener above finds the
        // list at the top and hides the button.
        my_recycler_view.smoothScrollToPosition(0);
      }
    });

    // The first load is always the popular ordering. Its answer is applied only while r_btn1 is
    // the checked button.
    getPopularListData();

    return view;
  }

  View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
    }
  };

  RadioGroup.OnCheckedChangeListener radioGroupButtonChangeListener = new RadioGroup.OnCheckedChangeListener() {
    @Override public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
      // Each change of the checked button starts a fresh load for the new ordering. The older
      // request is not cancelled, but onResponse drops its answer.
      if (checkId == R.id.r_btn1) {
        getPopularListData();
      } else if (checkId == R.id.r_btn2) {
        getNewListData();
      }
    }
  };

  /**
   * Swaps between the shimmer placeholder and the list. true starts the shimmer and hides the
   * list, and false stops it and shows the list. Every load first calls it with true, and each
   * callback path that applies or reports a result calls it with false.
   */
  private void showSampleData(boolean show) {
    if (show) {
      sfl_sample.startShimmer();
      sfl_sample.setVisibility(View.VISIBLE);
      my_recycler_view.setVisibility(View.GONE);
    } else {
      sfl_sample.stopShimmer();
      sfl_sample.setVisibility(View.GONE);
      my_recycler_view.setVisibility(View.VISIBLE);
    }
  }

  private void getPopularListData() {
    showSampleData(true);
    // AsyncTask.execute runs tasks one after another on a single background thread. Rapid
    // switching therefore queues the loads, and each one waits its second before its request goes
    // out.
    new PopularListAsyncTask().execute(mParamCategory);
  }

  private void getNewListData() {
    showSampleData(true);
    new NewListAsyncTask().execute(mParamCategory);
  }

  /**
   * Acts only on a checked state, bookmarking the item through SingleData with the activity.
   * Unchecking removes nothing here.
   */
  public void setIsFavorited(SingleData data, boolean isChecked, int position) {
    if (isChecked) {
      data.bookmarkVideo(getActivity());
    }
  }

  private class PopularListAsyncTask extends AsyncTask<String, Void, String> {
    PopularData popularData;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

      try {
        // Waits one second before the request. An interrupt only prints the stack trace and then
        // goes on to send the request.
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      HashMap<String, String> params = new HashMap<>();

      ServerApiInterface apiInterface =
          ServerApiAdapter.getInstanceDefault();
      // With a null category the map stays empty and the request carries no category parameter.
      if (strings[0] != null) {
        params.put("category", strings[0]);
      }
      // enqueue returns at once, and Retrofit on Android calls the callback later on the main
      // thread. So doInBackground returns null long before the data arrives, and onPostExecute has
      // nothing to handle.
      apiInterface.categoryPopularData(params).enqueue(new Callback<PopularData>() {

        @Override
        public void onResponse(Call<PopularData> call, Response<PopularData> response) {
          // An answer for an ordering that is no longer checked is dropped.
          if (radioGroup.getCheckedRadioButtonId() != R.id.r_btn1)
            return;
          // A null body, which Retrofit also gives for an unsuccessful HTTP status, goes to the
          // error branch. Otherwise allData is cleared before the copy, so each answer replaces
          // the list rather than adding to it: 20 popular items followed by 15 new items leave 15
          // rows.
          if (response.body() != null) {
            addData = response.body().getResult();
            allData.clear();
            for (int i = 0; i < addData.size(); i++) {
              allData.add(addData.get(i));
            }
            // The response list is emptied after copying, and the adapter always gets allData, the
            // same list object every time.
            addData.clear();
            mAdapter.setData(allData);
            mAdapter.notifyDataSetChanged();
            showSampleData(false);
          } else {
            try {
              showSampleData(false);
              Toast.makeText(getActivity(), R.string.bookmark_server_problem, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }

        // Network or parsing failures end the same way as a null body: placeholder off and a
        // server-problem toast. No check of the checked button happens here.
        @Override public void onFailure(Call<PopularData> call, Throwable t) {
          try {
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
    protected void onPostExecute(String s) {
      super.onPostExecute(s);
    }
  }

  /**
   * Follows the same flow as PopularListAsyncTask, but calls categoryData and keeps answers only
   * while r_btn2 is checked.
   */
  private class NewListAsyncTask extends AsyncTask<String, Void, String> {
    PopularData popularData;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      HashMap<String, String> params = new HashMap<>();

      ServerApiInterface apiInterface =
          ServerApiAdapter.getInstanceDefault();
      if (strings[0] != null) {
        params.put("category", strings[0]);
      }
      // categoryData is the endpoint for the new ordering, sent with the same optional category
      // parameter as the popular request.
      apiInterface.categoryData(params).enqueue(new Callback<PopularData>() {

        @Override
        public void onResponse(Call<PopularData> call, Response<PopularData> response) {
          // An answer for an ordering that is no longer checked is dropped.
          if (radioGroup.getCheckedRadioButtonId() != R.id.r_btn2)
            return;
          // Same handling as the popular callback: a null body reports an error, otherwise allData
          // is cleared and refilled so the new ordering replaces whatever was shown.
          if (response.body() != null) {
            addData = response.body().getResult();
            allData.clear();
            for (int i = 0; i < addData.size(); i++) {
              allData.add(addData.get(i));
            }
            addData.clear();
            mAdapter.setData(allData);
            mAdapter.notifyDataSetChanged();
            showSampleData(false);
          } else {
            try {
              showSampleData(false);
              Toast.makeText(getActivity(), R.string.bookmark_server_problem, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }

        @Override public void onFailure(Call<PopularData> call, Throwable t) {
          try {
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
    protected void onPostExecute(String s) {
      super.onPostExecute(s);
    }
  }
}
