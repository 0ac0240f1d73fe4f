/*
 * Declares the server endpoints as Retrofit calls, each path relative to GlobalValues.SERVER; two
 * are plain GETs and the rest are form-encoded POSTs whose HashMap entries become the form fields.
 */
package com.welvivik.kpopidol.serverApi;

import com.welvivik.kpopidol.data.PopularData;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ServerApiInterface {

    @GET("popular_idol_songlist.php")
    Call<PopularData> popularData();

    @GET("new_idol_songlist.php")
    Call<PopularData> newData();

    @FormUrlEncoded
    @POST("category_idol_songlist.php")
    Call<PopularData> categoryData(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("category_idol_songlist_popular.php")
    Call<PopularData> categoryPopularData(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("singer_idol_songlist.php")
    Call<PopularData> singerData(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("singer_idol_songlist_popular.php")
    Call<PopularData> singerPopularData(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("search_idol_songlist.php")
    Call<PopularData> searchData(@FieldMap HashMap<String, String> param);


    /**
     * Unlike the other calls, the response body is converted to a String rather than PopularData.
     */
    @FormUrlEncoded
    @POST("update_count.php")
    Call<String> updateCount(@FieldMap HashMap<String, String> param);

}
