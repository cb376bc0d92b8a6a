/*
 * Reads and writes the support data and the account-manager contact through two local database
 * helpers, reporting reads through listener callbacks. Each save also calls
 * SafeParcelWriter.setCacheKey with a key naming what was saved. The constructor creates both
 * helpers only when it is given a non-null context, so every method first checks the helper it
 * needs for null.
 */
package com.bradetro.ebusiness.data.source.local;

import android.content.Context;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.data.source.MySupportDataSource;
import com.bradetro.ebusiness.model.Support;
import com.bradetro.ebusiness.provider.OfficeDBHelper;

public class MySupportLocalDataSource implements MySupportDataSource {

    public static MySupportDataSource INSTANCE;

    public OfficeDBHelper mDbHelper;
    public final Context mContext;
    public VolumesDBHelper mVolumesDbHelper;

    public MySupportLocalDataSource(Context mContext) {
        this.mContext = mContext;

        // Without a context both helpers stay null. The fetch methods then report UNKNOWN_ERROR
        // and the save methods do nothing.
        if (mContext != null) {
            mDbHelper = OfficeDBHelper.getHelper(mContext);
            mVolumesDbHelper = VolumesDBHelper.getHelper(mContext);
        }
    }

    @Override
    public void refreshData(boolean force) {
    }

    @Override
    public void fetchMySupport(FetchListener listener, String country) {
        if (mDbHelper == null) {
            listener.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        Support.SupportResult supportResult = mDbHelper.getSupportResult();

        // A null result, a null support collection and an empty collection all count as no data
        // rather than as an error.
        if (supportResult == null || supportResult.getSupport() == null || supportResult
                .getSupport().isEmpty()) {
            listener.onEmptyData();
        } else {
            listener.onDataFetched(supportResult);
        }
    }

    @Override
    public void fetchAccountManager(ContactFetchListener listener, String s) {
        if (mVolumesDbHelper == null) {
            listener.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        if (mContext != null) {
            // The string argument is passed unchanged to the volumes helper as the lookup key for
            // the contact.
            ContactDetail contactDetail = mVolumesDbHelper.getContactDetail(s);

            // The contact counts as found only when its primary account manager value is non-null
            // and non-empty; otherwise the listener gets onEmptyData.
            if (contactDetail == null || contactDetail.getPrimaryAM() == null
                    || contactDetail.getPrimaryAM().isEmpty()) {
                listener.onEmptyData();
            } else {
                listener.onDataFetched(contactDetail);
            }
        }
    }

    @Override
    public void saveMySupport(Support.SupportResult supportResult) {
        if (mDbHelper != null) {
            mDbHelper.saveSupportResult(supportResult);

            // The cache key is written only after the helper save has been called, and only when a
            // context is available.
            if (mContext != null) {
                SafeParcelWriter.setCacheKey(mContext, "mysupport");
            }
        }
    }

    @Override
    public void saveContactDetails(ContactDetail contactDetail) {
        if (mVolumesDbHelper != null) {
            mVolumesDbHelper.saveContactDetails(contactDetail);

            if (mContext != null) {
                // This uses a key separate from the support save, so the two saves set different
                // cache keys.
                SafeParcelWriter.setCacheKey(mContext, "mysupport.account.manager");
            }
        }
    }
}
