/*
 * Retrofit callback that maps the outcome of a CircleGroup request onto the public VolumesCallback
 * field. A successful body whose getDist() is non-empty by SafeParcelWriter.isEmpty goes to
 * onItemLoaded. A null body or an empty getDist() goes to onEmptyData, and HTTP errors and
 * transport failures go to onError with an ErrorType.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.CircleGroup;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownLineCircleGroupCallback implements Callback<CircleGroup> {
    /**
     * Must be assigned before the call is enqueued; if it is still null when Retrofit calls back,
     * either handler throws NullPointerException.
     */
    public VolumesCallback callback;

    @Override
    public void onFailure(Call<CircleGroup> call, Throwable t) {
        // An IOException is reported as NO_INTERNET. Any other throwable is first passed to
        // FileManager.logFailure and then reported as UNKNOWN_ERROR.
        if (t instanceof IOException) {
            callback.onError(ErrorType.NO_INTERNET);
        } else {
            FileManager.logFailure( t);
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onResponse(Call<CircleGroup> call, Response<CircleGroup> response) {
        if (response.isSuccessful()) {
            CircleGroup circleGroup = response.body();
            if (circleGroup != null && !SafeParcelWriter.isEmpty(circleGroup.getDist())) {
                callback.onItemLoaded(circleGroup);
            } else {
                callback.onEmptyData();
            }
        } else {
            // 401 gets its own UNAUTHORIZED type; any other non-2xx status, such as 404 or 500, is
            // reported as NETWORK_ERROR.
            if (response.code() == 401) {
                callback.onError(ErrorType.UNAUTHORIZED);
            } else {
                callback.onError(ErrorType.NETWORK_ERROR);
            }
        }
    }
}
