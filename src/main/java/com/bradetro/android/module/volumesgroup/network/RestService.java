/*
 * Retrofit declaration of the module's HTTP endpoints, turned into a live client by
 * VolumesService.create with the shared Gson converter. Two calls use fixed paths and query
 * parameters, while the rest take a complete URL through @Url, which the caller builds. Any of
 * those URLs may carry the $EID$ placeholder that GeneralVolumesInterceptor fills in. GET calls
 * are retried by VolumesService's interceptor, and the POST calls, which return a raw
 * ResponseBody, are sent once.
 */
package com.bradetro.android.module.volumesgroup.network;

import com.bradetro.android.module.volumesgroup.login.model.Login;
import com.bradetro.android.module.volumesgroup.model.ActionCenter;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterPost;
import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.android.module.volumesgroup.model.CommissionGraphReport;
import com.bradetro.android.module.volumesgroup.model.Commissions;
import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.android.module.volumesgroup.model.DistributorList;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;
import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.android.module.volumesgroup.model.GoalsPost;
import com.bradetro.android.module.volumesgroup.model.GpsGraphReport;
import com.bradetro.android.module.volumesgroup.model.MasterList;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.model.OrderDetail;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary;

import java.util.Collection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Interface used for defining requests to be used in retrofit library (https://square.github.io/retrofit/)
 * Please configure API client in {@link VolumesService} to reach the endpoint
 */
public interface RestService {

    /**
     * The encrypted id travels in the Authorization header, which the logging interceptor is set
     * to redact.
     */
    @GET("/vgservice/rest/vg-auth")
    Call<Login> getVgAuth(@Query("client") String client, @Header("Authorization") String encryptedId);

    /**
     * A path starting with "/" resolves against the host of the base URL, so any path in that URL
     * is dropped.
     */
    @GET("/vgservice/rest/am-list-ids/{userId}")
    Call<MasterList> getMasterList(@Path("userId") String userId, @Query("client") String client,
                                   @Query("locale") String locale, @Query("ticket") String ticket);

    /**
     * Same user and query parameters as getMasterList plus listId, which picks one list from that
     * result.
     */
    @GET("/vgservice/rest/am-list/{userId}")
    Call<DistributorList> getDistributorList(@Path("userId") String userId, @Query("client") String client,
                                             @Query("locale") String locale, @Query("ticket") String ticket,
                                             @Query("listId") String listId);

    @GET
    Call<GpsGraphReport.GpsGraphReportResult> getGPSReportGraph(@Url String url);

    @GET
    Call<VgContactDetail> getVgContactDetails(@Url String url);

    @GET
    Call<CommissionGraphReport> getCommissionGraph(@Url String url);

    @GET
    Call<Goals> getGoals(@Url String url);

    @GET
    Call<Order.OrdersResult> getOrders(@Url String url);

    @GET
    Call<GPSReport> getGPSReport(@Url String url);

    @GET
    Call<ExecutiveBreakaway> getExecutiveBreakaway(@Url String url);

    @GET
    Call<Commissions> getCommissions(@Url String url);

    @GET
    Call<ActionCenter> getActionCenter(@Url String url);

    /**
     * The ActionCenterPost body is serialized through the shared Gson; the raw ResponseBody is
     * returned without conversion, so the caller must close it.
     */
    @POST
    Call<ResponseBody> updateActionCenter(@Url String url, @Body ActionCenterPost actionCenterPost);

    @POST
    Call<ResponseBody> updateActionCenterDropDown(@Url String url, @Body ActionCenterPost.AccountPicker request);

    @POST
    Call<ResponseBody> updateActionCenterEditText(@Url String url, @Body ActionCenterPost.EditText body);

    @GET
    Call<ContactDetail> getContactDetail(@Url String url);

    @POST
    Call<ResponseBody> updateGoals(@Url String url, @Body GoalsPost goal);

    /**
     * Gson builds the collection from a top-level JSON array.
     */
    @GET
    Call<Collection<ActionCenterAccount>> getActionCenterAccounts(@Url String url);

    @GET
    Call<CircleGroup> getCircleGroup(@Url String url);

    @GET
    Call<VolumesSummary> getVolumesSummary(@Url String url);

    @GET
    Call<OrderDetail> getOrderDetail(@Url String url);
}
