/*
 * Async result with three outcomes: nothing found, data of type T, or an error.
 */
package com.bradetro.ebusiness.data.source;

import androidx.annotation.Keep;

@Keep
public interface EbusinessCallback<T> {

    void onEmptyData();

    void onDataLoaded(T data);

    void onError(ErrorType code);

}
