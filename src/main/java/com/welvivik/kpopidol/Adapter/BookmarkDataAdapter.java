/*
 * Shows bookmarked videos as rows in a RecyclerView, each with name, play time, bracketed category
 * and a Glide-loaded thumbnail. Tapping a row toggles the selected flag stored on the SingleData
 * itself, so selection stays with the item when row views are recycled. setAllSelect and
 * getSelectedData read and reset those flags across the whole list. The like button asks the item
 * to drop its bookmark and refreshes the list when that succeeds. Items arrive through setData or
 * the three-argument constructor.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.fragment.BookmarkFragment;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SingleData> itemsList;
    private String imageURL;
    /**
     * Only the (Context, BookmarkFragment) constructor points this at the adapter itself;
     * setAllSelect, getSelectedData and the like button refresh the list through it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private BookmarkFragment parentFragment;

    /**
     * Swaps the list reference without notifying the RecyclerView, so rows change only after the
     * caller triggers a refresh.
     */
    public void setData(List<SingleData> itemsList) {
        this.itemsList = itemsList;
    }

    /**
     * Sets every item's selected flag to value and redraws all rows. Returns false and changes
     * nothing when no list has been set; otherwise returns true.
     */
    public boolean setAllSelect(boolean value) {

        if (itemsList == null)
            return false;
        for (int i = 0; i < itemsList.size(); i++) {
            itemsList.get(i).setSelected(value);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Collects the selected items in list order and clears each flag as it goes, so a second call
     * right after returns an empty list. Returns null rather than an empty list when no list is
     * set. Example: items A, B, C with B and C selected give [B, C], and nothing stays selected.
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

    public BookmarkDataAdapter(Context context, List<SingleData> itemsList, BookmarkFragment parentFragment) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.parentFragment = parentFragment;
    }

    public BookmarkDataAdapter(Context context, BookmarkFragment parentFragment) {
        this.mContext = context;
        this.parentFragment = parentFragment;
        adapter = this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookmark_list, parent, false);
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
        // The category is wrapped in spaced brackets, so Dance becomes ( Dance ). Null fields set
        // empty text so a reused row does not keep the previous item's text.
        if (singleItem.getCategory() != null)
            item_holder.songCategoryTV.setText("( " + singleItem.getCategory() + " )");
        else item_holder.songCategoryTV.setText("");

        // A non-null address is used as the video id in the thumbnail URL; otherwise a literal
        // string is passed to Glide, which fails to load it and shows no_image instead.
        if (singleItem.getAddress() != null)
            imageURL = "https://i.ytimg.com/vi/"+ singleItem.getAddress()+ "/mqdefault.jpg";
        else imageURL = "R.drawable.no_image";
        // error() swaps in no_image when the load fails. thumbnail(0.2f) first shows the same
        // image at a fifth of its size while the full one loads.
        Glide.with(mContext).load(imageURL).error(R.drawable.no_image).thumbnail(0.2f).into(item_holder.songImageIV);

        // Row views are reused, so the background is reset to white before the highlight is
        // applied; without the reset a recycled row could keep another item's selection color.
        item_holder.modelListLayout.setBackgroundColor(Color.WHITE);
        if (singleItem.isSelected()) {
            item_holder.modelListLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorListSelect));
        }
        item_holder.modelListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the item and recolors only this row, with no notify call; the
                // stored flag decides the color on later binds.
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
                // The list refreshes only when unbookmarkVideo reports success.
                if(singleItem.unbookmarkVideo(mContext)){
                    adapter.notifyDataSetChanged();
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
            this.songCategoryTV = view.findViewById(R.id.songCategoryTV);
            this.songImageIV = view.findViewById(R.id.songImageIV);
            this.likeBtnImage = view.findViewById(R.id.likeBtnImage);
            // Forces the like button visible whatever the layout's default is.
            likeBtn.setVisibility(View.VISIBLE);
        }
    }
}
