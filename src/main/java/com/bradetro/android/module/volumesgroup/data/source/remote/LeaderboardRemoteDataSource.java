/*
 * Sends leaderboard requests through a LeaderboardService, each to a full URL given at
 * construction. Every public method first checks its own URL field. When that field is null, the
 * caller's callback gets UNKNOWN_ERROR at once and no request is made. Otherwise the service call
 * is enqueued, and its outcome reaches the callback through a
 * CallbackUtils.ResponseCallbackWrapper. Both leaderboard fetches share mLeaderboardV2Url, while
 * updateUser alone posts to mLeaderboardUrl.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardGeneratedName;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUserRequest;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUserResponse;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderboardTypes;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.LeaderboardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;

public class LeaderboardRemoteDataSource implements LeaderboardDataSource {

    /**
     * Declared volatile so that a write to this slot by one thread is visible to others; the
     * constructor does not assign it.
     */
    public static volatile LeaderboardRemoteDataSource INSTANCE;
    /**
     * Any of these URL fields may be null; a null URL turns only the matching method into an
     * immediate UNKNOWN_ERROR.
     */
    public String mLeaderboardUrl;
    public String mLeaderboardV2Url;
    public String mLeaderboardsUrl;
    public String mGenerateUserNameUrl;
    public String mLeaderboardOptOutUrl;
    public String mLeaderboardOptInUrl;
    public LeaderboardService mService;

    /**
     * Stores the URLs as given, nulls included, along with the service used for every request;
     * nothing is validated here.
     */
    public LeaderboardRemoteDataSource(String leaderboardUrl, String leaderboardV2Url, String leaderboardsUrl, String generateUserNameUrl, String leaderboardOptOutUrl, String leaderboardOptInUrl, LeaderboardService service) {
        this.mLeaderboardUrl = leaderboardUrl;
        this.mLeaderboardV2Url = leaderboardV2Url;
        this.mLeaderboardsUrl = leaderboardsUrl;
        this.mGenerateUserNameUrl = generateUserNameUrl;
        this.mLeaderboardOptOutUrl = leaderboardOptOutUrl;
        this.mLeaderboardOptInUrl = leaderboardOptInUrl;
        mService = service;
    }

    @Override
    public void fetchLeaderboard(ResponseCallback<LeaderBoard> responseCallback) {
        // This method and fetchLeaderboardTypeDetail both depend on the V2 URL, so a null V2 URL
        // disables both fetches.
        if (mLeaderboardV2Url != null) {
            mService.fetchLeaderboard(mLeaderboardV2Url).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void fetchLeaderboardTypeDetail(int type, ResponseCallback<LeaderBoard> responseCallback) {
        if (mLeaderboardV2Url != null) {
            // The type number is appended as the query parameter type, so type 3 on a URL ending
            // in /lb requests /lb?type=3.
            mService.fetchLeaderboardTypeDetail(mLeaderboardV2Url, type).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void updateUser(final String userName, final int viewDownline, final boolean optOutOfPromotions,
                           ResponseCallback<LeaderBoardUserResponse> responseCallback) {

        // The user update goes to mLeaderboardUrl, not to the V2 URL that the fetches use.
        if (mLeaderboardUrl != null) {
            // The three arguments are packed into one request body object, which the service posts
            // as the body.
            LeaderBoardUserRequest request = new LeaderBoardUserRequest(userName, viewDownline,
                    optOutOfPromotions);

            mService.updateUser(mLeaderboardUrl, request).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void generateUserName(ResponseCallback<LeaderBoardGeneratedName> responseCallback) {
        if (mGenerateUserNameUrl != null) {
            // A generated name is fetched from its own URL, separate from the leaderboard URLs.
            mService.generateUserName(mGenerateUserNameUrl).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void fetchLeaderboardTypes(ResponseCallback<LeaderboardTypes> responseCallback) {
        if (mLeaderboardsUrl != null) {
            // The list of leaderboard types comes from mLeaderboardsUrl, a third URL distinct from
            // both leaderboard URLs.
            mService.fetchLeaderboardTypes(mLeaderboardsUrl).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void saveOptOut(Integer[] ids, boolean leaderBoard, boolean market, ResponseCallback<Void> responseCallback) {
        if (mLeaderboardOptOutUrl != null) {
            // The two flags become the query parameters anon and market, and the ids become the
            // body; for example, leaderBoard true and market false yield ?anon=true&market=false.
            // The service takes ids last, unlike this method.
            mService.saveOptOut(mLeaderboardOptOutUrl, leaderBoard, market, ids).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void saveOptIn(Integer[] ids, ResponseCallback<Void> responseCallback) {
        if (mLeaderboardOptInUrl != null) {
            // Unlike saveOptOut, opt-in sends only the ids, with no query flags.
            mService.saveOptIn(mLeaderboardOptInUrl, ids).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
