/*
 * Two-outcome callback: onSuccess carries the data, onError an ErrorType.
 */
package com.bradetro.android.module.volumesgroup.data.source;

public interface ResponseCallback<T> {

  void onSuccess(T data);

  void onError(ErrorType errorType);
}
