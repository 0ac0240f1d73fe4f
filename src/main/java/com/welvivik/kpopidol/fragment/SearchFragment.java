/*
 * Searches the server by keyword and lists the returned videos, letting the user play the selected
 * rows in PlayActivity or bookmark them. onCreateView binds the views, builds the adapter once and
 * calls componentClickListener to wire the inputs. The search button, typing two or more
 * characters, the keyboard Done action and setQuery each start a SearchAsyncTask, which enqueues a
 * Retrofit call and records it in lastSearch. The call's callback copies the result into allData
 * and hands that list to the adapter. allData and mAdapter are set in onCreateView, so no search
 * may start before the view exists.
 */
package com.welvivik.kpopidol.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.kpopidol.Adapter.SearchListDataAdapter;
import com.welvivik.kpopidol.MainActivity;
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

public class SearchFragment extends MusicFragment {

    protected RecyclerView my_recycler_view;

    protected Button   selectSongPlayBtn;
    protected Button selectSongBookBtn;

    protected ImageButton searchBtn;
    protected ImageButton backBtn;
    protected EditText searchKeywordEdt;

    private static final String ARG_PARAM1 = "param1";
    /**
     * newInstance writes the arguments under these keys and onCreate reads them back. mAdapter,
     * declared on the same line, outlives view re-creation because onCreateView builds it only
     * while it is null.
     */
    private static final String ARG_PARAM2 = "param2";    SearchListDataAdapter mAdapter;

    private String mParam1;
    /**
     * The list the adapter shows. Each accepted response clears it and refills it.
     */
    private String mParam2;    List<SingleData> allData ;


    Context mContext;
    private View progressBar = null;

    /**
     * Null until setFragmentName is called, so getFragmentName and the unselect log print null
     * before then.
     */
    private  String  fragmentName;
    @Override
    protected String getFragmentName() {
        return fragmentName;
    }


    protected void setFragmentName(String fragment){
        this.fragmentName = fragment;
    }    private int page = 1;
    private final String OFFSET ="20";
    private boolean mLockListView = false;
    int totalCount = 0;
    private boolean isFragmentSelected = false;


    /**
     * Before onCreateView has run the adapter is null, so only the flag changes. Afterwards every
     * row is redrawn from the adapter's current data.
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

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance(String param1, String param2) {
        // The values travel in the arguments Bundle, which the framework keeps when it re-creates
        // the fragment. The empty constructor alone would lose them.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, and then mParam1 and
        // mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        my_recycler_view = view.findViewById(R.id.my_recycler_view);
        selectSongPlayBtn = view.findViewById(R.id.select_song_play_btn);
        selectSongBookBtn = view.findViewById(R.id.select_song_book_btn);
        searchBtn = view.findViewById(R.id.searchBtn);
        backBtn = view.findViewById(R.id.backBtn);
        searchKeywordEdt = view.findViewById(R.id.seachModelEdt);

        // componentClickListener uses this context for the play Intent and casts it to
        // MainActivity for the back button, so a different host activity makes the back click
        // throw ClassCastException.
        mContext = getActivity();
        // New lists are made each time the view is built. The adapter receives allData only
        // through setData in a response.
        allData = new ArrayList<>();
        addData = new ArrayList<>();
        my_recycler_view.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.loading_progress_bar);
        // The adapter is kept across views and attached again to the new RecyclerView below.
        if( mAdapter == null)
            mAdapter = new SearchListDataAdapter(getActivity(),this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

        my_recycler_view.setLayoutManager(layoutManager);
        my_recycler_view.setAdapter(mAdapter);

        // The listeners reference the views found above, so this call must come after the
        // findViewById calls.
        componentClickListener();
        return  view;
    }


    private void componentClickListener(){
        // Captured here so the Done handler can hide the soft keyboard.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        selectSongPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty selection only shows a toast. Otherwise the rows go to
                // PlayActivity as a parcelable list under the key "list".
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

        // At least one character is required, and an empty box shows the enter_keyword toast. The
        // Done action reaches this check through performClick.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                 if( searchKeywordEdt.getText().length() > 0 )
                    new SearchAsyncTask().execute(searchKeywordEdt.getText().toString());
                else
                    Toast.makeText(getActivity(),R.string.enter_keyword,Toast.LENGTH_SHORT).show();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((MainActivity)mContext).onBackPressed();
            }
        });

        // With two or more characters, each edit starts a new search. Typing "abc" sends "ab" and
        // then "abc", and lastSearch lets only the "abc" answer fill the list. One character, or
        // clearing the box, sends nothing and leaves the old rows shown.
        searchKeywordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( searchKeywordEdt.getText().length() >= 2 )
                    new SearchAsyncTask().execute(searchKeywordEdt.getText().toString());
            }
        });

        // Only the Done action returns true. Any other action returns false and is left to the
        // default handling.
        searchKeywordEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchBtn.performClick();
                    imm.hideSoftInputFromWindow(searchKeywordEdt.getWindowToken(), 0);
                    handled = true;
                }
                return handled;}
            });
    }

    /**
     * Shows the query as a toast and searches with it without the length check, so an empty string
     * is sent as the search value.
     */
    public void setQuery(String query){
        Toast.makeText(getActivity(),query,Toast.LENGTH_SHORT).show();
        new SearchAsyncTask().execute(query);    }
    private void getData(){
        new SearchAsyncTask().execute(""+page,OFFSET);

    }
    /**
     * Only a true flag bookmarks the item. A false flag and the position are ignored.
     */
    public void setIsFavorited(SingleData singleData , boolean isFavorited , int position){
        if(isFavorited){
            singleData.bookmarkVideo(getActivity());
        }

    }
    /** The newest search sent; set on the task's thread and read on the main thread. */
    private volatile Call<PopularData> lastSearch;
    /**
     * doInBackground only enqueues the call and returns null at once, and the network answer
     * arrives later through the Retrofit callback.
     */
    private class SearchAsyncTask extends AsyncTask<String, Void, String> {

        PopularData popularData ;

        @Override
        protected void onPreExecute() {            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            ServerApiInterface api  = ServerApiAdapter.getInstanceDefault();
            HashMap<String, String> queryMap = new HashMap<>();
            // A null keyword leaves the query map empty, so no search key is sent.
            if (params[0] != null) {
                queryMap.put("search", params[0]);}
            // Stored before enqueue, so when this call answers, the identity check in onResponse
            // passes unless a newer search has replaced it.
            lastSearch = api.searchData(queryMap);
            lastSearch.enqueue(new Callback<PopularData>() {
                @Override
                public void onResponse( Call<PopularData> call, Response<PopularData> response) {
                    // Only the newest search's answer replaces the rows, so overlapping searches
                    // never list a result twice or an older keyword's results.
                    if (call != lastSearch)
                        return;
                    // Retrofit gives a null body for an unsuccessful HTTP status, and that case
                    // shows the server-problem toast.
                    if (response.body() != null) {
                        addData = response.body().getResult();
                        allData.clear();
                        for(int index = 0 ; index < addData.size() ; index++){                            allData.add(addData.get(index));
                        }
                        // The response list is emptied once its items are copied, so addData holds
                        // no rows between searches.
                        addData.clear();
                        mAdapter.setData(allData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        try{
                            // getActivity() returns null once the fragment is detached, and the
                            // catch keeps that failure inside the callback.
                            Toast.makeText(getActivity(),R.string.bookmark_server_problem,Toast.LENGTH_SHORT).show();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<PopularData> call, Throwable t) {
                    // This path has no lastSearch check, so a failure of an older search still
                    // shows the toast. The shown rows stay as they were.
                    try{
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
