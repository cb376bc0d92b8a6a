/*
 * Untyped Retrofit callback that turns one HTTP result into exactly one ResponseCallback call,
 * either onSuccess or onError. Because it is raw, a single class serves calls of any response
 * type.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Forwards a Retrofit result to a ResponseCallback, mapping HTTP codes and failures to ErrorType. */
public class ResponseCallbackAdapter implements Callback {

    private final ResponseCallback volumesCallback;

    public ResponseCallbackAdapter(ResponseCallback callback) {
        this.volumesCallback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any 2xx status counts as success, and the body is passed unchecked, so it can be null,
        // for example on a 204.
        if (response.isSuccessful()) {
            volumesCallback.onSuccess(response.body());
        } else {
            // 403 and 401 each get their own type; every other non-2xx status, for example 404 or
            // 500, becomes NETWORK_ERROR.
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
        // IOException covers transport failures such as no connection or a timeout; any other
        // throwable maps to UNKNOWN_ERROR without being logged.
        if (t instanceof IOException) {
            volumesCallback.onError(ErrorType.NO_INTERNET);
        } else {
            volumesCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
