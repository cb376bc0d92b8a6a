/*
 * Configures and queries the app's feature toggles through FeatureToggleManager's singleton. init
 * reads the toggle URL from remote config and inserts the user ID. It then creates a Retrofit
 * service, combines remote and local data sources into a repository, and starts the manager with
 * the caller's callback. isEnabled queries the same singleton that init configures.
 */
package com.bradetro.ebusiness.util;

import android.content.Context;

import com.bradetro.android.module.featuretoggle.FeatureToggleManager;
import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;
import com.bradetro.android.module.featuretoggle.data.FeatureToggleRepository;
import com.bradetro.android.module.featuretoggle.data.source.FeatureToggleLocalDataSource;
import com.bradetro.android.module.featuretoggle.data.source.FeatureToggleRemoteDataSource;
import com.bradetro.android.module.featuretoggle.service.FeatureToggleService;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;

import retrofit2.Retrofit;

public class FeatureToggleUtils {

    public static void init(Context context, Retrofit retrofit, String userId, FeatureToggleCallback callback) {
        RemoteConfigRepository remoteConfigRepository = RemoteConfigRepository.getInstance();
        String url = remoteConfigRepository.getString("url_feature_toggles");
        // Every "$USER_ID$" in the URL is replaced, so "a/$USER_ID$/b" with user ID "42" becomes
        // "a/42/b".
        url = url.replace("$USER_ID$", userId);

        FeatureToggleService service = retrofit.create(FeatureToggleService.class);
        FeatureToggleRepository repository = FeatureToggleRepository.getInstance(
                FeatureToggleRemoteDataSource.getInstance(url, service),
                FeatureToggleLocalDataSource.getInstance(context));
        FeatureToggleManager.getInstance().init(repository, callback);
    }

    public static boolean isEnabled(String feature) {
        return FeatureToggleManager.getInstance().isEnabled(feature);
    }
}
