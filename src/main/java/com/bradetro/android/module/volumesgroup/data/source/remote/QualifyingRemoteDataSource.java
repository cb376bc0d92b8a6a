/*
 * Fetches qualifying summary, block and detail data over HTTP by filling placeholder tokens in
 * three configured URL templates and handing the result to the Retrofit-backed QualifyingService.
 * Each getter checks its own template first: a null template reports ErrorType.UNKNOWN_ERROR to
 * the callback at once and sends no request. Otherwise the request is enqueued asynchronously, and
 * its outcome goes through the CallbackUtils adapter that matches the callback type.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;
import com.bradetro.android.module.volumesgroup.data.QualifyingSummaryData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.QualifyingDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class QualifyingRemoteDataSource implements QualifyingDataSource {
    public static volatile QualifyingRemoteDataSource INSTANCE = null;
    public QualifyingService mService;

    public String summaryUrl;
    public String blocksUrl;
    public String detailsUrl;
    /**
     * Rendered by String.valueOf as "true" or "false", and substituted into the summary URL only.
     */
    public boolean transpose;

    /**
     * These tokens are matched literally by String.replace, so the dollar signs have no pattern
     * meaning. Every occurrence in a template is replaced, and a template without the token passes
     * through unchanged.
     */
    public String DISTRIBUTOR_ID_PARAM = "$DISTRIBUTOR_ID$";
    public String EID_PARAM = "$EID$";
    public String TRANSPOSE_PARAM = "$TRANSPOSE$";

    public QualifyingRemoteDataSource(String qualifyingSummaryUrl, String qualifyingBlocksUrl, String qualifyingDetailsUrl, boolean transpose, QualifyingService service) {
        this.summaryUrl = qualifyingSummaryUrl;
        this.blocksUrl = qualifyingBlocksUrl;
        this.detailsUrl = qualifyingDetailsUrl;
        this.transpose = transpose;
        this.mService = service;
    }

    @Override
    public void getSummary(@NonNull String id, @NonNull VolumesCallback<QualifyingSummaryData> callback) {
        if (summaryUrl != null) {
            // Example: the template "/summary/$DISTRIBUTOR_ID$?t=$TRANSPOSE$" with id "42" and
            // transpose false becomes "/summary/42?t=false".
            String developedUrl = summaryUrl.replace(DISTRIBUTOR_ID_PARAM, id).replace(TRANSPOSE_PARAM, String.valueOf(transpose));
            mService.fetchSummary(developedUrl)
                    .enqueue(CallbackUtils.volumesCallback(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getBlocks(@NonNull String id, @NonNull VolumesCallback<QualifyingBlockData> callback) {
        if (blocksUrl != null) {
            String developedUrl = blocksUrl.replace(DISTRIBUTOR_ID_PARAM, id);
            mService.fetchBlocks(developedUrl)
                    .enqueue(CallbackUtils.volumesCallback(callback));
        } else
            callback.onError(ErrorType.UNKNOWN_ERROR);

    }

    @Override
    public void getDetails(@NonNull String id, @NonNull ResponseCallback<QualifyingDetailData> callback) {
        if (detailsUrl != null) {
            // The details template takes the id in the EID token, not in the distributor token.
            String developedUrl = detailsUrl.replace(EID_PARAM, id);
            mService.fetchDetails(developedUrl)
                    .enqueue(CallbackUtils.responseCallback(callback));
        } else
            callback.onError(ErrorType.UNKNOWN_ERROR);
    }
}
