/*
 * Three-outcome callback: loaded data, no data, or an ErrorType.
 */
package com.bradetro.android.module.volumesgroup.data.source;

@Deprecated
public interface VolumesCallback<T> {

    void onItemLoaded(T data);

    void onEmptyData();

    void onError(ErrorType errorType);
}
