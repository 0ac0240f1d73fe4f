/*
 * Shows a PlayActivity's play queue as rows with name, play time, bracketed category, thumbnail
 * and a delete button. The selected flag on each item marks the current item. Tapping a row moves
 * the mark to it, highlights the row and asks the activity to play that position; the delete
 * button asks the activity to remove that position. setSelectedItem moves the mark from code and
 * redraws, and getSelectedData reads the mark without clearing it. The row handlers cast mContext
 * to PlayActivity, so the context passed in must be that activity.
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
import com.welvivik.kpopidol.PlayActivity;
import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.data.SingleData;

import java.util.ArrayList;
import java.util.List;

public class PlayListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SingleData> itemsList;
    private String imageURL;
    /**
     * Only the PlayActivity-only constructor points this at the adapter itself; setSelectedItem
     * refreshes through it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private PlayActivity parentActivity;

    public void setData(List<SingleData> itemsList) {
        this.itemsList = itemsList;
    }

    /**
     * Clears the first selected item it finds, which is enough when only one is marked, then marks
     * nIndex and redraws. nIndex must be a valid index into the list. Example: with item 2 marked,
     * setSelectedItem(5) unmarks 2 and marks 5, and the redraw moves the highlight.
     */
    public void setSelectedItem(int nIndex) {
        for (int i = 0; i < itemsList.size(); i++) {
            if (itemsList.get(i).isSelected()) {
                itemsList.get(i).setSelected(false);
                break;
            }
        }
        itemsList.get(nIndex).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the marked items in list order and leaves their flags set, so repeated calls give
     * the same result; the list is empty when nothing is marked.
     */
    public ArrayList<SingleData> getSelectedData() {
        ArrayList<SingleData> result = new ArrayList<SingleData>();
        for (int i = 0; i < itemsList.size(); i++) {
            if (itemsList.get(i).isSelected()) {
                result.add(itemsList.get(i));
            }
        }
        return result;
    }

    public PlayListDataAdapter(Context context, List<SingleData> itemsList, PlayActivity parentActivity) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.parentActivity = parentActivity;
    }

    public PlayListDataAdapter(PlayActivity context) {
        this.mContext = context;
        adapter = this;
    }

    public PlayListDataAdapter(Context context, List<SingleData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_play_list, parent, false);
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
        if (singleItem.getCategory() != null)
            item_holder.songCategoryTV.setText("( " + singleItem.getCategory() + " )");
        else item_holder.songCategoryTV.setText("");
        // A non-null address is placed between the fixed thumbnail prefix and the mqdefault.jpg
        // suffix. A null address gives a string Glide cannot load, so the error image is shown.
        if (singleItem.getAddress() != null)
            imageURL = "https://i.ytimg.com/vi/"+ singleItem.getAddress()+ "/mqdefault.jpg";
        else imageURL = "R.drawable.no_image";
        Glide.with(mContext).load(imageURL).error(R.drawable.no_image).thumbnail(0.2f).into(item_holder.songImageIV);

        // Reused rows start white so that only the current item shows the highlight.
        item_holder.modelListLayout.setBackgroundColor(Color.WHITE);
        if (singleItem.isSelected())
            item_holder.modelListLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorListSelect));
        item_holder.modelListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unmarks the previous current item before marking this one. Only this row is
                // recolored here, so the previously highlighted row keeps its color until it is
                // rebound.
                for (int i = 0; i < itemsList.size(); i++) {
                    if (itemsList.get(i).isSelected()) {
                        itemsList.get(i).setSelected(false);
                        break;
                    }
                }
                singleItem.setSelected(true);
                item_holder.modelListLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorListSelect));
                ((PlayActivity)mContext).playItem(position);
            }
        });

        item_holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlayActivity)mContext).removeItem(position);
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
        protected LinearLayout delBtn;

        public ViewHolder(View view) {
            super(view);
            this.delBtn = view.findViewById(R.id.del_btn);
            this.modelListLayout = view.findViewById(R.id.modelListLayout);
            this.songNameTV = view.findViewById(R.id.songNameTV);
            this.songTimeTV = view.findViewById(R.id.songTimeTV);
            this.songCategoryTV = view.findViewById(R.id.songCategoryTV);
            this.songImageIV = view.findViewById(R.id.songImageIV);
            // Shows the delete button whatever the layout's default is.
            delBtn.setVisibility(View.VISIBLE);
        }
    }
}
