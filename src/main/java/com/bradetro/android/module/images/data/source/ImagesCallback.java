/*
 * Receives the outcome of one image request: either a loaded value or an ErrorType.
 */
package com.bradetro.android.module.images.data.source;

public interface ImagesCallback<T> {

    void onItemLoaded(T t);

    void onError(ErrorType error);

}
