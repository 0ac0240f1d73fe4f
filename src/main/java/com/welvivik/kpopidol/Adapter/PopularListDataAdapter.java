/*
 * Shows SingleData videos as selectable rows with a like toggle, for PopularFragment.
 * onBindViewHolder fills each row from itemsList and attaches two listeners. Tapping a row flips
 * the item's selected flag, repaints the row's highlight and reports the new state to the fragment
 * through animateBtn. The like button bookmarks or unbookmarks the item through SingleData and
 * BookmarksDb. Selection is stored on the SingleData objects, not on the views, so setBookmark and
 * getSelectedData can later scan the whole list for it.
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
import com.welvivik.kpopidol.fragment.PopularFragment;

import java.util.ArrayList;
import java.util.List;

public class PopularListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SingleData> itemsList;
    /**
     * Rebuilt in every onBindViewHolder call, so it holds only the URL of the row bound most
     * recently.
     */
    private String imageURL;
    /**
     * Self-reference for notifyDataSetChanged in getSelectedData and setBookmark; only the
     * (Context, PopularFragment) constructor assigns it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Receives animateBtn calls when a row's selection changes.
     */
    private PopularFragment parentFragment;

    /**
     * Only swaps the list reference and sends no notify call, so rows already on screen keep their
     * old content until the adapter is refreshed.
     */
    public void setData(List<SingleData> imageItemList)
    {
        this.itemsList = imageItemList;
    }
    /**
     * Collects the selected items in list order and clears their flags in the same pass. It
     * returns null when there is no list and an empty list when nothing is selected, so an
     * immediate second call also returns empty.
     */
    public ArrayList<SingleData> getSelectedData(){
        if(itemsList==null)
            return null;

        ArrayList<SingleData> itemsSelectedList = new ArrayList<>();
        for(int i=0; i<itemsList.size(); i++) {
            SingleData singleData = itemsList.get(i);

            if (singleData.isSelected()) {
                itemsSelectedList.add(itemsList.get(i));
                itemsList.get(i).setSelected(false);
            }
        }
        // Rebinds every row so the highlight just cleared on the data is also cleared on screen.
        adapter.notifyDataSetChanged();

        return itemsSelectedList;
    }

    /**
     * Bookmarks every selected item that BookmarksDb does not already hold, but leaves the
     * selection in place.
     */
    public void setBookmark(){
        if(itemsList==null)
            return;

        int videoCount = 0;

        for(int i=0; i<itemsList.size(); i++) {
            SingleData singleData = itemsList.get(i);

            if (singleData.isSelected()) {
                // Already-bookmarked items count too. For example, with 3 selected of which 1 is
                // bookmarked, the count is 3 but only 2 bookmarkVideo calls are made.
                videoCount++;
                if(!BookmarksDb.getBookmarksDb().isBookmarked(itemsList.get(i))) {
                    // The heart turns on only when bookmarkVideo reports success; a failed save
                    // leaves isFavorited unchanged.
                    if (itemsList.get(i).bookmarkVideo(mContext)) {
                        itemsList.get(i).setFavorited(true);
                    }
                }
            }
        }
        // The confirmation toast appears whenever at least one item was selected, even if every
        // one was already bookmarked.
        if(videoCount > 0)
            Toast.makeText(mContext, R.string.video_bookmarked, Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }

    public PopularListDataAdapter(Context context, List<SingleData> itemsList, PopularFragment fragment) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.parentFragment = fragment;
    }
    public PopularListDataAdapter(Context context, PopularFragment fragment) {
        this.mContext = context;
        this.parentFragment = fragment;
        this.adapter = this;
    }

    public PopularListDataAdapter(Context context, List<SingleData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row view itself; the parent is
            // passed only so the layout params resolve.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mylist_model, parent, false);
            return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ViewHolder item_holder = (ViewHolder) holder;
            // Views are recycled, so a null name, playtime or category clears the text that the
            // previous row bound into that view.
            final SingleData singleItem = itemsList.get(position);

            if (singleItem.getName() != null)
                item_holder.songNameTV.setText(singleItem.getName());
            else
                item_holder.songNameTV.setText("");

            if (singleItem.getPlaytime() != null)
                item_holder.songTimeTV.setText(singleItem.getPlaytime());
            else
                item_holder.songTimeTV.setText("");

            if (singleItem.getCategory() != null)
                item_holder.songCategoryTV.setText("( " + singleItem.getCategory() + " )");
            else
                item_holder.songCategoryTV.setText("");

            // Uses the address as the path segment of a YouTube thumbnail URL.
            if (singleItem.getAddress() != null)
                imageURL = "https://i.ytimg.com/vi/" + singleItem.getAddress() + "/mqdefault.jpg";
            else
                imageURL = "R.drawable.no_image";

            // thumbnail(0.2f) shows a copy at a fifth of the size while the full image loads.
            Glide.with(mContext).load(imageURL).error(R.drawable.no_image).thumbnail(0.2f).into(item_holder.songImageIV);

            // Sets the icon on every bind so a recycled row never keeps the previous item's heart
            // state.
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
                    // The listener captures singleItem, so the toggle always applies to the item
                    // bound here, and animateBtn receives the new state.
                    singleItem.setSelected(!singleItem.isSelected());
                    if (singleItem.isSelected())
                        parentFragment.animateBtn(true);
                    else
                        parentFragment.animateBtn(false);

                    item_holder.modelListLayout.setBackgroundColor(singleItem.isSelected() ?
                            mContext.getResources().getColor(R.color.colorListSelect) : Color.WHITE);
                }
            });

            item_holder.likeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An unbookmark that fails leaves both the flag and the icon unchanged.
                    if (singleItem.isFavorited()) {
                        if (singleItem.unbookmarkVideo(mContext)) {
                            itemsList.get(position).setFavorited(false);
                            item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_off_card);

                        }
                    } else {
                        // When the database already holds the item, only a toast is shown and the
                        // flag is not set to true.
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
        // With a null list the RecyclerView shows no rows.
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
            // Forces the like button visible, whatever visibility the layout gives it.
            likeBtn.setVisibility(View.VISIBLE);

        }
    }
}
