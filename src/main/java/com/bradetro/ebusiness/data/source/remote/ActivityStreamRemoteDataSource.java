/*
 * Fetches activity stream data from the server through RestService. The constructor builds the
 * filter-category URL from country and language settings, and the summary URL, once from the menu
 * URLs; getASList instead builds a paged URL on every call. Methods that take a callback turn each
 * Retrofit outcome into an EbusinessCallback call: data, empty, UNAUTHORIZED for a 401,
 * NETWORK_ERROR for other HTTP failures, and NO_INTERNET or UNKNOWN_ERROR for transport failures.
 * The Observable methods run their requests on the io scheduler, and the storage operations throw
 * UnsupportedOperationException.
 */
package com.bradetro.ebusiness.data.source.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.UrlBuilder;
import com.bradetro.android.module.volumesgroup.login.model.BusinessEntity;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.data.source.ActivityStreamDataSource;
import com.bradetro.ebusiness.data.source.EbusinessCallback;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.model.GroupItems;
import com.bradetro.ebusiness.model.menu.ActivityStreamMenu;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.util.ServiceUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ActivityStreamRemoteDataSource implements ActivityStreamDataSource {

    public static ActivityStreamDataSource INSTANCE;

    /**
     * May be null. In that case both derived URLs stay null, and getASList and
     * getASFilterCategories report UNKNOWN_ERROR.
     */
    public ActivityStreamMenu.Url mUrls;
    public final RestService mRestService;
    /**
     * Computed once in the constructor, and set to an empty string when the menu gives no summary
     * URL.
     */
    public String summaryUrl;
    /**
     * Country and language are filled in at construction, so later changes to those settings are
     * not picked up until a new instance is built.
     */
    public String categoriesUrl;

    public ActivityStreamRemoteDataSource(Context context, ActivityStreamMenu.Url urls, RestService service) {
        mUrls = urls;
        mRestService = service;

        if (mUrls != null) {
            String filterUrl = mUrls.serviceUrlFilter;
            if (filterUrl != null) {
                // A null context falls back to the application instance for preferences.
                SharedPreferences preferences = context != null
                        ? context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE)
                        : EBusinessApplication.instance.getSharedPreferences(
                                "com.bradetro.mobileMarketing.android.settings", 0);

                // Prefer the country of the signed-in business entity over the stored setting
                BusinessEntity businessEntity = PersistentSharedPreferences.readCredentials(context).businessEntity;
                // With no business entity, the stored country.code setting is used, defaulting to
                // an empty string. A null countryCd on the entity is also turned into an empty
                // string by the check below.
                String country = businessEntity == null
                        ? preferences.getString("country.code", "")
                        : businessEntity.countryCd;
                if (country == null) {
                    country = "";
                }
                // Language always comes from the stored settings and is empty when unset.
                String language = preferences.getString("language.code", "");

                UrlBuilder builder = new UrlBuilder(filterUrl);
                // An empty country or language is still passed to the builder as the path
                // parameter value.
                builder.addPathParam("COUNTRY", country);
                builder.addPathParam("LANGUAGE", language);
                categoriesUrl = builder.buildUrl();
            } else {
                categoriesUrl = "";
            }

            String summary = mUrls.summaryUrl;
            // ServiceUtils.getAsSummaryUrl derives the request URL from the menu value and the
            // context; a missing menu value leaves an empty string.
            summaryUrl = summary != null ? ServiceUtils.getAsSummaryUrl(context, summary) : "";
        }
    }

    @Override
    public void getFilters(EbusinessCallback<String[]> callback) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void saveFilters(String[] list) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void getASGroupItemCategories(
            EbusinessCallback<GroupItems[]> callback) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void saveASGroupItemCategories(GroupItems[] groupItem) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    /**
     * Requests one page of entries through an enqueued Retrofit call, so the callback runs later
     * from Retrofit's callback delivery and not within this call.
     */
    @Override
    public void getASList(String[] filters,
            int pageIndex,
            EbusinessCallback<ActivityStream.ActivityStreamResult> callback) {
        if (mUrls == null) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        // The builder gets the application context rather than the context given to the
        // constructor.
        UrlBuilder builder = ServiceUtils.initUrlBuilder(
                EBusinessApplication.instance.getApplicationContext(),
                mUrls.serviceUrl);
        // Every request asks for 10 records, and the page number comes directly from the caller.
        builder.uriVariables.put("numRecs", 10);
        builder.uriVariables.put("page", pageIndex);
        // noJob is false only for page 1. For example, page 1 sends noJob=false and page 3 sends
        // noJob=true.
        builder.uriVariables.put("noJob", pageIndex != 1);
        String url = builder.buildUrl();

        mRestService.getActivityStream(url, filters)
                .enqueue(new Callback<ActivityStream.ActivityStreamResult>() {
                    @Override
                    public void onResponse(Call<ActivityStream.ActivityStreamResult> call,
                            Response<ActivityStream.ActivityStreamResult> response) {
                        if (response.isSuccessful()) {
                            ActivityStream.ActivityStreamResult result = response.body();

                            // A successful response with a null body, null entries or no entries
                            // is reported as empty rather than as an error.
                            if (result != null && result.getEntries() != null
                                    && !result.getEntries().isEmpty()) {
                                callback.onDataLoaded(result);
                            } else {
                                callback.onEmptyData();
                            }
                        } else {
                            // A 401 is reported as UNAUTHORIZED so callers can tell it apart from
                            // other HTTP failures; any other unsuccessful code becomes
                            // NETWORK_ERROR.
                            if (response.code() == 401) {
                                callback.onError(ErrorType.UNAUTHORIZED);
                            } else {
                                callback.onError(ErrorType.NETWORK_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityStream.ActivityStreamResult> call, Throwable t) {
                        // Retrofit reports transport failures as IOException, which map to
                        // NO_INTERNET. Any other throwable is passed to FileManager.logFailure and reported
                        // as UNKNOWN_ERROR.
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
    public Observable<AsSummary.Response> getAsSummaryObservable() {
        // Nothing runs until subscription. subscribeOn moves the request onto the io scheduler,
        // and the thread that observes results is left to the caller.
        return mRestService.getAsSummary(summaryUrl)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void saveASSummaryList(Collection<AsSummary> list) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public List<AsSummary> getSummaryList() {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void deleteSummaryList(List<AsSummary> list) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public Observable<Object> syncActivityStreamBadge() {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void saveASFilterCategories(ASFilterCategory[] asFilterList) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    /**
     * isNeedRefresh is not consulted, so each call made while menu URLs are present issues a new
     * request.
     */
    @Override
    public void getASFilterCategories(boolean isNeedRefresh,
            EbusinessCallback<ASFilterCategory[]> callback) {
        if (mUrls != null) {
            Call<ASFilterCategory[]> call = mRestService.getASCategoriesCall(categoriesUrl);
            call.enqueue(new Callback<ASFilterCategory[]>() {
                @Override
                public void onResponse(Call<ASFilterCategory[]> call, Response<ASFilterCategory[]> response) {
                    if (response.isSuccessful()) {
                        ASFilterCategory[] categories = response.body();
                        // A null array and a zero-length array both count as no data.
                        if (categories != null && categories.length > 0) {
                            callback.onDataLoaded(response.body());
                        } else {
                            callback.onEmptyData();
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
                public void onFailure(Call<ASFilterCategory[]> call, Throwable t) {
                    // Failures are mapped the same way as in getASList.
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
    public Observable<ASFilterCategory[]> getFilterCategoriesObservable() {
        // Observable counterpart of getASFilterCategories. It emits the raw array with no empty or
        // error mapping and uses the same categoriesUrl built at construction.
        return mRestService.getASCategories(categoriesUrl)
                .subscribeOn(Schedulers.io());
    }
}
