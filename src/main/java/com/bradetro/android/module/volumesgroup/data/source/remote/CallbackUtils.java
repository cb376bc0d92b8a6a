/*
 * Lets either callback style be passed to a typed Retrofit Call by wrapping it in one of the
 * untyped adapters and forwarding both results to it. The constructor chooses the adapter, and the
 * static factories only choose which constructor runs. The nested classes are named subclasses of
 * this wrapper and of the two adapters.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Typed Retrofit callback over {@link ResponseCallbackAdapter} or {@link VolumesCallbackAdapter},
 * so it can be given to {@code Call<T>.enqueue}. HTTP results map to ErrorType as in those
 * adapters.
 */
public class CallbackUtils<T> implements Callback<T> {

    /**
     * Raw Callback so a single field can hold either adapter; the unchecked forwards below work
     * because the adapters accept any Call and Response.
     */
    private final Callback adapter;

    public CallbackUtils(ResponseCallback<T> callback) {
        adapter = new ResponseCallbackAdapter(callback);
    }

    public CallbackUtils(VolumesCallback<T> callback) {
        adapter = new VolumesCallbackAdapter(callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        adapter.onResponse(call, response);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        adapter.onFailure(call, t);
    }

    /**
     * responseCallback and getCallback build identical wrappers around a ResponseCallback;
     * volumesCallback uses the VolumesCallback constructor instead.
     */
    public static <T> Callback<T> responseCallback(ResponseCallback<T> callback) {
        return new CallbackUtils<>(callback);
    }

    public static <T> Callback<T> volumesCallback(VolumesCallback<T> callback) {
        return new CallbackUtils<>(callback);
    }

    public static <T> Callback<T> getCallback(ResponseCallback<T> callback) {
        return new CallbackUtils<>(callback);
    }

    public static class ResponseCallbackWrapper<T> extends CallbackUtils<T> {
        public ResponseCallbackWrapper(ResponseCallback<T> callback) {
            super(callback);
        }

        public ResponseCallbackWrapper(VolumesCallback<T> callback) {
            super(callback);
        }
    }

    /**
     * Inside CallbackUtils this nested name hides the top-level class of the same name, so the
     * ResponseCallback constructor builds this subclass; the fully qualified name in extends keeps
     * it from naming itself.
     */
    public static class ResponseCallbackAdapter
            extends com.bradetro.android.module.volumesgroup.data.source.remote.ResponseCallbackAdapter {
        public ResponseCallbackAdapter(ResponseCallback callback) {
            super(callback);
        }
    }

    /**
     * Likewise hides the top-level VolumesCallbackAdapter within CallbackUtils, so the
     * VolumesCallback constructor builds this subclass, with the same mapping.
     */
    public static class VolumesCallbackAdapter
            extends com.bradetro.android.module.volumesgroup.data.source.remote.VolumesCallbackAdapter {
        public VolumesCallbackAdapter(VolumesCallback callback) {
            super(callback);
        }
    }
}
