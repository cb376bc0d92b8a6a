package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;

/**
 * {@link CallbackUtils} for a {@link ResponseCallback}, used by the Kotlin data sources.
 */
public class CallbackUtils2<T> extends CallbackUtils<T> {

    public CallbackUtils2(ResponseCallback<T> callback) {
        super(callback);
    }
}
