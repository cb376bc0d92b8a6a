/*
 * Base for fragments that receive Retrofit responses of type T. Each instance is its own
 * Callback<T>, wrapped in a DetachableCallback created in onCreate and cancelled in onDestroy.
 * onAttach takes the distributor id from a host activity that implements VolumesManager.
 * replaceUrlPlaceholders combines that id with the stored login credentials to fill report URL
 * templates, and bundleGraphInstance builds the argument bundle for graph screens.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.login.model.BusinessEntity;
import com.bradetro.android.module.volumesgroup.login.model.Login;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.android.module.volumesgroup.network.DetachableCallback;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;

import retrofit2.Callback;

public abstract class BaseFragment<T> extends Fragment implements Callback<T> {

    /**
     * Wraps this fragment; it exists from onCreate until it is cancelled in onDestroy.
     */
    public DetachableCallback<T> callback;
    public String graphReportUrl;
    public String distributorId;

    public static Bundle bundleGraphInstance(String graphUrl, String localeCode, String languageCode, String anaId, String distributorId) {
        Bundle bundle = new Bundle();
        bundle.putString("graph_url", graphUrl);
        bundle.putString("locale.code", localeCode); // Passing locale code in extra
        bundle.putString("language.code", languageCode); // Passing language code in extra
        bundle.putString("omniture.country", anaId);
        bundle.putString("distributor_id", distributorId);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //Getting the current distributor id from VolumesManager
        if (context instanceof VolumesManager) {
            distributorId = ((VolumesManager) context).getDistributorId();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = new DetachableCallback<>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.cancel();
        }
    }

    public String replaceUrlPlaceholders(String urlReports, String localeCode) {
        final FragmentActivity activity = getActivity();
        // Without an attached activity the credentials can't be read, so the template is returned
        // unchanged.
        if (activity == null)
            return urlReports;

        String reportsURL = urlReports;
        String distributorIdString = this.distributorId;

        try {
            Login login = PersistentSharedPreferences.readCredentials(activity);
            BusinessEntity entity = login.businessEntity;

            String replacedURL;
            // Takes the ticket branch only when there is no business entity but there is a
            // non-empty ticket; every other case takes the entity branch.
            if (entity == null && !login.ticket.isEmpty()) {
                // The user id falls back to the login id when no distributor id is set. Example:
                // with distributorId null, the template u=$USER_ID$&c=$CLIENT$ becomes u=<login
                // id>&c=vgMobile.
                replacedURL = reportsURL
                        .replace("$USER_ID$",
                                (distributorIdString == null || distributorIdString.isEmpty()) ?
                                        login.id : distributorIdString)
                        .replace("$TICKET$", login.ticket)
                        .replace("$CLIENT$", "vgMobile");
            } else {
                // Fills the user id from AccountUtils and the encrypted entity id, with client
                // vgAndroid. $TICKET$ is left as it is here, just as $EID$ is left in the ticket
                // branch.
                replacedURL = reportsURL
                        .replace("$USER_ID$",
                                AccountUtils.getBusinessBuilderAccount(entity.id, activity))
                        .replace("$EID$", entity.encryptedId)
                        .replace("$CLIENT$", "vgAndroid");
            }

            // Only assigned once every placeholder was replaced, so a failure returns the original URL
            reportsURL = replacedURL.replace("$LOCALE$", localeCode);

        } catch (Exception e) {
            // Any exception while reading credentials or replacing placeholders is logged, and the
            // unmodified template is returned.
            FileManager.logError(e);
        }

        return reportsURL;
    }
}
