/*
 * Untyped Retrofit callback that turns one HTTP result into exactly one VolumesCallback call,
 * either onItemLoaded or onError. It never calls onEmptyData, so emptiness checks are left to the
 * receiver.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Forwards a Retrofit result to a VolumesCallback, mapping HTTP codes and failures to ErrorType. */
public class VolumesCallbackAdapter implements Callback {

    private final VolumesCallback volumesCallback;

    public VolumesCallbackAdapter(VolumesCallback callback) {
        this.volumesCallback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // Any 2xx status counts as success, and the body goes straight to onItemLoaded, so a
            // missing body arrives as null instead of through onEmptyData.
            volumesCallback.onItemLoaded(response.body());
        } else {
            // 403 maps to FORBIDDEN and 401 to UNAUTHORIZED; any other non-2xx status, such as 404
            // or 503, becomes NETWORK_ERROR.
            if (response.code() == 403) {
                volumesCallback.onError(ErrorType.FORBIDDEN);
            } else if (response.code() == 401) {
                volumesCallback.onError(ErrorType.UNAUTHORIZED);
            } else {
                volumesCallback.onError(ErrorType.NETWORK_ERROR);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Transport problems surface as IOException and become NO_INTERNET; any other throwable
        // becomes UNKNOWN_ERROR and, unlike in ActionCenterRemoteDataSource, is not logged.
        if (t instanceof IOException) {
            volumesCallback.onError(ErrorType.NO_INTERNET);
        } else {
            volumesCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
