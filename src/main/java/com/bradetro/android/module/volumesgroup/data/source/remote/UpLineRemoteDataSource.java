/*
 * Requests a distributor's upline with a GET through UpLineService. The URL comes from the
 * template given at construction, with DISTRIBUTOR_ID_PARAM replaced by the distributor id.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.UpLineDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.UpLine;

import retrofit2.Call;

public class UpLineRemoteDataSource implements UpLineDataSource {

    public String DISTRIBUTOR_ID_PARAM = "$DISTRIBUTOR_ID$";

    public UpLineService mService;

    public String mUrl;

    public UpLineRemoteDataSource(String url, UpLineService service) {
        this.mUrl = url;
        this.mService = service;
    }

    public static volatile UpLineRemoteDataSource INSTANCE;

    @Override
    public void fetchUpLine(String dId, final VolumesCallback<UpLine> callback) {
        // A null or empty template yields UNKNOWN_ERROR without a request.
        if (mUrl == null || mUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        String url = mUrl
                .replace(DISTRIBUTOR_ID_PARAM, dId);

        Call<UpLine> call = mService.fetchUpLine(url);
        // CallbackUtils wraps the VolumesCallback as the Retrofit callback that receives the
        // response.
        call.enqueue(new CallbackUtils<>(callback));
    }

}
