/*
 * Fetches commission statement data over HTTP through a Retrofit-built StatementService and
 * reports each outcome to a VolumesCallback. Callers first set the statement, summary and web-page
 * URL templates with the setters. The fetch methods read those fields, fill in any placeholder,
 * enqueue an asynchronous GET and map the HTTP result to onItemLoaded, onEmptyData or an
 * ErrorType. Saving, refreshing and reloading are not supported here and throw
 * UnsupportedOperationException.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.Commissions;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.StatementDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatementRemoteDataSource implements StatementDataSource {

    public static StatementRemoteDataSource INSTANCE;
    public final StatementService mService;
    /**
     * Fixed at construction; its String.valueOf form, "true" or "false", replaces
     * DISPLAY_PDF_PARAM in the web-page URL.
     */
    public final boolean displayPdf;

    public String mUrl;
    public String mSummaryUrl;
    public String mStatementWebPageUrl;

    /**
     * Placeholder tokens that String.replace substitutes literally, at every occurrence, in the
     * URL templates.
     */
    public String PERIOD_PARAM = "$PERIOD$";
    public String CURRENCY_PARAM = "$CURRENCY$";
    public String DISPLAY_PDF_PARAM = "$DISPLAY_PDF$";

    public StatementRemoteDataSource(Retrofit retrofitSingleton, boolean displayPdf) {
        // Retrofit generates the StatementService implementation whose annotated methods turn a
        // full URL into a GET call.
        mService = retrofitSingleton.create(StatementService.class);
        this.displayPdf = displayPdf;
    }

    /**
     * This source only issues GET requests; saving, like refreshing and reloading below, throws
     * UnsupportedOperationException.
     */
    @Override
    public void saveCommissionStatements(Commissions statementList) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void getCommissionStatements(final VolumesCallback<Commissions> callback) {
        // Without a URL from setStatementUrl no request is made, and the callback gets
        // UNKNOWN_ERROR at once on the caller's thread.
        if (mUrl == null || mUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        Call<Commissions> call = mService.getCommissionStatements(mUrl);
        call.enqueue(new Callback<Commissions>() {
            @Override
            public void onResponse(Call<Commissions> call, Response<Commissions> response) {
                if (response.isSuccessful()) {
                    Commissions responseBody = response.body();
                    // A 2xx reply with no body, or with statements that SafeParcelWriter.isEmpty
                    // judges empty, counts as empty data rather than an error.
                    if (responseBody == null || SafeParcelWriter.isEmpty(responseBody.statements)) {
                        callback.onEmptyData();
                    } else {
                        callback.onItemLoaded(responseBody);
                    }
                } else {
                    // For non-2xx replies, 401 maps to UNAUTHORIZED and any other code, such as
                    // 404 or 500, maps to NETWORK_ERROR.
                    if (response.code() == 401) {
                        callback.onError(ErrorType.UNAUTHORIZED);

                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }

            }

            @Override
            public void onFailure(Call<Commissions> call, Throwable t) {
                // Retrofit reports transport failures such as no connection or a timeout as
                // IOException. Anything else is passed to FileManager.logFailure and reported as
                // UNKNOWN_ERROR.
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
    public String getStatementWebPageUrl(String periodId, String currency) {
        // Needs setStatementWebPageUrl called first and non-null arguments, because both the
        // template and the replacement values are dereferenced. Example: template
        // ".../$PERIOD$/$CURRENCY$?pdf=$DISPLAY_PDF$" with "P1", "EUR" and displayPdf true gives
        // ".../P1/EUR?pdf=true".
        return mStatementWebPageUrl
                .replace(PERIOD_PARAM, periodId)
                .replace(CURRENCY_PARAM, currency)
                .replace(DISPLAY_PDF_PARAM, String.valueOf(displayPdf));
    }

    @Override
    public void getCommissionSummary(final VolumesCallback<Commissions.Summary> callback, String periodId) {
        // Same guard as the statement fetch, applied to the URL from setSummaryUrl.
        if (mSummaryUrl == null || mSummaryUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        // Only the period is substituted; "…/summary?period=$PERIOD$" with "P1" becomes
        // "…/summary?period=P1".
        String url = mSummaryUrl.replace("$PERIOD$", periodId);
        Call<Commissions.Summary> call = mService.getCommissionSummary(url);
        call.enqueue(new Callback<Commissions.Summary>() {
            @Override
            public void onResponse(Call<Commissions.Summary> call, Response<Commissions.Summary> response) {
                if (response.isSuccessful()) {
                    Commissions.Summary responseBody = response.body();
                    // A summary counts as loaded only when it carries a non-empty url; a null body
                    // or a missing url is reported as empty data.
                    if (responseBody == null || responseBody.url == null || responseBody.url.isEmpty()) {
                        callback.onEmptyData();
                    } else {
                        callback.onItemLoaded(responseBody);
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
            public void onFailure(Call<Commissions.Summary> call, Throwable t) {
                // Same failure mapping as the statement fetch: IOException becomes NO_INTERNET,
                // and anything else is logged and reported as UNKNOWN_ERROR.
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
    public void refreshCommissionStatements() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void reloadVgData() {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * getCommissionStatements uses this URL as-is; null or empty makes that fetch report
     * UNKNOWN_ERROR.
     */
    @Override
    public void setStatementUrl(String statementUrl) {
        this.mUrl = statementUrl;
    }

    public void setSummaryUrl(String summaryUrl) {
        this.mSummaryUrl = summaryUrl;
    }

    public void setStatementWebPageUrl(String statementWebPageUrl) {
        this.mStatementWebPageUrl = statementWebPageUrl;
    }
}
