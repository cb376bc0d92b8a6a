/*
 * Wraps a Retrofit callback so that results arriving after cancel() are dropped, and a 401
 * response goes to HomeActivity's unauthorized handling instead of the wrapped callback.
 */
package com.bradetro.ebusiness.service;

import androidx.fragment.app.FragmentActivity;

import com.bradetro.ebusiness.ui.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfficeCallback<T> implements Callback<T> {

    public final FragmentActivity mActivity;

    public Callback<T> callback;

    public boolean cancelled;

    public OfficeCallback(FragmentActivity activity, Callback<T> callback) {
        this.callback = callback;
        mActivity = activity;
        cancelled = false;
    }

    /**
     * The flag is checked before every use of callback, so the nulled reference is never invoked.
     */
    public void cancel() {
        cancelled = true;
        callback = null;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!cancelled) {
            callback.onFailure(call, t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!cancelled) {
            int statusCode = response.code();
            // A 401 never reaches the wrapped callback; if the activity is not a HomeActivity,
            // that response is dropped.
            if (statusCode == 401) {
                if (mActivity instanceof HomeActivity)
                    ((HomeActivity) mActivity).handleUnauthorized();
            } else {
                callback.onResponse(call, response);
            }
        }
    }
}
