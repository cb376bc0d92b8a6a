package com.bradetro.android.module.volumesgroup.network;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that forwards to a wrapped callback until cancel is called. Afterwards every
 * result is dropped, so a destroyed fragment or view is never called back.
 */
public class DetachableCallback<T> implements Callback<T> {

    public volatile Callback<T> mCallback;

    public DetachableCallback(Callback<T> callback) {
        this.mCallback = callback;
    }

    /**
     * Detaches the wrapped callback. Requests already enqueued still finish, but their results
     * are ignored.
     */
    public void cancel() {
        mCallback = null;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        Callback<T> callback = mCallback;
        if (callback != null) {
            callback.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        Callback<T> callback = mCallback;
        if (callback != null) {
            callback.onFailure(call, t);
        }
    }
}
