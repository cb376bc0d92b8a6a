/*
 * Loads downline reports over Retrofit: a proxy lookup through DownLineService, and the circle
 * group, executive breakaway and expanded team views through VgDownlineService. The three report
 * getters share one pattern. PeriodsUtils.putPeriodParam builds the URL from a stored template and
 * the volumes_preferences store. A VgDownlineFactory method then converts the raw VgDownline, and
 * the result is mapped onto the VolumesCallback as an item, empty data or an ErrorType. The save
 * methods and refreshReport do nothing, so the only state kept is the URLs, services and
 * preferences.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.DownLineDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineService;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline;
import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam;
import com.bradetro.android.module.volumesgroup.model.Proxy;
import com.bradetro.android.module.volumesgroup.utility.PeriodsUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@Deprecated
public class NewDownLineRemoteDataSource implements DownLineDataSource {

    public static NewDownLineRemoteDataSource INSTANCE;
    /**
     * getProxy replaces this placeholder with the distributor id; for example, a template ending
     * in /proxy/$DISTRIBUTOR_ID$ with id 123 becomes /proxy/123.
     */
    public String DISTRIBUTOR_ID_PARAM = "$DISTRIBUTOR_ID$";
    /**
     * The constructor leaves these templates null. The getters pass them through putPeriodParam,
     * and a null or empty result ends in UNKNOWN_ERROR.
     */
    public String mCircleGroupUrl;
    public String mProxyUrl;
    public String mExecutiveBreakawayUrl;
    public String mExpandedTeamUrl;
    public DownLineService mService;
    public VgDownlineService mVgDownlineService;
    /**
     * This private preferences store is passed to putPeriodParam together with each report URL
     * template.
     */
    public SharedPreferences volumesPreferences;

    /**
     * Both service interfaces are created from the same Retrofit instance, so they share its
     * client and converters.
     */
    public NewDownLineRemoteDataSource(Context context, Retrofit retrofit) {
        mService = retrofit.create(DownLineService.class);
        mVgDownlineService = retrofit.create(VgDownlineService.class);
        volumesPreferences = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void getProxy(String distributorId, final VolumesCallback<Proxy> callback) {
        String url = null;

        // An empty URL is rejected the same way as a null one, so no request is sent for either.
        if (mProxyUrl != null && !mProxyUrl.isEmpty()) {
            // The replace call swaps every occurrence of the placeholder; a template without it is
            // used unchanged.
            url = mProxyUrl.replace(DISTRIBUTOR_ID_PARAM, distributorId);
            mService.getProxy(url).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getCircleGroup(final VolumesCallback<CircleGroup> callback) {
        String url;

        // The URL is built anew on each call from the template and the preferences store.
        url = PeriodsUtils.putPeriodParam(mCircleGroupUrl, volumesPreferences);

        if (url != null && !url.isEmpty()) {
            mVgDownlineService.fetchDownline(url).enqueue(new Callback<VgDownline>() {
                @Override
                public void onResponse(Call<VgDownline> call, Response<VgDownline> response) {
                    // A successful reply reaches onItemLoaded only when the factory result is
                    // non-null and SafeParcelWriter.isEmpty reports its dist as not empty;
                    // otherwise onEmptyData is called.
                    if (response.isSuccessful()) {
                        CircleGroup circleGroup = VgDownlineFactory.groups(response.body());
                        if (circleGroup != null && !SafeParcelWriter.isEmpty(circleGroup.getDist())) {
                            callback.onItemLoaded(circleGroup);
                        } else {
                            callback.onEmptyData();
                        }
                    }

                    else{

                        // A non-success status maps to UNAUTHORIZED only for 401; any other code,
                        // such as 403 or 500, becomes NETWORK_ERROR.
                        if (response.code() == 401)
                            callback.onError(ErrorType.UNAUTHORIZED);
                        else
                            callback.onError(ErrorType.NETWORK_ERROR);

                    }
                }

                @Override
                public void onFailure(Call<VgDownline> call, Throwable t) {
                    // An IOException means the exchange failed at the transport level and is
                    // reported as NO_INTERNET. Any other throwable goes to FileManager.logFailure first,
                    // then UNKNOWN_ERROR.
                    if (t instanceof IOException) {
                        callback.onError(ErrorType.NO_INTERNET);
                    } else {
                        FileManager.logFailure(t);
                        callback.onError(ErrorType.UNKNOWN_ERROR);
                    }
                }
            });
        } else {
            // This branch runs when the period-filled URL is null or empty; no request is sent.
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    /**
     * No-op: this remote source keeps no copy of the group.
     */
    @Override
    public void saveCircleGroup(CircleGroup circleGroup) {
    }

    @Override
    public void getExecutiveBreakaway(final VolumesCallback<ExecutiveBreakaway> callback) {
        String url;

        url = PeriodsUtils.putPeriodParam(mExecutiveBreakawayUrl, volumesPreferences);

        if (url != null && !url.isEmpty()) {
            mVgDownlineService.fetchDownline(url).enqueue(new Callback<VgDownline>() {
                @Override
                public void onResponse(Call<VgDownline> call, Response<VgDownline> response) {
                    if (response.isSuccessful()) {
                        // Same flow as getCircleGroup, except that VgDownlineFactory.teams turns
                        // the body into an ExecutiveBreakaway.
                        ExecutiveBreakaway executiveBreakaway = VgDownlineFactory.teams(response.body());
                        if (executiveBreakaway != null && !SafeParcelWriter.isEmpty(executiveBreakaway.getDist())) {
                            callback.onItemLoaded(executiveBreakaway);
                        } else {
                            callback.onEmptyData();
                        }
                    }

                    else{

                        // The status mapping matches getCircleGroup: 401 gives UNAUTHORIZED, and
                        // other unsuccessful codes give NETWORK_ERROR.
                        if (response.code() == 401)
                            callback.onError(ErrorType.UNAUTHORIZED);
                        else
                            callback.onError(ErrorType.NETWORK_ERROR);

                    }
                }

                @Override
                public void onFailure(Call<VgDownline> call, Throwable t) {
                    // Failures are split into NO_INTERNET and logged UNKNOWN_ERROR exactly as in
                    // getCircleGroup.
                    if (t instanceof IOException) {
                        callback.onError(ErrorType.NO_INTERNET);
                    } else {
                        FileManager.logFailure(t);
                        callback.onError(ErrorType.UNKNOWN_ERROR);
                    }
                }
            });
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    /**
     * No-op: nothing is stored remotely.
     */
    @Override
    public void saveExecutiveBreakaway(ExecutiveBreakaway executiveBreakaway) {
    }

    @Override
    public void getExpandedTeam(final VolumesCallback<ExpandedTeam> callback) {
        String url;

        url = PeriodsUtils.putPeriodParam(mExpandedTeamUrl, volumesPreferences);

        if (url != null && !url.isEmpty()) {
            mVgDownlineService.fetchDownline(url).enqueue(new Callback<VgDownline>() {
                @Override
                public void onResponse(Call<VgDownline> call, Response<VgDownline> response) {
                    if (response.isSuccessful()) {
                        // The expanded team view applies VgDownlineFactory.expandedTeams to the
                        // same VgDownline response type.
                        ExpandedTeam expandedTeam = VgDownlineFactory.expandedTeams(response.body());
                        if (expandedTeam != null && !SafeParcelWriter.isEmpty(expandedTeam.getDist())) {
                            callback.onItemLoaded(expandedTeam);
                        } else {
                            callback.onEmptyData();
                        }
                    }

                    else{

                        if (response.code() == 401)
                            callback.onError(ErrorType.UNAUTHORIZED);
                        else
                            callback.onError(ErrorType.NETWORK_ERROR);

                    }
                }

                @Override
                public void onFailure(Call<VgDownline> call, Throwable t) {
                    // The same failure split as the other two report getters.
                    if (t instanceof IOException) {
                        callback.onError(ErrorType.NO_INTERNET);
                    } else {
                        FileManager.logFailure(t);
                        callback.onError(ErrorType.UNKNOWN_ERROR);
                    }
                }
            });
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void saveExpandedTeam(ExpandedTeam expandedTeam) {
    }

    /**
     * No-op: reports are fetched only on demand through the getters.
     */
    @Override
    public void refreshReport() {
    }

    /**
     * Sets the template used by getProxy. It needs to contain DISTRIBUTOR_ID_PARAM for the id to
     * be inserted; otherwise the URL is sent unchanged.
     */
    public void setProxyUrl(String url) {
        this.mProxyUrl = url;
    }
}
