/*
 * Satisfies EarningsDataSource without holding or fetching anything: each method that takes a
 * ResponseCallback returns without calling it. getStatementWebPageUrl answers null. The
 * constructor only checks the context and opens the "volumes_preferences" file, whose handle it
 * does not keep, so no state is shared between calls. Callers waiting on these callbacks must get
 * their data from another source.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.source.EarningsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;

import okhttp3.ResponseBody;

/**
 * Local data source for earnings. Holds no data; all requests are no-ops.
 */
public class EarningsLocalDataSource implements EarningsDataSource {

    public static EarningsLocalDataSource INSTANCE;

    /**
     * A null context throws NullPointerException here, before any method can be reached.
     */
    public EarningsLocalDataSource(Context context) {
        if (context == null) throw new NullPointerException();
        context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void getEarnings(ResponseCallback<EarningsData> pVgCallback) {

    }

    @Override
    public void getMonthHistory(ResponseCallback<EarningsData.MonthHistory[]> pVgCallback) {

    }

    @Override
    public void getG1Summary(String dist, ResponseCallback<EarningsData.G1Summary> pVgCallback) {

    }

    @Override
    public void getEarningDetails(String period, ResponseCallback<EarningsData.Earning> pVgCallback) {

    }

    @Override
    public String getStatementWebPageUrl(String period, String oid) {
        // Returns null rather than a URL, so any caller that builds a page request from it has to
        // handle null.
        return null;
    }

    @Override
    public void getSharingBlocks(String dist, ResponseCallback<EarningsData.SharingBlock> pVgCallback) {

    }

    /**
     * The goal is neither checked nor stored, and pVgCallback is never called.
     */
    @Override
    public void updateSharingBlockGoal(int goal, ResponseCallback<ResponseBody> pVgCallback) {

    }

    @Override
    public void getBuildingBlocks(String dist, ResponseCallback<EarningsData.BuildingBlocks> pVgCallback) {

    }

    /**
     * Same as the sharing-block update: the goal value is dropped and no response arrives.
     */
    @Override
    public void updateBuildingBlockGoal(int goal, ResponseCallback<ResponseBody> pVgCallback) {

    }

    @Override
    public void getEarningsHold(String dist, ResponseCallback<EarningsData.EarningsHold> pVgCallback) {

    }

    @Override
    public void getQualifyingBlocks(String dist, ResponseCallback<QualifyingBlockData> pVgCallback) {

    }
}
