/*
 * Retrofit API for dashboard, activity stream, next-step tasks, profile, contact, support and
 * period data. Every method takes its request URL at call time through @Url, so no path is fixed
 * in the annotations. The AS summary and category endpoints each come twice, as an RxJava
 * Observable and as a Call, for callers using either style.
 */
package com.bradetro.ebusiness.service;

import com.bradetro.android.module.volumesgroup.model.AvailablePeriod;
import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.model.DashBoardPost;
import com.bradetro.ebusiness.model.Dashboard;
import com.bradetro.ebusiness.model.Support;
import com.bradetro.ebusiness.model.Task;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * * Defines interface for retrofit interaction.
 */
public interface RestService {

    @GET
    Call<Dashboard> getDashboard(@Url String dashboardUrl);

    @GET
    Observable<AsSummary.Response> getAsSummary(@Url String url);

    @GET
    Observable<ASFilterCategory[]> getASCategories(@Url String url);

    /**
     * Retrofit sends each array element as its own filter query parameter, so {"a","b"} yields
     * filter=a&filter=b.
     */
    @GET
    Call<ActivityStream.ActivityStreamResult> getActivityStream(@Url String url, @Query("filter") String[] filter);

    @GET
    Call<Task[]> getNextSteps(@Url String url);

    /**
     * Create, update and delete each return the Task from the response body.
     */
    @POST
    Call<Task> createNextStep(@Url String url, @Body Task nextStep);

    /**
     * The reply comes back as an unparsed ResponseBody.
     */
    @POST
    Call<ResponseBody> updateProfile(@Url String url, @Body DashBoardPost dashBoardPost);

    @GET
    Call<ContactDetail> getContactDetail(@Url String contactDetailUrl);

    @PUT
    Call<Task> updateNextStep(@Url String url, @Body Task task);

    @DELETE
    Call<Task> deleteNextStep(@Url String url);

    @GET
    Call<Support.SupportResult> getMySupport(@Url String supportUrl);

    /**
     * Call form of getAsSummary, for use with a Callback such as OfficeCallback.
     */
    @GET
    Call<AsSummary.Response> getAsSummaryCall(@Url String url);

    @GET
    Call<ASFilterCategory[]> getASCategoriesCall(@Url String url);

    @GET
    Call<AvailablePeriod.AvailablePeriods> getPeriods(@Url String url);
}
