/*
 * Stores each activity-stream summary response it receives as an RxJava action. It loads the
 * stored summary list, removes from it the entries that also arrive in the response, deletes the
 * stale entries that remain, and then saves the response's events.
 */
package com.bradetro.ebusiness.activitystream;

import android.content.Context;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.provider.OfficeDBHelper;

import java.util.List;

import rx.functions.Action1;

public class ASSummarySaver implements Action1<AsSummary.Response> {

    private final Context context;
    private final OfficeDBHelper officeDBHelper;

    public ASSummarySaver(Context context, OfficeDBHelper officeDBHelper) {
        this.context = context;
        this.officeDBHelper = officeDBHelper;
    }

    @Override
    public void call(AsSummary.Response data){
        SafeParcelWriter.setCacheKey(context, "as_meta_dada");
        List asSummaryList = officeDBHelper.getAsSummaryList();
        if (asSummaryList != null) {
            // Matching uses the elements' equals, so a stored entry is kept out of the delete only
            // when it equals an incoming event.
            asSummaryList.removeAll(data.events);
            int deleted = officeDBHelper.deleteAsSummaryList(asSummaryList);
            String msg = deleted + " deleted old items";
        }
        // This runs even when nothing was stored, so a first save only inserts.
        officeDBHelper.saveAsSummaryResult(data.events);
   }
}
