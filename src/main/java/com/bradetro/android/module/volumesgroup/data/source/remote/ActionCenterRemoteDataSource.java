/*
 * Fetches and posts Action Center data over HTTP through a Retrofit-built ActionCenterService and
 * reports each outcome to a VolumesCallback. Endpoints are full URLs held in mutable fields: mUrl
 * serves the fetch and all three update methods, while mAccountUrl, once its type-id placeholder
 * is filled in, serves the account list. setUrl or setAccountUrl must run before the matching
 * request, since a null or empty URL ends that request at once with UNKNOWN_ERROR. Each request is
 * enqueued asynchronously, and every handler maps success, HTTP 401, other HTTP errors,
 * IOException and other throwables to callback results in the same way.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ActionCenterDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.ActionCenter;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterPost;

import java.io.IOException;
import java.util.Collection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Remote data source of Action Center details */
@Deprecated
public class ActionCenterRemoteDataSource implements ActionCenterDataSource {
    /**
     * Endpoint shared by getActionCenter, updateActionCenter, updateActionCenterDropDown and
     * updateActionCenterEditText; while it is null or empty each of them fails fast with
     * UNKNOWN_ERROR.
     */
    public String mUrl;
    public ActionCenterService mService;
    /**
     * URL template for the accounts endpoint; getAccounts substitutes the type id for
     * TYPE_ID_PARAM on every request and leaves the field itself unchanged.
     */
    public String mAccountUrl;

    /**
     * Placeholder token searched for in mAccountUrl; as a non-static, non-final field each
     * instance carries its own copy.
     */
    public String TYPE_ID_PARAM = "$TYPE_ID$";

    public static ActionCenterRemoteDataSource INSTANCE;

    /**
     * The service proxy takes its base URL, converters and HTTP client from the given Retrofit;
     * both URL fields stay null until the setters run.
     */
    public ActionCenterRemoteDataSource(Retrofit retrofit) {
        this.mService = retrofit.create(ActionCenterService.class);
    }

    @Override
    public void getActionCenter(final VolumesCallback<ActionCenter> callback) {
        // The check comes before any Retrofit call, so with no URL the callback runs synchronously
        // on the caller's thread instead of later from the request queue.
        if (mUrl == null || mUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        Call<ActionCenter> call = mService.getActionCenter(mUrl);
        // enqueue returns immediately; Retrofit calls onResponse or onFailure later, on Android by
        // default on the main thread.
        call.enqueue(new Callback<ActionCenter>() {
            @Override
            public void onResponse(Call<ActionCenter> call, Response<ActionCenter> response) {
                if (response.isSuccessful()) {
                    ActionCenter result = response.body();
                    // A 2xx reply with no body, or whose groups SafeParcelWriter.isEmpty reports
                    // empty, is treated as no data, so the caller gets onEmptyData instead of an
                    // item.
                    if (result == null || SafeParcelWriter.isEmpty(result.groups)) {
                        callback.onEmptyData();
                    } else {
                        callback.onItemLoaded(result);
                    }
                } else {
                    // Only 401 gets its own type here; a 403 falls through to NETWORK_ERROR like
                    // 404 or 500, unlike in VolumesCallbackAdapter.
                    if (response.code() == 401) {
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ActionCenter> call, Throwable t) {
                // Retrofit reports transport problems such as a lost connection as IOException.
                // Only other throwables are passed to FileManager.logFailure before UNKNOWN_ERROR.
                if (t instanceof IOException) {
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    FileManager.logFailure(t);
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }

    @Override
    public void getAccounts(int typeId, final VolumesCallback<Collection<ActionCenterAccount>> callback) {
        if (mAccountUrl == null || mAccountUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        // Example: a template ending "/accounts/$TYPE_ID$" with typeId 3 requests a URL ending
        // "/accounts/3"; String.replace swaps every occurrence, and a template without the token
        // is requested unchanged.
        String url = mAccountUrl.replace(TYPE_ID_PARAM, String.valueOf(typeId));
        mService.getActionCenterAccounts(url).enqueue(new Callback<Collection<ActionCenterAccount>>() {
            @Override
            public void onResponse(Call<Collection<ActionCenterAccount>> call, Response<Collection<ActionCenterAccount>> response) {
                if (response.isSuccessful()) {
                    Collection<ActionCenterAccount> result = response.body();
                    // Only a null body counts as empty here; an empty collection is still
                    // delivered through onItemLoaded.
                    if (result == null) {
                        callback.onEmptyData();
                    } else {
                        callback.onItemLoaded(result);
                    }
                } else {
                    if (response.code() == 401) {
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<Collection<ActionCenterAccount>> call, Throwable t) {
                if (t instanceof IOException) {
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    FileManager.logFailure(t);
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }

    @Override
    public void updateActionCenter(ActionCenterPost actionStats, final VolumesCallback<ResponseBody> callback) {
        if (mUrl == null || mUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        Call<ResponseBody> call = mService.updateActionCenter(mUrl, actionStats);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is passed on as it is, so a 2xx reply without content, such as a
                    // 204, reaches onItemLoaded as null.
                    callback.onItemLoaded(response.body());
                } else {
                    if (response.code() == 401) {
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    FileManager.logFailure(t);
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }

    /**
     * Each request reads mUrl when it is started, so a new value affects later requests but not
     * ones already enqueued.
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setAccountUrl(String accountUrl) {
        this.mAccountUrl = accountUrl;
    }

    @Override
    public void reloadVgData() {
        // No implementation required
    }

    @Override
    public void updateActionCenterDropDown(ActionCenterPost.AccountPicker item, final VolumesCallback<ResponseBody> callback) {
        if (mUrl == null || mUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        // Posts only the account-picker item to the same mUrl as updateActionCenter; results are
        // mapped exactly as there.
        Call<ResponseBody> call = mService.updateActionCenterDropDown(mUrl, item);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callback.onItemLoaded(response.body());
                } else {
                    if (response.code() == 401) {
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    FileManager.logFailure(t);
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }

    @Override
    public void updateActionCenterEditText(ActionCenterPost.EditText item, final VolumesCallback<ResponseBody> callback) {
        if (mUrl == null || mUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        // Posts only the edit-text item to mUrl; success hands the raw body to onItemLoaded, and
        // failures map as in the other updates.
        Call<ResponseBody> call = mService.updateActionCenterEditText(mUrl, item);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callback.onItemLoaded(response.body());
                } else {
                    if (response.code() == 401) {
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof IOException) {
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    FileManager.logFailure(t);
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }
}
