/*
 * Fetches account-manager contact details and support data over HTTP through RestService, putting
 * the user id into the URL templates held in mUrls. Each result reaches a listener as data, as
 * empty, or as an ErrorType. The account-manager request uses its own anonymous callback that
 * holds its listener. The support request uses this object as the Retrofit callback and reads its
 * listener from mCallback, which fetchMySupport sets before enqueuing. Both paths map 403 to
 * FORBIDDEN, 401 to UNAUTHORIZED, other non-2xx codes to NETWORK_ERROR, IOException to NO_INTERNET
 * and any other throwable to UNKNOWN_ERROR.
 */
package com.bradetro.ebusiness.data.source.remote;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.data.source.MySupportDataSource;
import com.bradetro.ebusiness.model.Support.SupportResult;
import com.bradetro.ebusiness.model.menu.MySupportMenu;
import com.bradetro.ebusiness.service.RestService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySupportRemoteDataSource implements MySupportDataSource, Callback<SupportResult> {

    public final RestService mRestService;
    /**
     * URL templates; serviceUrlAm and serviceUrl may contain $USER_ID$, which each fetch replaces
     * with the caller's user id.
     */
    public final MySupportMenu.Url mUrls;

    /**
     * Set by fetchMySupport and read by onResponse and onFailure, so a later fetchMySupport
     * replaces the listener that its results reach.
     */
    public MySupportDataSource.FetchListener mCallback;

    public static MySupportDataSource INSTANCE;

    public MySupportRemoteDataSource(RestService restService, MySupportMenu.Url urls) {
        mRestService = restService;
        mUrls = urls;
    }

    @Override
    public void fetchAccountManager(final ContactFetchListener callback, String userId) {
        // With no RestService, no request is made and the listener is never called.
        if (mRestService != null) {
            String serviceAmUrl = mUrls.serviceUrlAm;
            // String.replace swaps every occurrence: a template ending in /am/$USER_ID$ with
            // userId 42 becomes one ending in /am/42.
            serviceAmUrl = serviceAmUrl.replace("$USER_ID$", userId);

            Call<ContactDetail> amCall = mRestService.getContactDetail(serviceAmUrl);
            amCall.enqueue(new Callback<ContactDetail>() {
                @Override
                public void onResponse(Call<ContactDetail> call, Response<ContactDetail> response) {
                    if (response.isSuccessful()) {
                        ContactDetail contactDetail = response.body();
                        // A 2xx body counts as data only when getPrimaryAM() is non-null and
                        // non-empty; otherwise the listener gets onEmptyData.
                        if (contactDetail.getPrimaryAM() != null && !contactDetail.getPrimaryAM().isEmpty()) {
                            callback.onDataFetched(contactDetail);
                        } else {
                            callback.onEmptyData();
                        }
                    } else {
                        // Non-2xx codes: 403 gives FORBIDDEN, 401 gives UNAUTHORIZED, and any
                        // other code, such as 404 or 500, falls through to NETWORK_ERROR.
                        ErrorType errorType = ErrorType.NETWORK_ERROR;
                        if (response.code() == 403) {
                            errorType = ErrorType.FORBIDDEN;
                        } else if (response.code() == 401) {
                            errorType = ErrorType.UNAUTHORIZED;
                        }
                        callback.onError(errorType);
                    }
                }

                @Override
                public void onFailure(Call<ContactDetail> call, Throwable t) {
                    // The throwable is logged before it is classified; an IOException, such as a
                    // lost connection or timeout, becomes NO_INTERNET.
                    FileManager.logFailure(t);
                    ErrorType errorType = ErrorType.UNKNOWN_ERROR;
                    if (t instanceof IOException) {
                        errorType = ErrorType.NO_INTERNET;
                    }
                    callback.onError(errorType);
                }
            });
        }
    }

    @Override
    public void fetchMySupport(FetchListener callback, String userId) {
        if (mRestService != null) {
            // Stored before enqueue so the listener is in place when this object's onResponse or
            // onFailure runs.
            mCallback = callback;
            String url = mUrls.serviceUrl;
            url = url.replace("$USER_ID$", userId);

            Call<SupportResult> call = mRestService.getMySupport(url);

            // This instance is the Retrofit callback, so the result comes back through onResponse
            // and onFailure below.
            call.enqueue(this);
        }
    }

    @Override
    public void refreshData(boolean list) {

    }

    @Override
    public void onResponse(Call<SupportResult> call, Response<SupportResult> response) {
        if (response.isSuccessful()) {
            SupportResult support = response.body();
            // Same empty rule as the account-manager path: a null or empty getSupport() gives
            // onEmptyData, otherwise the whole SupportResult is passed on.
            if (support.getSupport() != null && !support.getSupport().isEmpty()) {
                mCallback.onDataFetched(response.body());
            } else {
                mCallback.onEmptyData();
            }
        } else {
            // Same status mapping as fetchAccountManager, reported to the listener stored by
            // fetchMySupport.
            ErrorType errorType = ErrorType.NETWORK_ERROR;
            if (response.code() == 403) {
                errorType = ErrorType.FORBIDDEN;
            } else if (response.code() == 401) {
                errorType = ErrorType.UNAUTHORIZED;
            }
            mCallback.onError(errorType);
        }
    }

    @Override
    public void onFailure(Call<SupportResult> call, Throwable t) {
        // Logged first; IOException becomes NO_INTERNET, anything else UNKNOWN_ERROR.
        FileManager.logFailure(t);
        ErrorType errorType = ErrorType.UNKNOWN_ERROR;
        if (t instanceof IOException) {
            errorType = ErrorType.NO_INTERNET;
        }
        mCallback.onError(errorType);
    }

    @Override
    public void saveMySupport(SupportResult supports) {

    }

    @Override
    public void saveContactDetails(ContactDetail contactDetail) {

    }
}
