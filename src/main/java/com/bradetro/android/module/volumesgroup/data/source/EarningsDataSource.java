/*
 * Defines the earnings data calls, which hand results back asynchronously. Each read method
 * delivers its typed result through a ResponseCallback instead of returning it, and most take a
 * date string to pick the period. The two goal updates send a desired block count and receive the
 * raw ResponseBody. getStatementWebPageUrl is the one method that returns its value directly.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.EarningsData.BuildingBlocks;
import com.bradetro.android.module.volumesgroup.data.EarningsData.Earning;
import com.bradetro.android.module.volumesgroup.data.EarningsData.EarningsHold;
import com.bradetro.android.module.volumesgroup.data.EarningsData.G1Summary;
import com.bradetro.android.module.volumesgroup.data.EarningsData.MonthHistory;
import com.bradetro.android.module.volumesgroup.data.EarningsData.SharingBlock;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;

import okhttp3.ResponseBody;

public interface EarningsDataSource {
    void getEarnings(@NonNull ResponseCallback<EarningsData> callback);

    void getG1Summary(@NonNull String date, @NonNull ResponseCallback<G1Summary> callback);

    void getEarningDetails(@NonNull String date, @NonNull ResponseCallback<Earning> callback);

    void getMonthHistory(@NonNull ResponseCallback<MonthHistory[]> callback);

    void getQualifyingBlocks(@NonNull String date, @NonNull ResponseCallback<QualifyingBlockData> callback);

    void getBuildingBlocks(@NonNull String date, @NonNull ResponseCallback<BuildingBlocks> callback);

    void getSharingBlocks(@NonNull String date, @NonNull ResponseCallback<SharingBlock> callback);

    void getEarningsHold(@NonNull String date, @NonNull ResponseCallback<EarningsHold> callback);

    /**
     * The goal is a plain int count with no range stated. The answer is an untyped ResponseBody,
     * so the caller reads the outcome itself.
     */
    void updateBuildingBlockGoal(@NonNull int desiredBlocks, @NonNull ResponseCallback<ResponseBody> callback);

    void updateSharingBlockGoal(@NonNull int desiredBlocks, @NonNull ResponseCallback<ResponseBody> callback);

    /**
     * This call is synchronous, unlike every other method here. The URL comes back as the return
     * value for the given date and type, with no callback.
     */
    String getStatementWebPageUrl(@NonNull String date, @NonNull String type);
}
