/*
 * Declares every API call the app makes. Each call returns the raw response body as a String,
 * which RetrofitClient's scalars converter supplies and JsonCallback then parses as JSON. Sign-in,
 * sign-up and the password-reset calls carry no token. All the others take the whole Authorization
 * header value, which the tests store as "Bearer " followed by the server's access_token. Form
 * calls send their fields URL-encoded.
 */
package com.valtaren.foundation.NetworkingPackage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The API's calls. Paths and @Url values are relative to RetrofitClient's base URL; a null field
 * is left out of the request.
 */
public interface RetrofitInterface {

    /**
     * The answer's "access_token" is what callers keep, prefixed with "Bearer ", for every later
     * call that needs a token.
     */
    @FormUrlEncoded
    @POST("login")
    Call<String> signIn(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("register")
    Call<String> signUp(@Field("name") String name, @Field("email") String email, @Field("password") String password, @Field("password_confirmation") String confirmPassword);

    @FormUrlEncoded
    @POST("forgot-password")
    Call<String> forgotPassword(@Field("email") String email);

    /**
     * code is the six-digit value the server issues after forgotPassword. A wrong code gets a
     * failing answer, such as "Invalid reset code" in the tests.
     */
    @FormUrlEncoded
    @POST("reset-password")
    Call<String> resetPassword(@Field("email") String email, @Field("code") String code, @Field("password") String password, @Field("password_confirmation") String confirmPassword);

    @FormUrlEncoded
    @POST("change-password")
    Call<String> changePassword(@Header("Authorization") String token, @Field("old_password") String oldPassword, @Field("new_password") String newPassword, @Field("confirm_password") String confirmPassword);

    @GET("dashboard")
    Call<String> getDashboardData(@Header("Authorization") String token);

    @GET("campaigns")
    Call<String> getDonationCampaignList(@Header("Authorization") String token);

    @GET("my-campaigns")
    Call<String> getAllCampaignList(@Header("Authorization") String token);

    @GET
    Call<String> getCampaignList(@Url String url, @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("campaign-create")
    Call<String> createCampaign(@Header("Authorization") String token, @Field("title") String title, @Field("description") String description, @Field("goal") String goal, @Field("start_date") String startDate, @Field("end_date") String endDate);

    /**
     * id fills the {id} segment, so id 7 posts to "campaign-update/7". The same five fields as
     * createCampaign follow.
     */
    @FormUrlEncoded
    @POST("campaign-update/{id}")
    Call<String> updateCampaign(@Header("Authorization") String token, @Path("id") int id, @Field("title") String title, @Field("description") String description, @Field("goal") String goal, @Field("start_date") String startDate, @Field("end_date") String endDate);

    /**
     * campaignId and amount are boxed, so a null leaves that field out. The tests donate 50.0 to
     * campaign 1 this way.
     */
    @FormUrlEncoded
    @POST("donate")
    Call<String> donateWithStripe(@Header("Authorization") String token, @Field("campaign_id") Integer campaignId, @Field("card_number") String cardNumber, @Field("exp_month") String month, @Field("exp_year") String year, @Field("cvv") String cvv, @Field("amount") Double amount);

    @FormUrlEncoded
    @POST("withdraw-request")
    Call<String> withdrawRequest(@Header("Authorization") String token, @Field("amount") Double amount, @Field("campaign_id") Integer campaignId);

    @FormUrlEncoded
    @POST("withdraw")
    Call<String> createWithdrawl(@Header("Authorization") String token, @Field("campaign_id") Integer campaignId, @Field("amount") Double amount, @Field("email") String email);

    @GET("event-list")
    Call<String> getEventList(@Header("Authorization") String token);

    @GET
    Call<String> getEventDetails(@Url String url, @Header("Authorization") String token);

    @POST
    Call<String> interestedInEvent(@Url String url, @Header("Authorization") String token);

    @POST
    Call<String> goingToEvent(@Url String url, @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("event-update/{id}")
    Call<String> updateEvent(@Header("Authorization") String token, @Path("id") int id, @Field("title") String title, @Field("description") String description, @Field("start_date") String startDate, @Field("end_date") String endDate);

    @GET("faq-categories")
    Call<String> getFaqCategories(@Header("Authorization") String token);

    /**
     * categoryId is the string from FaqCategoryDAO's getCategoryId, placed into the {id} segment.
     */
    @GET("faq/{id}")
    Call<String> getFaqQuestions(@Header("Authorization") String token, @Path("id") String categoryId);
}
