/*
 * Contract for loading and saving support data and account manager contact details for a given
 * salesForceId. Results arrive through listeners that report data, nothing, or an ErrorType.
 */
package com.bradetro.ebusiness.data.source;

import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.ebusiness.model.Support;

public interface MySupportDataSource {


    interface FetchListener {
        void onDataFetched(Support.SupportResult result);

        void onEmptyData();

        void onError(ErrorType code);
    }

    interface ContactFetchListener {
        void onDataFetched(ContactDetail contactDetail);

        void onEmptyData();

        void onError(ErrorType code);
    }

    void saveMySupport(Support.SupportResult result);

    void saveContactDetails(ContactDetail contactDetail);

    void fetchMySupport(FetchListener listener, String salesForceId);

    void fetchAccountManager(ContactFetchListener listener, String salesForceId);

    /**
     * In the repository, true sends later fetches to the remote source first.
     */
    void refreshData(boolean refresh);
}
