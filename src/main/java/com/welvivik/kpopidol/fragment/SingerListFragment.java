/*
 * Lists one singer's videos in two server orderings chosen with a pair of radio buttons, and lets
 * the user play or bookmark the selected rows. onCreate reads the singer from the arguments, and
 * onCreateView binds the views, reuses a single adapter, wires the listeners and loads the popular
 * list. getPopularListData and getNewListData show a shimmer placeholder and start a task that
 * sleeps one second, then enqueues singerPopularData or singerData with the singer as the query.
 * Each success callback keeps its answer only while its own radio button is checked, then replaces
 * allData, updates the adapter and hides the placeholder.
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

import androidx.annotation.NonNull;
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

public class SingerListFragment extends MusicFragment {

    protected RecyclerView my_recycler_view;

    protected Button   selectSongPlayBtn;
    protected Button selectSongBookBtn;
    /**
     * Visible only while the list can still scroll upward. The scroll listener in onCreateView
     * toggles it.
     */
    protected RelativeLayout topBtn;
    /**
     * Shimmer placeholder shown in place of the list while a request is outstanding.
     */
    protected ShimmerFrameLayout sfl_sample;

    /**
     * Its checked button decides both which list is requested and which answer the callbacks
     * accept.
     */
    private RadioGroup radioGroup;
    private RadioButton r_btn1;
    private RadioButton r_btn2;

    /**
     * The singer argument is stored under this key and read back in onCreate as mParamSinger;
     * the second argument is written but never read.
     */
    private static final String ARG_PARAM1 = "singer";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created only while null in onCreateView, so it survives view re-creation. mParamSinger,
     * declared on the same line, is sent as the "singer" query value.
     */
    CategoryListDataAdapter mAdapter;    private String mParamSinger;
    /**
     * allData is the list handed to the adapter. Each accepted response replaces its contents.
     */
    private String mParam2;    List<SingleData> allData ;


    Context mContext;

    private  String  fragmentName;
    @Override
    protected String getFragmentName() {
        return fragmentName;
    }


    protected void setFragmentName(String fragment){
        this.fragmentName = fragment;
    }
    private View progressBar = null;
    private int page = 1;
    private final String OFFSET ="20";
    private boolean mLockListView = false;
    int totalCount = 0;
    private boolean isFragmentSelected = false;


    /**
     * Redraws the rows only once onCreateView has created the adapter. Before that, only the flag
     * is set.
     */
    @Override
    public void onFragmentSelected(){
        isFragmentSelected = true ;
        if( mAdapter != null )
            mAdapter.notifyDataSetChanged();

    }
    @Override
    public void onFragmentUnselected(){
        System.out.println(getFragmentName() + " UNselected");
        isFragmentSelected = false;

    }

    public SingerListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param paramSinger Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SingerListFragment.
     */
    public static SingerListFragment newInstance(String paramSinger, String param2) {
        // The singer goes into the Bundle under "singer" so onCreate can read it back after the
        // framework re-creates the fragment.
        SingerListFragment fragment = new SingerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, paramSinger);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {        super.onCreate(savedInstanceState);
        // Without arguments mParamSinger stays null, and both tasks then send no singer key.
        if (getArguments() != null) {
            mParamSinger = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_singer_list, container, false);
        my_recycler_view = view.findViewById(R.id.my_recycler_view);
        sfl_sample = view.findViewById(R.id.sfl_sample);
        selectSongPlayBtn = view.findViewById(R.id.select_song_play_btn);
        selectSongBookBtn = view.findViewById(R.id.select_song_book_btn);
        topBtn = view.findViewById(R.id.top_btn);

        r_btn1 = view.findViewById(R.id.r_btn1);
        r_btn2 = view.findViewById(R.id.r_btn2);
        // This listener's body is empty. Switching lists relies on radioGroup's checked-change
        // listener, which fires only when the checked button changes, so tapping the already
        // checked button does not reload.
        r_btn1.setOnClickListener(radioButtonClickListener);
        r_btn2.setOnClickListener(radioButtonClickListener);

        radioGroup = view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(radioGroupButtonChangeListener);

        // Used as the context for the PlayActivity Intent.
        mContext = getActivity();
        allData = new ArrayList<>();
        addData = new ArrayList<>();
        my_recycler_view.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.loading_progress_bar);
        // The adapter is built once and attached again to each new RecyclerView.
        if( mAdapter == null)
            mAdapter = new CategoryListDataAdapter(getActivity(),this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

        my_recycler_view.setLayoutManager(layoutManager);
        my_recycler_view.setAdapter(mAdapter);



        selectSongPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty selection shows a toast. Otherwise the rows are passed to
                // PlayActivity under "list".
                ArrayList<SingleData> items = mAdapter.getSelectedData();                if(items != null && items.size() != 0){
                    try{
                        Intent myIntent = new Intent(mContext, PlayActivity.class);
                        myIntent.putParcelableArrayListExtra("list",items);
                        startActivity(myIntent);
                    }catch(Exception e){}                } else {
                    Toast.makeText(getActivity(), R.string.press_button_selected_video, Toast.LENGTH_SHORT).show();
                }
            };
        });
        selectSongBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setBookmark();
            }
        });

        if( my_recycler_view != null){
            // canScrollVertically(-1) is false only at the top, so the jump button hides there. It
            // is re-evaluated only when the scroll state changes, such as when a fling comes to
            // rest.
            my_recycler_view.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (!my_recycler_view.canScrollVertically(-1)) {
                        topBtn.setVisibility(View.GONE);
                    } else {
                        topBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is animated. When it settles at position 0, the listener above hides
                // the button.
                my_recycler_view.smoothScrollToPosition(0);
            }
        });
        // The placeholder is shown here and again inside getPopularListData; both calls do the same
        // thing.
        showSampleData(true);

        // The popular list's answer is applied only if r_btn1 is checked when it arrives.
        getPopularListData();
        return  view;
    }

    /**
     * Keeps exactly one of the placeholder and the list visible, and stops the shimmer animation
     * whenever the placeholder hides.
     */
    private void showSampleData(boolean show){
        if( show){
            sfl_sample.startShimmer();
            sfl_sample.setVisibility(View.VISIBLE);
            my_recycler_view.setVisibility(View.GONE);
        } else{
            sfl_sample.stopShimmer();
            sfl_sample.setVisibility(View.GONE);
            my_recycler_view.setVisibility(View.VISIBLE);
        }
    }    private void getData(){
        // Starts the newest-list request without showing the placeholder, unlike getNewListData.
        new NewListAsyncTask().execute(mParamSinger);    }
    private void getPopularListData(){
        showSampleData(true);        new PopularListAsyncTask().execute(mParamSinger);
    }

    private void getNewListData(){
        showSampleData(true);
        new NewListAsyncTask().execute(mParamSinger);
    }
    View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };    RadioGroup.OnCheckedChangeListener radioGroupButtonChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // i is the id of the button just checked. For example, switching from r_btn1 to r_btn2
            // shows the placeholder and starts NewListAsyncTask, and a popular answer that arrives
            // afterwards is dropped by its callback, so the placeholder stays until the new-list
            // answer arrives.
            if( i == R.id.r_btn1) getPopularListData();
            else if( i == R.id.r_btn2) getNewListData();        }
    };
    /**
     * Only a true flag bookmarks the item. A false flag and the position are ignored.
     */
    public void setIsFavorited(SingleData singleData , boolean isFavorited , int position){
        if(isFavorited){
            singleData.bookmarkVideo(getActivity());
        }

    }
    /**
     * Requests the singer's list through singerData. doInBackground returns null right after
     * enqueueing, and the rows change only in the callback.
     */
    private class NewListAsyncTask extends AsyncTask<String, Void, String> {
        PopularData popularData ;
        @Override
        protected void onPreExecute() {            super.onPreExecute();        }
        @Override
        protected String doInBackground(String... params) {            try {
                // Waits one second on the task's worker thread before building the request. An
                // interrupt only prints the trace, and the request still goes out.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }            ServerApiInterface api  = ServerApiAdapter.getInstanceDefault();
            HashMap<String, String> queryMap = new HashMap<>();
            // A null singer leaves the map empty, so the request carries no singer filter.
            if (params[0] != null) {
                queryMap.put("singer", params[0]);
            }
            api.singerData(queryMap).enqueue(new Callback<PopularData>() {
                @Override
                public void onResponse( Call<PopularData> call, Response<PopularData> response) {
                    // An answer for an ordering that is no longer checked is dropped.
                    if (radioGroup.getCheckedRadioButtonId() != R.id.r_btn2)
                        return;
                    if (response.body() != null) {
                        addData = response.body().getResult();
                        // This clears the list inside the response, so each result fully replaces
                        // the previous one.
                        allData.clear();
                        for(int index = 0 ; index < addData.size() ; index++){
                            allData.add(addData.get(index));
                        }
                        // The response's list is emptied after copying, and allData keeps the
                        // items.
                        addData.clear();
                        mAdapter.setData(allData);
                        mAdapter.notifyDataSetChanged();
                        // The placeholder hides only after the adapter has the new rows, so the
                        // list reappears already filled.
                        showSampleData(false);
                    } else {
                        try{
                            // The placeholder is hidden before the toast. If the toast throws
                            // because the fragment has lost its activity, the catch still leaves
                            // the list visible.
                            showSampleData(false);
                            Toast.makeText(getActivity(),R.string.bookmark_server_problem,Toast.LENGTH_SHORT).show();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<PopularData> call, Throwable t) {
                    // The failure path does not check the radio buttons, so a failure for an
                    // ordering no longer checked still hides the placeholder and shows the toast.
                    try{
                        showSampleData(false);
                        Toast.makeText(getActivity(),R.string.bookmark_server_problem,Toast.LENGTH_SHORT).show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }            });            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }    private class PopularListAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Matches NewListAsyncTask except that it calls singerPopularData and accepts answers only
         * while r_btn1 is checked.
         */
        PopularData popularData ;
        @Override
        protected void onPreExecute() {            super.onPreExecute();        }
        @Override
        protected String doInBackground(String... params) {            try {
                // The same one-second delay as the newest-list task. An interrupt only prints the
                // trace.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }            ServerApiInterface api  = ServerApiAdapter.getInstanceDefault();
            HashMap<String, String> queryMap = new HashMap<>();
            if (params[0] != null) {
                queryMap.put("singer", params[0]);
            }
            api.singerPopularData(queryMap).enqueue(new Callback<PopularData>() {
                @Override
                public void onResponse( Call<PopularData> call, Response<PopularData> response) {
                    // An answer for an ordering that is no longer checked is dropped.
                    if (radioGroup.getCheckedRadioButtonId() != R.id.r_btn1)
                        return;
                    if (response.body() != null) {
                        addData = response.body().getResult();
                        allData.clear();
                        for(int index = 0 ; index < addData.size() ; index++){
                            allData.add(addData.get(index));
                        }
                        addData.clear();
                        mAdapter.setData(allData);
                        mAdapter.notifyDataSetChanged();
                        // Reveals the list once the popular rows are in the adapter.
                        showSampleData(false);
                    } else {
                        try{
                            showSampleData(false);
                            Toast.makeText(getActivity(),R.string.bookmark_server_problem,Toast.LENGTH_SHORT).show();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<PopularData> call, Throwable t) {
                    try{
                        showSampleData(false);
                        Toast.makeText(getActivity(),R.string.bookmark_server_problem,Toast.LENGTH_SHORT).show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }            });            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Holds a response's result list only while onResponse copies it into allData.
     */
    List<SingleData> addData  ;}
