/*
 * Lists videos for a category or singer screen as selectable rows with name, play time, bracketed
 * category, thumbnail and a like button. The like button's image follows the item's favorited
 * flag. Selection and favorited state live on each SingleData, so a recycled row is redrawn
 * correctly when it is rebound. The like button toggles one bookmark through the item and
 * BookmarksDb. setBookmark bookmarks all selected items in one pass, and getSelectedData hands
 * back the selection and clears it.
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
import com.welvivik.kpopidol.fragment.CategoryListFragment;
import com.welvivik.kpopidol.fragment.SingerListFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SingleData> itemsList;
    private String imageURL;
    /**
     * Only the two fragment-only constructors set this to the adapter itself, and with those
     * constructors the list arrives through setData; getSelectedData and setBookmark refresh
     * through it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private CategoryListFragment parentFragment;
    private SingerListFragment singerParentFragment;

    public void setData(List<SingleData> itemsList) {
        this.itemsList = itemsList;
    }

    /**
     * Returns the selected items in list order and clears each one's flag, so the selection is
     * used up. Returns null when no list is set and an empty list when nothing is selected.
     */
    public ArrayList<SingleData> getSelectedData() {
        if (itemsList == null)
            return null;
        ArrayList<SingleData> result = new ArrayList<SingleData>();
        for (int i = 0; i < itemsList.size(); i++) {
            if (itemsList.get(i).isSelected()) {
                result.add(itemsList.get(i));
                itemsList.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        return result;
    }

    /**
     * Bookmarks each selected item that BookmarksDb does not already hold, and marks it favorited
     * when bookmarkVideo succeeds. nCount counts every selected item, including those skipped as
     * already bookmarked. Example: three selected items, one already bookmarked, give nCount 3,
     * two bookmark attempts and the video_bookmarked toast. Selection flags stay set afterwards.
     */
    public void setBookmark()
    {
        int nCount = 0;
        // With no list there is nothing to bookmark, so the user gets the same prompt as for an
        // empty selection.
        if (itemsList == null)
        {
            Toast.makeText(mContext, R.string.press_button_bookmark_selected_video, Toast.LENGTH_LONG).show();
            return;
        }
        for (int nIdx = 0; nIdx < itemsList.size(); nIdx++)
        {
            if (itemsList.get(nIdx).isSelected())
            {
                nCount ++;
                // Skipping here keeps an existing bookmark from being written twice, but the item
                // has already been counted.
                if (BookmarksDb.getBookmarksDb().isBookmarked(itemsList.get(nIdx)))
                    continue;
                if (itemsList.get(nIdx).bookmarkVideo(mContext))
                    itemsList.get(nIdx).setFavorited(true);
            }
        }
        if (nCount > 0)
            Toast.makeText(mContext, R.string.video_bookmarked, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(mContext, R.string.press_button_bookmark_selected_video, Toast.LENGTH_LONG).show();
        // Redraws all rows so newly favorited items show the filled like image.
        adapter.notifyDataSetChanged();
    }

    public CategoryListDataAdapter(Context context, List<SingleData> itemsList, CategoryListFragment parentFragment) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.parentFragment = parentFragment;
    }

    public CategoryListDataAdapter(Context context, CategoryListFragment parentFragment) {
        this.mContext = context;
        this.parentFragment = parentFragment;
        adapter = this;
    }

    public CategoryListDataAdapter(Context context, SingerListFragment singerParentFragment) {
        this.mContext = context;
        this.singerParentFragment = singerParentFragment;
        adapter = this;
    }

    public CategoryListDataAdapter(Context context, List<SingleData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mylist_model, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder item_holder = (ViewHolder) holder;
        final SingleData singleItem = itemsList.get(position);
        if (singleItem.getName() != null)
            item_holder.songNameTV.setText(singleItem.getName());
        else item_holder.songNameTV.setText("");
        if (singleItem.getPlaytime() != null)
            item_holder.songTimeTV.setText(singleItem.getPlaytime());
        else item_holder.songTimeTV.setText("");
        // Brackets the category with spaces, so Dance becomes ( Dance ). Null fields become empty
        // text so a reused row shows nothing stale.
        if (singleItem.getCategory() != null)
            item_holder.songCategoryTV.setText("( " + singleItem.getCategory() + " )");
        else item_holder.songCategoryTV.setText("");

        // The address is used as the video id for the thumbnail URL; a null address yields a
        // literal string that fails to load, so no_image shows instead.
        if (singleItem.getAddress() != null)
            imageURL = "https://i.ytimg.com/vi/"+ singleItem.getAddress()+ "/mqdefault.jpg";
        else imageURL = "R.drawable.no_image";
        Glide.with(mContext).load(imageURL).error(R.drawable.no_image).thumbnail(0.2f).into(item_holder.songImageIV);

        // The like image is driven by the favorited flag, not by a database lookup, so
        // setFavorited has to be kept in step with every bookmark change.
        if (!singleItem.isFavorited())
            item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_off_card);
        else item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_on_card);

        // Starts from white on every bind because the row view may have shown a selected item
        // before.
        item_holder.modelListLayout.setBackgroundColor(Color.WHITE);
        if (singleItem.isSelected()) {
            item_holder.modelListLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorListSelect));
        }
        item_holder.modelListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Toggles only this item's flag and recolors this row directly, with no notify
                // call; the flag decides the color on later binds.
                singleItem.setSelected(!singleItem.isSelected());

                item_holder.modelListLayout.setBackgroundColor(Color.WHITE);
                if (singleItem.isSelected()) {
                    item_holder.modelListLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorListSelect));
                }
            }
        });

        item_holder.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A favorited item is unbookmarked. Otherwise BookmarksDb is checked first, so a
                // video that is already bookmarked gets a toast instead of a second bookmark. The
                // flag and image change only when the bookmark call returns true.
                if (singleItem.isFavorited()){
                    if(singleItem.unbookmarkVideo(mContext)) {
                        itemsList.get(position).setFavorited(false);
                        item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_off_card);
                    }
                } else {
                    if (!BookmarksDb.getBookmarksDb().isBookmarked(singleItem)) {
                        if (singleItem.bookmarkVideo(mContext)) {
                            itemsList.get(position).setFavorited(true);
                            item_holder.likeBtnImage.setBackgroundResource(R.drawable.bt_like_on_card);
                        }
                    } else {
                        Toast.makeText(mContext, R.string.already_video_bookmarked, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView songNameTV;
        TextView songTimeTV;
        ImageView songImageIV;
        TextView songCategoryTV;
        protected LinearLayout modelListLayout;
        ImageView likeBtnImage;
        protected LinearLayout likeBtn;

        public ViewHolder(View view) {
            super(view);
            this.likeBtn = view.findViewById(R.id.likeBtn);
            this.modelListLayout = view.findViewById(R.id.modelListLayout);
            this.songNameTV = view.findViewById(R.id.songNameTV);
            this.songTimeTV = view.findViewById(R.id.songTimeTV);
            this.songImageIV = view.findViewById(R.id.songImageIV);
            this.songCategoryTV = view.findViewById(R.id.songCategoryTV);
            this.likeBtnImage = view.findViewById(R.id.likeBtnImage);
            // Forces the like button visible whatever the layout's default is.
            likeBtn.setVisibility(View.VISIBLE);
        }
    }
}
