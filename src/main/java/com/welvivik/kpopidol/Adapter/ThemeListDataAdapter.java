/*
 * Lists SingleData items as cards for HomeThemeFragment, with an optional trailing footer row.
 * getItemViewType marks the slot just past the last item as TYPE_FOOTER when show_footer is true;
 * onCreateViewHolder and onBindViewHolder branch on that type. Tapping a card flips the item's
 * selected flag, tints only its title and reports the new state through animateBtn. setBookmark
 * and getSelectedData scan the same flags and refresh through the adapter field, which only the
 * three-argument (Context, fragment, callType) constructor sets.
 */
package com.welvivik.kpopidol.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;
import com.welvivik.kpopidol.data.SingleData;
import com.welvivik.kpopidol.fragment.HomeThemeFragment;

import java.util.ArrayList;
import java.util.List;

public class ThemeListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM=1;
    private static final int TYPE_FOOTER=2;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private HomeThemeFragment parentFragment;

    private List<SingleData> itemsList;
    private Context mContext;
    /**
     * Stored by two constructors but not read by any method here.
     */
    private int callType;
    /**
     * When true, getItemCount adds one extra slot for the footer; it starts false.
     */
    private boolean show_footer=false;

    public ThemeListDataAdapter(Context context, HomeThemeFragment fragment, int callType) {
        this.mContext = context;
        this.parentFragment = fragment;
        this.callType = callType;
        this.adapter = this;
     }

    public ThemeListDataAdapter(Context context, ArrayList<SingleData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    public ThemeListDataAdapter(Context context, ArrayList<SingleData> itemsList, HomeThemeFragment fragment, int callType) {
        this.itemsList = itemsList;           this.mContext = context;
        this.parentFragment = fragment;
        this.callType = callType;
    }

   /**
    * Swaps the list reference without notifying, so the caller decides when the cards are redrawn.
    */
   public void setData(List<SingleData> imageItemList)
    {
        this.itemsList = imageItemList;
    }

    /**
     * Takes the footer slot out of the count, but sends no notify call.
     */
    public  void hideFooter()
    {
        show_footer=false;
    }

    public List<SingleData> getItemsList()
    {
        return itemsList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_ITEM or TYPE_FOOTER, so the final null return is not
        // reached for this adapter's own types.
        if(viewType==TYPE_FOOTER)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_card_footer,null);
            return new FooterViewHolder(v);
        }
        else  if(viewType==TYPE_ITEM)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_theme_single_card, parent, false);
            return new ViewHolder(v);
        }
        return null;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof  ViewHolder)
        {
            final ViewHolder item_holder=(ViewHolder)holder;
            final SingleData singleItem=itemsList.get(position);

            item_holder.contentNameTV.setText(singleItem.getName());
            // Every bind clears the favorited flag on the data item, whatever setBookmark recorded
            // earlier.
            singleItem.setFavorited(false);
            item_holder.categoryTV.setText(singleItem.getCategory());
            item_holder.timeTV.setText(singleItem.getPlaytime());

            String imgUrl;


            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.no_image);

            try {
                // Both null and empty addresses fall back to the sentinel string below.
                if(singleItem.getAddress() != null && !singleItem.getAddress().equals("")){
                    imgUrl = "https://i.ytimg.com/vi/"+singleItem.getAddress()+"/mqdefault.jpg";
                }else{
                    imgUrl = "R.drawable.no_image";
                }
            }catch (Exception ex){
                imgUrl =  "R.drawable.no_image";
            }

            // A real URL gets a placeholder background and CENTER_CROP to fill the card. The
            // sentinel cannot load, so the no_image error drawable is shown with CENTER instead of
            // being stretched.
            if(!imgUrl.equals("R.drawable.no_image")) {
                item_holder.siteIV.setBackgroundResource(R.color.not_loading_site_image_background);
                item_holder.siteIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(imgUrl).apply(requestOptions).thumbnail(0.2f).into(item_holder.siteIV);
            }else{
                item_holder.siteIV.setScaleType(ImageView.ScaleType.CENTER);
                Glide.with(mContext).load(imgUrl).apply(requestOptions).thumbnail(0.2f).into(item_holder.siteIV);
            }

            // Only the title view is tinted to show selection, not the whole card.
            item_holder.contentNameTV.setBackgroundColor(singleItem.isSelected() ?
                    mContext.getResources().getColor(R.color.colorListSelect) : Color.WHITE);

            // The listener captures singleItem, so each tap toggles the item bound here;
            // animateBtn receives the new state.
            item_holder.modelListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleItem.setSelected(!singleItem.isSelected());
                    if (singleItem.isSelected())
                        parentFragment.animateBtn(true);
                    else
                        parentFragment.animateBtn(false);

                    item_holder.contentNameTV.setBackgroundColor(singleItem.isSelected() ?
                            mContext.getResources().getColor(R.color.colorListSelect) : Color.WHITE);
                }
            });

        }

        else if(holder instanceof FooterViewHolder)
        {
            FooterViewHolder mholder=(FooterViewHolder)holder;



        }

    }

    /**
     * Bookmarks each selected item not already in BookmarksDb and keeps the selection.
     */
    public void setBookmark(){
        if(itemsList==null)
            return;

        int videoCount = 0;

        for(int i=0; i<itemsList.size(); i++) {
            SingleData singleData = itemsList.get(i);

            if (singleData.isSelected()) {
                // The count includes already-bookmarked items, so the toast can appear even when
                // nothing new was saved.
                videoCount++;
                if(!BookmarksDb.getBookmarksDb().isBookmarked(itemsList.get(i))) {
                    if (itemsList.get(i).bookmarkVideo(mContext)) {
                        itemsList.get(i).setFavorited(true);
                    }
                }
            }
        }
        if(videoCount > 0)
        Toast.makeText(mContext, R.string.video_bookmarked, Toast.LENGTH_SHORT).show();
        // Refreshes every card. Because binding clears isFavorited, the flags set above last only
        // until the card is bound again.
        adapter.notifyDataSetChanged();
    }

    /**
     * Gathers the selected items in list order, clears their flags and redraws. It returns null
     * when there is no list and empty when none is selected.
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
        adapter.notifyDataSetChanged();

        return itemsSelectedList;
    }


    @Override
    public int getItemCount() {
        // Item count, plus one when the footer is shown. For example, 10 items with show_footer
        // true give 11, and position 10 is the footer.
        return  (show_footer)? (1+(null!=itemsList? itemsList.size():0)):( (null!=itemsList? itemsList.size():0));

    }


    @Override
    public int getItemViewType(int position) {
        // Without a footer every position is an item, so isPositionFooter is consulted only when
        // show_footer is true.
        if(show_footer && isPositionFooter(position))
        {
            return TYPE_FOOTER;
        }
        else
            return TYPE_ITEM;
    }


    private boolean isPositionFooter(int position)
    {
        // The footer sits at index itemsList.size(), one past the last item.
        return (position)==itemsList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView   modelListLayout;
        TextView contentNameTV;
        TextView timeTV;
        TextView categoryTV;
        ImageView siteIV;
        ImageView likeBtn;
        RelativeLayout  imageViewLayout;
        LinearLayout likeBtnLayout;
        LinearLayout contentLayout;

        public ViewHolder(View view) {
            super(view);

            modelListLayout=view.findViewById(R.id.modelListLayout);
            contentNameTV= view.findViewById(R.id.content_name_tv);
            categoryTV=view.findViewById(R.id.category_tv);
            timeTV=view.findViewById(R.id.time_tv);
            siteIV=view.findViewById(R.id.site_iv);
            likeBtn=view.findViewById(R.id.like_btn);
            imageViewLayout=view.findViewById(R.id.image_layout);
            contentLayout=view.findViewById(R.id.contentLayout);
            likeBtnLayout=view.findViewById(R.id.like_btn_layout);
        }

    }

    /**
     * Holds the footer's more button; its click listener does nothing.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder{
        protected TextView moreViewBtn;

        public FooterViewHolder(View v) {
            super(v);
            moreViewBtn=v.findViewById(R.id.moreViewBtn);
            moreViewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }
}
