/*
 * Forwards every earnings request, with its arguments and callback unchanged, to the remote source
 * given at construction. Results and errors therefore reach the caller straight from that source,
 * with no caching or transformation in between. Beyond the static instance slot, the only state is
 * the remote delegate, which is set once in the constructor.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.EarningsData.BuildingBlocks;
import com.bradetro.android.module.volumesgroup.data.EarningsData.Earning;
import com.bradetro.android.module.volumesgroup.data.EarningsData.EarningsHold;
import com.bradetro.android.module.volumesgroup.data.EarningsData.G1Summary;
import com.bradetro.android.module.volumesgroup.data.EarningsData.MonthHistory;
import com.bradetro.android.module.volumesgroup.data.EarningsData.SharingBlock;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;

import okhttp3.ResponseBody;

public class EarningsRepository implements EarningsDataSource {

    /**
     * Starts null, and this class never assigns it. Code that wants one shared repository has to
     * store it here itself.
     */
    @Nullable
    public static EarningsRepository INSTANCE = null;

    /**
     * All eleven interface methods delegate to this source, including the synchronous URL lookup.
     */
    @NonNull
    public EarningsDataSource mRemoteDataSource;

    /**
     * Both sources must be non-null, or construction throws NullPointerException. The remote
     * source is assigned before the local one is checked, so a null local source still aborts
     * construction.
     */
    public EarningsRepository(@NonNull EarningsDataSource remoteDataSource, @NonNull EarningsDataSource localDataSource) {
        if (remoteDataSource == null) throw new NullPointerException();
        this.mRemoteDataSource = remoteDataSource;
        if (localDataSource == null) throw new NullPointerException();
    }

    @Override
    public void getEarnings(@NonNull ResponseCallback<EarningsData> callback) {
        // The caller's callback is handed over as is, so it is invoked however and on whatever
        // thread the remote source chooses.
        mRemoteDataSource.getEarnings(callback);
    }

    @Override
    public void getG1Summary(@NonNull String date, @NonNull ResponseCallback<G1Summary> callback) {
        mRemoteDataSource.getG1Summary(date, callback);
    }

    @Override
    public void getEarningDetails(@NonNull String date, @NonNull ResponseCallback<Earning> callback) {
        mRemoteDataSource.getEarningDetails(date, callback);
    }

    @Override
    public void getMonthHistory(@NonNull ResponseCallback<MonthHistory[]> callback) {
        mRemoteDataSource.getMonthHistory(callback);
    }

    @Override
    public void getQualifyingBlocks(@NonNull String date, @NonNull ResponseCallback<QualifyingBlockData> callback) {
        mRemoteDataSource.getQualifyingBlocks(date, callback);
    }

    @Override
    public void getBuildingBlocks(@NonNull String date, @NonNull ResponseCallback<BuildingBlocks> callback) {
        mRemoteDataSource.getBuildingBlocks(date, callback);
    }

    @Override
    public void getSharingBlocks(@NonNull String date, @NonNull ResponseCallback<SharingBlock> callback) {
        mRemoteDataSource.getSharingBlocks(date, callback);
    }

    @Override
    public void getEarningsHold(@NonNull String date, @NonNull ResponseCallback<EarningsHold> callback) {
        mRemoteDataSource.getEarningsHold(date, callback);
    }

    @Override
    public void updateBuildingBlockGoal(@NonNull int desiredBlocks, @NonNull ResponseCallback<ResponseBody> callback) {
        // The desired count is not validated here, so zero or negative values reach the remote
        // source unchanged.
        mRemoteDataSource.updateBuildingBlockGoal(desiredBlocks, callback);
    }

    @Override
    public void updateSharingBlockGoal(@NonNull int desiredBlocks, @NonNull ResponseCallback<ResponseBody> callback) {
        mRemoteDataSource.updateSharingBlockGoal(desiredBlocks, callback);
    }

    /**
     * The parameter is named from here but fills the interface's type slot; it is passed through
     * in the same position.
     */
    @Override
    public String getStatementWebPageUrl(@NonNull String date, @NonNull String from) {
        return mRemoteDataSource.getStatementWebPageUrl(date, from);
    }
}
