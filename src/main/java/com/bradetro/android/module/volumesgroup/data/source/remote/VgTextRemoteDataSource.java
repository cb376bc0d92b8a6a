/*
 * Fetches VG text maps over the network through VgTextService, sending the client value, ticket
 * value and requested languages to a configured URL. Only fetchVgTexts reaches the service; the
 * cached and default lookups return new empty maps.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.VgTextDataSource;

import java.util.HashMap;
import java.util.Map;

public class VgTextRemoteDataSource implements VgTextDataSource {
  public static volatile VgTextRemoteDataSource INSTANCE;

  /**
   * ticketParamValue is not set by the constructor, so requests send it as null until it is
   * assigned.
   */
  public String clientParamValue;
  public String ticketParamValue;
  public String mUrl;

  public VgTextService mService;

  public VgTextRemoteDataSource(String clientParam, String url, VgTextService service) {
    clientParamValue = clientParam;
    mUrl = url;
    mService = service;
  }

  @Override
  public void fetchVgTexts(boolean useCache, String[] languages, ResponseCallback<Map<String, String>> callback) {
    // Without a URL no request is made and the callback gets UNKNOWN_ERROR. useCache is not
    // consulted on either path.
    if (mUrl != null) {
      mService.fetch(ticketParamValue, clientParamValue, mUrl, languages).enqueue(new CallbackUtils<>(callback));
    } else {
      callback.onError(ErrorType.UNKNOWN_ERROR);
    }
  }

  @Override
  public void saveVgTexts(Map<String, String> userTexts, ResponseCallback<Void> callback) {

  }

  @Override
  public Map<String, String> getCachedVgTexts() {
    return new HashMap<>();
  }

  @Override
  public Map<String, String> getDefaultVgTexts(String firstLanguage) {
    return new HashMap<>();
  }
}
