/*
 * Serves VgText maps either from a remote fetch or from the local cache, chosen by the
 * shouldUpdate flag. Cached, default and save requests go to the local source. The remote result
 * is forwarded as is and this class does not store it, so saving goes through saveVgTexts.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import java.util.Map;

public class VgTextRepository implements VgTextDataSource {

  public static volatile VgTextRepository INSTANCE = null;

  public final VgTextDataSource mVgTextLocalDataSource;
  public final VgTextDataSource mVgTextRemoteDataSource;

  public VgTextRepository(VgTextDataSource localDataSource, VgTextDataSource remoteDataSource) {
    if (localDataSource == null) {
      throw new NullPointerException();
    }
    mVgTextLocalDataSource = localDataSource;

    if (remoteDataSource == null) {
      throw new NullPointerException();
    }
    mVgTextRemoteDataSource = remoteDataSource;
  }

  @Override
  public void fetchVgTexts(boolean shouldUpdate, String[] keys, ResponseCallback<Map<String, String>> callback) {
    if(shouldUpdate) {
      // The remote source always gets true, and the wrapper only relays success or error to the
      // caller.
      mVgTextRemoteDataSource.fetchVgTexts(true, keys, new ResponseCallback<Map<String, String>>() {
        @Override
        public void onSuccess(Map<String, String> data) {
          callback.onSuccess(data);
        }

        @Override
        public void onError(ErrorType errorType) {
          callback.onError(errorType);
        }
      });
    } else {
      // With shouldUpdate false the callback fires synchronously, before fetchVgTexts returns, and
      // this branch never calls onError.
      callback.onSuccess(getCachedVgTexts());
    }
  }

  @Override
  public Map<String, String> getCachedVgTexts() {
    return mVgTextLocalDataSource.getCachedVgTexts();
  }

  @Override
  public Map<String, String> getDefaultVgTexts(String locale) {
    return mVgTextLocalDataSource.getDefaultVgTexts(locale);
  }

  @Override
  public void saveVgTexts(Map<String, String> texts, ResponseCallback<Void> callback) {
    mVgTextLocalDataSource.saveVgTexts(texts, callback);
  }
}
