/*
 * Models one song with an id, name, address, category and play time, plus two flags. Bookmark
 * state comes from the BookmarksDb singleton: isFavorited queries it, and bookmarkVideo and
 * unbookmarkVideo change it and report the outcome with a short toast. The object can also travel
 * as a Parcelable.
 */
package com.welvivik.kpopidol.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.welvivik.kpopidol.R;
import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;

/**
 * Model that represents data for a single song.
 * 
 */
public class SingleData implements Parcelable {

	private String id;
	private String name;
	private String address;
	private String category;
	private String playtime;
	/**
	 * Selection is kept only in memory on this object and starts false.
	 */
	private boolean isSelected = false;
	private boolean isFavorited = false;
 
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getCategory() {
		return category;
	}

	public String getPlaytime() {
		return playtime;
	}
	
	public static final Creator CREATOR = new Creator() {

		@Override
		public SingleData createFromParcel(Parcel source) {
			return new SingleData(source);
		}

		@Override
		public SingleData[] newArray(int size) {
			return new SingleData[size];
		}
	};

	public SingleData(Parcel source){
		name = source.readString();
		address = source.readString();
		category = source.readString();
		playtime = source.readString();
	}

	public SingleData(String id, String name, String address, 
			String category, String playtime){
		super();

		this.id = id;
		this.name = name;
		this.address = address;
		this.category = category;
		this.playtime = playtime;
	}
	
	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
	}
	
	public boolean isSelected(){
		return isSelected;
	}
	
	public void setFavorited(boolean isFavorited){
		this.isFavorited = isFavorited;
	}
	
	public boolean isFavorited(){
		// Each call re-queries the bookmarks database and overwrites the cached flag, so a value
		// given to setFavorited lasts only until the next call here.
		isFavorited = BookmarksDb.getBookmarksDb().isBookmarked(this);
		
		return isFavorited;
	}
	
	public boolean bookmarkVideo(Context context){
		// The toast message is picked from the add result, and that same result is returned so
		// callers can update their own state.
		boolean bookmarkSuccess = BookmarksDb.getBookmarksDb().add(this);
		Toast.makeText(
				context, 
				bookmarkSuccess ? R.string.video_bookmarked : R.string.video_bookmarked_error, 
				Toast.LENGTH_SHORT)
			.show();
		
		return bookmarkSuccess;
	}
	
	public boolean unbookmarkVideo(Context context){
		boolean unbookmarkSuccess = BookmarksDb.getBookmarksDb().remove(this);
		Toast.makeText(
				context, 
				unbookmarkSuccess ? R.string.video_unbookmarked : R.string.video_unbookmarked_error, 
				Toast.LENGTH_SHORT)
			.show();
		
		return unbookmarkSuccess;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Four strings in the order name, address, category, playtime; the parcel constructor
		// reads them back in that same order.
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(category);
		dest.writeString(playtime);
	}

}
