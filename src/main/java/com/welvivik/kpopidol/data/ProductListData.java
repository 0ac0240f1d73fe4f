/*
 * Carries one product entry (prices, discounts, dates, location, image and order count) and moves
 * it between Android components as a Parcelable. writeToParcel flattens every field into a Parcel
 * in a fixed order, and CREATOR rebuilds an object by passing that Parcel to the parcel
 * constructor, which reads the fields back in the same order. Apart from setIsFavorited, the
 * fields can only be read, and the only declared constructor is the parcel one.
 */
package com.welvivik.kpopidol.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductListData implements Parcelable {

	private int favorites_id;
	private int product_id;
	private int product_category_id;
	private String product_name;
	private int selling_price;
	private String selling_price_text;
	private int discount_price;
	private String discount_price_text;
	private int payment_price;
	private String payment_price_text;
	private int discount_rate;
	private String discount_rate_text;
	private String date_code;
	private String start_date;
	private String end_date;
	private String product_use_period_text;
	private double latitude;
	private double longitude;
	private String image_url;
	private int order_count;
	private String order_count_text;
	/**
	 * Stored as a string flag defaulting to "N" rather than as a boolean; setIsFavorited replaces
	 * it and it travels through the parcel like the other fields.
	 */
	private String isFavorited = "N";
	
	public int getFavorites_id() {
		return favorites_id;
	}
	
	public int getProduct_id() {
		return product_id;
	}
	
	public int getProduct_category_id() {
		return product_category_id;
	}
	
	public String getProduct_name() {
		return product_name;
	}
	
	public int getSelling_price() {
		return selling_price;
	}
	
	public String getSelling_price_text() {
		return selling_price_text;
	}
	
	public int getDiscount_price() {
		return discount_price;
	}
	
	public String getDiscount_price_text() {
		return discount_price_text;
	}
	
	public int getPayment_price() {
		return payment_price;
	}
	
	public String getPayment_price_text() {
		return payment_price_text;
	}
	
	public int getDiscount_rate() {
		return discount_rate;
	}
	
	public String getDiscount_rate_text() {
		return discount_rate_text;
	}
	
	public String getDate_code() {
		return date_code;
	}
	
	public String getStart_date() {
		return start_date;
	}
	
	public String getEnd_date() {
		return end_date;
	}
	
	public String getProduct_use_period_text() {
		return product_use_period_text;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public String getImage_url() {
		return image_url;
	}
	
	public String getIsFavorited() {
		return isFavorited;
	}
	
	public int getOrder_count() {
		return order_count;
	}
	
	public String getOrder_count_text() {
		return order_count_text;
	}

	public void setIsFavorited(String isFavorited) {
		this.isFavorited = isFavorited;
	}
	
	/**
	 * Android looks up this static CREATOR field to unparcel objects; createFromParcel delegates
	 * to the parcel constructor and newArray returns an array of the given size with every slot
	 * null.
	 */
	public static final Creator CREATOR = new Creator() {

		@Override
		public ProductListData createFromParcel(Parcel source) {
			return new ProductListData(source);
		}

		@Override
		public ProductListData[] newArray(int size) {
			return new ProductListData[size];
		}
	};
	
	/**
	 * Returns 0 because no field holds a file descriptor, only ints, doubles and strings.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the wire format: 22 values with ints, strings and doubles
		// interleaved. A Parcel has no field names, so each write must match the read at the same
		// position in the parcel constructor; swapping product_id and product_category_id here
		// alone would load each value into the other field.
		dest.writeInt(favorites_id);
		dest.writeInt(product_id);
		dest.writeInt(product_category_id);
		dest.writeString(product_name);
		dest.writeInt(selling_price);
		dest.writeString(selling_price_text);
		dest.writeInt(discount_price);
		dest.writeString(discount_price_text);
		dest.writeInt(payment_price);
		dest.writeString(payment_price_text);
		dest.writeInt(discount_rate);
		dest.writeString(discount_rate_text);
		dest.writeString(date_code);
		dest.writeString(start_date);
		dest.writeString(end_date);
		dest.writeString(product_use_period_text);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(image_url);
		dest.writeInt(order_count);
		dest.writeString(order_count_text);
		dest.writeString(isFavorited);
	}
	
	public ProductListData(Parcel source){
		// Reads values in exactly the order writeToParcel wrote them; adding a field means
		// inserting its read and its write at the same position in both methods.
		this.favorites_id = source.readInt();
		this.product_id = source.readInt();
		this.product_category_id = source.readInt();
		this.product_name = source.readString();
		this.selling_price = source.readInt();
		this.selling_price_text = source.readString();
		this.discount_price = source.readInt();
		this.discount_price_text = source.readString();
		this.payment_price = source.readInt();
		this.payment_price_text = source.readString();
		this.discount_rate = source.readInt();
		this.discount_rate_text = source.readString();
		this.date_code = source.readString();
		this.start_date = source.readString();
		this.end_date = source.readString();
		this.product_use_period_text = source.readString();
		this. latitude = source.readDouble();
		this.longitude = source.readDouble();
		this.image_url = source.readString();
		this.order_count = source.readInt();
		this.order_count_text = source.readString();
		this.isFavorited = source.readString();
	}
	
}
