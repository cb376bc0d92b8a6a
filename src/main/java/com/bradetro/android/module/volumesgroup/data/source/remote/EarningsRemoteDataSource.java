/*
 * Builds earnings request URLs by substituting caller values into configured URL templates, then
 * hands them to EarningsService and delivers results through ResponseCallback. Each fetch or
 * update method first checks its template: a null template reports UNKNOWN_ERROR synchronously and
 * sends nothing. Otherwise the Retrofit call is enqueued with a
 * CallbackUtils.ResponseCallbackAdapter wrapping the caller's callback. Templates and the service
 * come from the constructor, and the two goal-edit templates can also be replaced later through
 * their setters. getStatementWebPageUrl makes no request and returns a string directly.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.source.EarningsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;

import okhttp3.ResponseBody;

public class EarningsRemoteDataSource implements EarningsDataSource {

    public static volatile EarningsRemoteDataSource INSTANCE;

    /**
     * URL templates: the fetch methods fill the $PERIOD$, $KEY$ or $DETAILS$ placeholders, and the
     * goal-edit templates fill {goal}. String.replace substitutes every occurrence, and a template
     * without the placeholder is sent unchanged.
     */
    public String earningsUrl;
    public String sharingBlocksUrl;
    public String sharingBlockEditGoalUrl;
    public String buildingBlocksUrl;
    public String buildingBlockEditGoalUrl;
    public String qualifyingBlocksUrl;
    public String earningDetailsUrl;
    public String earningsHoldUrl;
    public String g1SummaryUrl;
    public String statementWebPageUrl;
    public String monthHistoryUrl;
    /**
     * Written into the statement URL as the text "true" or "false".
     */
    public boolean displayPdf;

    public EarningsService mService;

    /**
     * Replaces the template read by updateSharingBlockGoal; the field is read on each call, so the
     * next update uses the new value.
     */
    public void setSharingBlockEditGoalUrl(String url) {
        this.sharingBlockEditGoalUrl = url;
    }

    public void setBuildingBlockEditGoalUrl(String url) {
        this.buildingBlockEditGoalUrl = url;
    }

    /**
     * The argument order differs from the field order: qualifyingBlocksUrl comes fifth, before
     * buildingBlockEditGoalUrl, so positional callers must follow this signature. Any URL may be
     * null; the matching method then reports UNKNOWN_ERROR instead of sending a request.
     */
    public EarningsRemoteDataSource(String earningsUrl,
                                    String sharingBlocksUrl,
                                    String sharingBlockEditGoalUrl,
                                    String buildingBlocksUrl,
                                    String qualifyingBlocksUrl,
                                    String buildingBlockEditGoalUrl,
                                    String earningDetailsUrl,
                                    String earningsHoldUrl,
                                    String g1SummaryUrl,
                                    String statementWebPageUrl,
                                    String monthHistoryUrl,
                                    boolean displayPdf,
                                    EarningsService apiService) {
        this.earningsUrl = earningsUrl;
        this.sharingBlocksUrl = sharingBlocksUrl;
        this.sharingBlockEditGoalUrl = sharingBlockEditGoalUrl;
        this.buildingBlocksUrl = buildingBlocksUrl;
        this.buildingBlockEditGoalUrl = buildingBlockEditGoalUrl;
        this.qualifyingBlocksUrl = qualifyingBlocksUrl;
        this.earningDetailsUrl = earningDetailsUrl;
        this.earningsHoldUrl = earningsHoldUrl;
        this.g1SummaryUrl = g1SummaryUrl;
        this.statementWebPageUrl = statementWebPageUrl;
        this.monthHistoryUrl = monthHistoryUrl;
        this.displayPdf = displayPdf;
        this.mService = apiService;
    }

    @Override
    public void getEarnings(ResponseCallback<EarningsData> callback) {
        // A missing template fails through the callback synchronously, on the caller's thread,
        // before any request exists.
        if (earningsUrl != null) {
            mService.fetchEarnings(earningsUrl).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getMonthHistory(ResponseCallback<EarningsData.MonthHistory[]> callback) {
        if (monthHistoryUrl != null) {
            mService.fetchMonthHistory(monthHistoryUrl).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getSharingBlocks(String month, ResponseCallback<EarningsData.SharingBlock> callback) {
        if (sharingBlocksUrl != null) {
            // For example, a template ending in "blocks/$PERIOD$" with month "P3" becomes
            // "blocks/P3". month must not be null, since String.replace throws
            // NullPointerException on a null replacement.
            String url = sharingBlocksUrl.replace("$PERIOD$", month);
            mService.fetchSharingBlocks(url).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void updateSharingBlockGoal(int incentiveRank, ResponseCallback<ResponseBody> callback) {
        if (sharingBlockEditGoalUrl != null) {
            // The rank is written as decimal text: incentiveRank 12 turns "goal={goal}" into
            // "goal=12".
            String url = sharingBlockEditGoalUrl.replace("{goal}", String.valueOf(incentiveRank));
            mService.updateBlockGoal(url).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getBuildingBlocks(String month, ResponseCallback<EarningsData.BuildingBlocks> callback) {
        if (buildingBlocksUrl != null) {
            // $DETAILS$ is always filled with "Y" here; the caller can only choose the period.
            String url = buildingBlocksUrl.replace("$PERIOD$", month).replace("$DETAILS$", "Y");
            mService.fetchBuildingBlocks(url).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void updateBuildingBlockGoal(int incentiveRank, ResponseCallback<ResponseBody> callback) {
        if (buildingBlockEditGoalUrl != null) {
            String url = buildingBlockEditGoalUrl.replace("{goal}", String.valueOf(incentiveRank));
            // Same POST service method as the sharing-block update; only the template differs.
            mService.updateBlockGoal(url).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getQualifyingBlocks(String month, ResponseCallback<QualifyingBlockData> callback) {
        if (qualifyingBlocksUrl != null) {
            String url = qualifyingBlocksUrl.replace("$PERIOD$", month);
            mService.fetchQualifyingBlocks(url).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getEarningDetails(String incentiveId, ResponseCallback<EarningsData.Earning> callback) {
        if (earningDetailsUrl != null) {
            // The incentive id, not a period, is substituted for $KEY$.
            String url = earningDetailsUrl.replace("$KEY$", incentiveId);
            mService.fetchEarningDetails(url).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getEarningsHold(String month, ResponseCallback<EarningsData.EarningsHold> callback) {
        if (earningsHoldUrl != null) {
            // Here $KEY$ is filled with the month rather than an id.
            String url = earningsHoldUrl.replace("$KEY$", month);
            mService.fetchEarningsHold(url).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getG1Summary(String date, ResponseCallback<EarningsData.G1Summary> callback) {
        if (g1SummaryUrl != null) {
            // The date string fills $PERIOD$ exactly as passed, with no formatting applied.
            String url = g1SummaryUrl.replace("$PERIOD$", date);
            mService.fetchG1Summary(url).enqueue(new CallbackUtils.ResponseCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
    @Override
    public String getStatementWebPageUrl(String date, String langCode) {
        // Builds a URL without sending a request. No null check is made, so statementWebPageUrl,
        // date and langCode must all be non-null or String.replace throws NullPointerException.
        // langCode fills $CURRENCY$, and with displayPdf true, $DISPLAY_PDF$ becomes "true".
        return statementWebPageUrl.replace("$PERIOD$",date).replace("$CURRENCY$",langCode).replace("$DISPLAY_PDF$",String.valueOf(displayPdf));
    }
}
