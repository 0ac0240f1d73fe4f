/*
 * Renders search results as SingleData rows with selection and a like toggle, for SearchFragment.
 * It shares its row layout and bind logic with the popular list. Row taps only flip the item's
 * selected flag and highlight; no fragment callback is made. setBookmark gives feedback in every
 * case: a prompt toast when there is no list or nothing is selected, and a confirmation otherwise.
 * getSelectedData and setBookmark both refresh through the adapter field, which is set only by the
 * (Context, SearchFragment) constructor.
 */
package com.welvivik.kpopidol.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;
import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SingleData> itemsList;
    /**
     * Scratch holder for the URL of the row being bound; nothing reads it after bind.
     */
    private String imageURL;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private SearchFragment parentFragment;

    /**
     * Replaces only the reference; the caller must notify the RecyclerView before new results are
     * displayed.
     */
    public void setData(List<SingleData> imageItemList)
    {
        this.itemsList = imageItemList;
    }
    /**
     * Returns the selected items and deselects them at once, so they leave the highlight after the
     * refresh below. The result is null without a list and empty when nothing is selected.
     */
    public ArrayList<SingleData> getSelectedData(){
        ArrayList<SingleData> itemsSelectedList = new ArrayList<>();

        if(itemsList==null)
            return null;

        for(int i=0; i<itemsList.size(); i++) {
            SingleData singleData = itemsList.get(i);
            if (singleData.isSelected()) {
                itemsSelectedList.add(itemsList.get(i));
                itemsList.get(i).setSelected(false);
            }
        }

            adapter.notifyDataSetChanged();

            return itemsSelectedList;


    }

    /**
     * A null list is treated like an empty selection and shows the same prompt to pick videos
     * first.
     */
    public void setBookmark(){
        if(itemsList==null){
            Toast.makeText(mContext,R.string.press_button_bookmark_selected_video, Toast.LENGTH_LONG).show();
            return;
        }



        int videoCount = 0;

        for(int i=0; i<itemsList.size(); i++) {
            SingleData singleData = itemsList.get(i);

            if (singleData.isSelected()) {
                // Counts every selected item, including ones skipped below because they are
                // already bookmarked.
                videoCount++;
                if (!BookmarksDb.getBookmarksDb().isBookmarked(itemsList.get(i))) {
                    if (itemsList.get(i).bookmarkVideo(mContext)) {
                        // Marked favorited only when the save succeeds; the selection itself is
                        // kept.
                        itemsList.get(i).setFavorited(true);
                    }
                }
            }
        }
        // Exactly one toast is shown per call, chosen by whether any item was selected.
        if(videoCount > 0)
            Toast.makeText(mContext, R.string.video_bookmarked, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(mContext,R.string.press_button_bookmark_selected_video, Toast.LENGTH_LONG).show();
        adapter.notifyDataSetChanged();
    }

    public SearchListDataAdapter(Context context, List<SingleData> itemsList, SearchFragment fragment) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.parentFragment = fragment;
    }
    public SearchListDataAdapter(Context context, SearchFragment fragment) {
        this.mContext = context;
        this.parentFragment = fragment;
        this.adapter = this;
    }

    public SearchListDataAdapter(Context context, List<SingleData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Uses the same row layout as the popular list, inflated without attaching because
            // RecyclerView adds it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mylist_model, parent, false);
            return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ViewHolder item_holder = (ViewHolder) holder;
            // Views are recycled, so a null value clears the previous row's text.
            final SingleData singleItem = itemsList.get(position);

            if (singleItem.getName() != null)
                item_holder.songNameTV.setText(singleItem.getName());
            else
                item_holder.songNameTV.setText("");

            if (singleItem.getPlaytime() != null)
                item_holder.songTimeTV.setText(singleItem.getPlaytime());
            else
                item_holder.songTimeTV.setText("");

            // Wraps the category in brackets, so "Dance" is shown as "( Dance )".
            if (singleItem.getCategory() != null)
                item_holder.songCategoryTV.setText("( " + singleItem.getCategory() + " )");
            else
                item_holder.songCategoryTV.setText("");

            if (singleItem.getAddress() != null)
                imageURL = "https://i.ytimg.com/vi/" + singleItem.getAddress() + "/mqdefault.jpg";
            else
                imageURL = "R.drawable.no_image";

            Glide.with(mContext).load(imageURL).error(R.drawable.no_image).thumbnail(0.2f).into(item_holder.songImageIV);

            // Resets the heart on each bind, because the view may still show another item's state.
            if (!singleItem.isFavorited()) {

                item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_off_card);
            } else {
                item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_on_card);
            }

        item_holder.modelListLayout.setBackgroundColor(singleItem.isSelected() ?
                mContext.getResources().getColor(R.color.colorListSelect) : Color.WHITE);

            item_holder.modelListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the popular list, a tap here only flips selection and repaints; there
                    // is no fragment callback.
                    singleItem.setSelected(!singleItem.isSelected());

                    item_holder.modelListLayout.setBackgroundColor(singleItem.isSelected() ?
                            mContext.getResources().getColor(R.color.colorListSelect) : Color.WHITE);
                }
            });

            item_holder.likeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping a favorited row tries to unbookmark it, and the icon turns off only
                    // if that succeeds.
                    if (singleItem.isFavorited()) {
                        if (singleItem.unbookmarkVideo(mContext)) {
                            itemsList.get(position).setFavorited(false);
                            item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_off_card);
                        }
                    } else {
                        // Bookmarking twice is refused with a toast, and the item's flag is not
                        // touched.
                        if(!BookmarksDb.getBookmarksDb().isBookmarked(singleItem)) {
                            if (singleItem.bookmarkVideo(mContext)) {
                                itemsList.get(position).setFavorited(true);
                                item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_on_card);
                            }
                        }else
                            Toast.makeText(mContext, R.string.already_video_bookmarked, Toast.LENGTH_LONG).show();
                    }
                }
            });

    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been supplied.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected LinearLayout likeBtn;
        protected LinearLayout modelListLayout;
        TextView songNameTV;
        TextView songTimeTV;
        ImageView songImageIV;
        TextView songCategoryTV;
        ImageView likeBtnImage;

        public ViewHolder(View view) {
            super(view);
            likeBtn = view.findViewById(R.id.likeBtn);
            modelListLayout = view.findViewById(R.id.modelListLayout);
            songNameTV = view.findViewById(R.id.songNameTV);
            songTimeTV = view.findViewById(R.id.songTimeTV);
            songImageIV = view.findViewById(R.id.songImageIV);
            songCategoryTV=view.findViewById(R.id.songCategoryTV);
            likeBtnImage = view.findViewById(R.id.likeBtnImage);
            // The row layout may hide this button, so each holder makes it visible.
            likeBtn.setVisibility(View.VISIBLE);

        }
    }
}
