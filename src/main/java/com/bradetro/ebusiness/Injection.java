/*
 * Hands out process-wide repositories, each built on a remote data source and, for earnings and
 * root info, a local one as well. Apart from adrRepository, every method keeps its objects in the
 * static INSTANCE fields of those classes, so the first call creates them and later calls return
 * the same repository. Most methods also copy fresh URLs onto the existing remote source, so a
 * repository a caller already holds sees new endpoints at once. activityStreamRepository and
 * nextStepsRepository do not: they keep the url and rest service from their first call. URLs come
 * from the caller or from ServiceUtils.resolveBaseParams keys, and two flags come from
 * RemoteConfigRepository.
 */
package com.bradetro.ebusiness;

import android.content.Context;

import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.android.module.volumesgroup.data.source.AdrRepository;
import com.bradetro.android.module.volumesgroup.data.source.AwardRepository;
import com.bradetro.android.module.volumesgroup.data.source.EarningsRepository;
import com.bradetro.android.module.volumesgroup.data.source.LeaderboardRepository;
import com.bradetro.android.module.volumesgroup.data.source.LeadsRepository;
import com.bradetro.android.module.volumesgroup.data.source.QualifyingRepository;
import com.bradetro.android.module.volumesgroup.data.source.RootInfoRepository;
import com.bradetro.android.module.volumesgroup.data.source.SharingGoalRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.AdrLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.EarningsLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.RootInfoLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.AdrRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.AdrService;
import com.bradetro.android.module.volumesgroup.data.source.remote.AwardRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.AwardService;
import com.bradetro.android.module.volumesgroup.data.source.remote.EarningsRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.EarningsService;
import com.bradetro.android.module.volumesgroup.data.source.remote.LeaderboardRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.LeaderboardService;
import com.bradetro.android.module.volumesgroup.data.source.remote.LeadsRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.LeadsService;
import com.bradetro.android.module.volumesgroup.data.source.remote.QualifyingRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.QualifyingService;
import com.bradetro.android.module.volumesgroup.data.source.remote.RootInfoRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.RootInfoService;
import com.bradetro.android.module.volumesgroup.data.source.remote.SharingGoalRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.SharingGoalService;
import com.bradetro.ebusiness.data.source.ActivityStreamDataSource;
import com.bradetro.ebusiness.data.source.ActivityStreamRepository;
import com.bradetro.ebusiness.data.source.NextStepsDataSource;
import com.bradetro.ebusiness.data.source.NextStepsRepository;
import com.bradetro.ebusiness.data.source.local.ActivityStreamLocalDataSource;
import com.bradetro.ebusiness.data.source.local.NextStepsLocalDataSource;
import com.bradetro.ebusiness.data.source.remote.ActivityStreamRemoteDataSource;
import com.bradetro.ebusiness.data.source.remote.NextStepsRemoteDataSource;
import com.bradetro.ebusiness.model.menu.ActivityStreamMenu;
import com.bradetro.ebusiness.model.menu.NextStepMenu;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.util.ServiceCallbacks;
import com.bradetro.ebusiness.util.ServiceUtils;

import retrofit2.Retrofit;

/**
 * Helper to access data repository source and get corresponding repository.
 */
public class Injection {
    /**
     * Creates a new AdrLocalDataSource on every call. It passes that source, together with the
     * remote source from AdrRemoteDataSource.getInstance, to AdrRepository.getInstance; any reuse
     * across calls happens inside those getInstance methods.
     */
    public static AdrRepository adrRepository(Retrofit retrofit, String url) {
        AdrService adrService = retrofit.create(AdrService.class);
        return AdrRepository.getInstance(AdrRemoteDataSource.getInstance(url, adrService),
                new AdrLocalDataSource());
    }

    public static AwardRepository awardRepository(Retrofit retrofit,
                                                  String awardsUrl, String recentAwardsUrl,
                                                  String awardAnnouncementUrl, String imageAwardsUrl,
                                                  String markAwardViewedUrl) {
        // A new service proxy is created on every call but is handed over only when the remote
        // source is first built; after that, the existing source keeps the service it started
        // with.
        AwardService awardService = retrofit.create(AwardService.class);
        // The first call builds the shared remote source with all five URLs; every later call
        // takes the else branch and refreshes them in place.
        if(AwardRemoteDataSource.INSTANCE == null) {
            AwardRemoteDataSource.INSTANCE = new AwardRemoteDataSource(awardsUrl, recentAwardsUrl,
                    awardAnnouncementUrl, imageAwardsUrl, markAwardViewedUrl, awardService);
        }else{
            // Each URL is compared with the value already on the shared source and overwritten
            // only if it differs. For example, a second call that changes only recentAwardsUrl
            // rewrites just that field; the other four and the service stay as they were.
            if(!AwardRemoteDataSource.INSTANCE.awardsUrl.equals(awardsUrl)){
                AwardRemoteDataSource.INSTANCE.awardsUrl= awardsUrl;
            }

            if(!AwardRemoteDataSource.INSTANCE.recentAwardsUrl.equals(recentAwardsUrl)){
                AwardRemoteDataSource.INSTANCE.recentAwardsUrl=recentAwardsUrl;
            }

            if(!AwardRemoteDataSource.INSTANCE.awardAnnouncementUrl.equals(awardAnnouncementUrl)){
                AwardRemoteDataSource.INSTANCE.awardAnnouncementUrl=awardAnnouncementUrl;
            }
            if(!AwardRemoteDataSource.INSTANCE.imageAwardsUrl.equals(imageAwardsUrl)) {
                AwardRemoteDataSource.INSTANCE.imageAwardsUrl = imageAwardsUrl;
            }
            if(!AwardRemoteDataSource.INSTANCE.markAwardViewedUrl.equals(markAwardViewedUrl)) {
                AwardRemoteDataSource.INSTANCE.markAwardViewedUrl = markAwardViewedUrl;
            }
        }
        AwardRemoteDataSource remoteDataSource= AwardRemoteDataSource.INSTANCE;

        // The repository is built once around the shared remote source object, so URL updates made
        // above reach it without rebuilding the repository.
        if(AwardRepository.INSTANCE==null){
            AwardRepository.INSTANCE=new AwardRepository(remoteDataSource);
        }

        return AwardRepository.INSTANCE;
    }

    /**
     * Resolves eleven endpoint keys through ServiceUtils plus the statements_display_pdf flag on
     * every call, then creates or refreshes the shared remote source, the local source and the
     * repository, in that order.
     */
    public static EarningsRepository earningsRepository(Context context, Retrofit retrofit) {
        // Create remote data source
        String earningsUrl = ServiceUtils.resolveBaseParams(context, "url_earnings");
        String sharingBlocksUrl = ServiceUtils.resolveBaseParams(context, "url_sharing_blocks");
        String sharingBlockGoalUrl = ServiceUtils.resolveBaseParams(context, "url_sharing_tracker_block_goal");
        String buildingBlocksUrl = ServiceUtils.resolveBaseParams(context, "url_earnings_blocks");
        String qualifyingBlocksUrl = ServiceUtils.resolveBaseParams(context, "url_vg_qual_vol_summary_v2");
        String buildingBlockGoalUrl = ServiceUtils.resolveBaseParams(context, "url_building_block_goal");
        String earningDetailsUrl = ServiceUtils.resolveBaseParams(context, "url_earning_details");
        String earningsHoldUrl = ServiceUtils.resolveBaseParams(context, "url_earnings_hold");
        String g1SummaryUrl = ServiceUtils.resolveBaseParams(context, "url_earnings_g1_summary");
        String statementWebPageUrl = ServiceUtils.resolveBaseParams(context, "url_statement_webpage");
        String monthHistoryUrl = ServiceUtils.resolveBaseParams(context, "url_earnings_history_graph");
        // Read on every call, so a changed remote-config value is copied onto an existing remote
        // source by the check at the end of the else branch.
        boolean displayPdf = RemoteConfigRepository.getInstance().getBoolean("statements_display_pdf");

        EarningsService earningsService = retrofit.create(EarningsService.class);
        if(EarningsRemoteDataSource.INSTANCE == null) {
            EarningsRemoteDataSource.INSTANCE = new EarningsRemoteDataSource(
                    earningsUrl,
                    sharingBlocksUrl,
                    sharingBlockGoalUrl,
                    buildingBlocksUrl,
                    qualifyingBlocksUrl,
                    buildingBlockGoalUrl,
                    earningDetailsUrl,
                    earningsHoldUrl,
                    g1SummaryUrl,
                    statementWebPageUrl,
                    monthHistoryUrl,
                    displayPdf,
                    earningsService);
        }else{
            if(!EarningsRemoteDataSource.INSTANCE.earningsUrl.equals(earningsUrl)) {
                EarningsRemoteDataSource.INSTANCE.earningsUrl =earningsUrl;
            }
            if(!EarningsRemoteDataSource.INSTANCE.sharingBlocksUrl.equals(sharingBlocksUrl)) {
                EarningsRemoteDataSource.INSTANCE.sharingBlocksUrl = sharingBlocksUrl;
            }
            // The field on the source is named sharingBlockEditGoalUrl, and it is updated through
            // its setter rather than by direct assignment; the setter runs only when the value
            // actually changes.
            if(!EarningsRemoteDataSource.INSTANCE.sharingBlockEditGoalUrl.equals(sharingBlockGoalUrl)) {
                EarningsRemoteDataSource.INSTANCE.
                        setSharingBlockEditGoalUrl(sharingBlockGoalUrl);
            }
            if(!EarningsRemoteDataSource.INSTANCE.buildingBlocksUrl.equals(buildingBlocksUrl)) {
                EarningsRemoteDataSource.INSTANCE.buildingBlocksUrl = buildingBlocksUrl;
            }
            if(!EarningsRemoteDataSource.INSTANCE.qualifyingBlocksUrl.equals(qualifyingBlocksUrl)) {
                EarningsRemoteDataSource.INSTANCE.qualifyingBlocksUrl = qualifyingBlocksUrl;
            }
            // Like the sharing goal URL, the building block goal URL goes through a setter, and
            // only when it differs from the stored value.
            if(!EarningsRemoteDataSource.INSTANCE.buildingBlockEditGoalUrl.equals(buildingBlockGoalUrl)) {
                EarningsRemoteDataSource.INSTANCE.
                        setBuildingBlockEditGoalUrl(buildingBlockGoalUrl);
            }
            if(!EarningsRemoteDataSource.INSTANCE.earningDetailsUrl.equals(earningDetailsUrl)) {
                EarningsRemoteDataSource.INSTANCE.earningDetailsUrl = earningDetailsUrl;
            }
            if(!EarningsRemoteDataSource.INSTANCE.earningsHoldUrl.equals(earningsHoldUrl)) {
                EarningsRemoteDataSource.INSTANCE.earningsHoldUrl = earningsHoldUrl;
            }
            if(!EarningsRemoteDataSource.INSTANCE.g1SummaryUrl.equals(g1SummaryUrl)) {
                EarningsRemoteDataSource.INSTANCE.g1SummaryUrl = g1SummaryUrl;
            }
            if(!EarningsRemoteDataSource.INSTANCE.statementWebPageUrl.equals(statementWebPageUrl)) {
                EarningsRemoteDataSource.INSTANCE.statementWebPageUrl = statementWebPageUrl;
            }
            if(!EarningsRemoteDataSource.INSTANCE.monthHistoryUrl.equals(monthHistoryUrl)) {
                EarningsRemoteDataSource.INSTANCE.monthHistoryUrl = monthHistoryUrl;
            }
            // Booleans are compared with != rather than equals, so a flip in either direction is
            // copied across.
            if(EarningsRemoteDataSource.INSTANCE.displayPdf !=displayPdf) {
                EarningsRemoteDataSource.INSTANCE.displayPdf =displayPdf;
            }
        }
        EarningsRemoteDataSource remoteDataSource = EarningsRemoteDataSource.INSTANCE;
        // Create local data source
        if(EarningsLocalDataSource.INSTANCE == null) {
            EarningsLocalDataSource.INSTANCE = new EarningsLocalDataSource(context);
        }
        EarningsLocalDataSource localDataSource = EarningsLocalDataSource.INSTANCE;
        // Create repository
        if(EarningsRepository.INSTANCE == null) {
            EarningsRepository.INSTANCE = new EarningsRepository(remoteDataSource, localDataSource);
        }
        return EarningsRepository.INSTANCE;
    }

    /**
     * Resolves six leaderboard endpoint keys on every call, then follows the same create-once,
     * refresh-URLs pattern as the other remote sources.
     */
    public static LeaderboardRepository leaderboardRepository(Context context, Retrofit retrofit) {
        String leaderboardUrl = ServiceUtils.resolveBaseParams(context, "url_leaderboard");
        String leaderboardV2Url = ServiceUtils.resolveBaseParams(context, "url_leaderboard_v2");
        String leaderboardsUrl = ServiceUtils.resolveBaseParams(context, "url_leaderboards");
        String generateUserNameUrl = ServiceUtils.resolveBaseParams(context, "url_leaderboard_name");
        String optOutUrl = ServiceUtils.resolveBaseParams(context, "url_optout");
        String optInUrl = ServiceUtils.resolveBaseParams(context, "url_optin");
        LeaderboardService leaderboardService = retrofit.create(LeaderboardService.class);
        if(LeaderboardRemoteDataSource.INSTANCE == null) {
            LeaderboardRemoteDataSource.INSTANCE = new LeaderboardRemoteDataSource(leaderboardUrl,
                    leaderboardV2Url, leaderboardsUrl, generateUserNameUrl, optOutUrl, optInUrl, leaderboardService);
        }else {
            // Each of the six m-prefixed URL fields is overwritten only when the newly resolved
            // value differs from the stored one.
            if(!LeaderboardRemoteDataSource.INSTANCE.mLeaderboardUrl.equals(leaderboardUrl)){
                LeaderboardRemoteDataSource.INSTANCE.mLeaderboardUrl= leaderboardUrl;
            }
            if(!LeaderboardRemoteDataSource.INSTANCE.mLeaderboardV2Url.equals(leaderboardV2Url)){
                LeaderboardRemoteDataSource.INSTANCE.mLeaderboardV2Url= leaderboardV2Url;
            }
            if(!LeaderboardRemoteDataSource.INSTANCE.mLeaderboardsUrl.equals(leaderboardsUrl)){
                LeaderboardRemoteDataSource.INSTANCE.mLeaderboardsUrl=leaderboardsUrl;
            }
            if(!LeaderboardRemoteDataSource.INSTANCE.mGenerateUserNameUrl.equals(generateUserNameUrl)){
                LeaderboardRemoteDataSource.INSTANCE.mGenerateUserNameUrl=generateUserNameUrl;
            }
            if(!LeaderboardRemoteDataSource.INSTANCE.mLeaderboardOptOutUrl.equals(optOutUrl)){
                LeaderboardRemoteDataSource.INSTANCE.mLeaderboardOptOutUrl=optOutUrl;
            }
            if(!LeaderboardRemoteDataSource.INSTANCE.mLeaderboardOptInUrl.equals(optInUrl)){
                LeaderboardRemoteDataSource.INSTANCE.mLeaderboardOptInUrl=optInUrl;
            }
        }
        LeaderboardRemoteDataSource remoteDataSource = LeaderboardRemoteDataSource.INSTANCE;
        if(LeaderboardRepository.INSTANCE == null) {
            LeaderboardRepository.INSTANCE = new LeaderboardRepository(remoteDataSource);
        }
        return LeaderboardRepository.INSTANCE;
    }

    /**
     * Resolves the view, opt-in and opt-out endpoints on every call. For example, a first call
     * resolving A, B, C builds the source; a later call resolving A, B, D runs only
     * setLeadsOptOutServiceUrl(D) and returns the same repository.
     */
    public static LeadsRepository leadsRepository(Context context, Retrofit retrofit) {
        String leadViewUrl = ServiceUtils.resolveBaseParams(context, "url_leads_view_process");
        String leadsOptInUrl = ServiceUtils.resolveBaseParams(context, "url_leads_optin_process");
        String leadsOptOutUrl = ServiceUtils.resolveBaseParams(context, "url_leads_optout_process");
        LeadsService leadsService = retrofit.create(LeadsService.class);
        if(LeadsRemoteDataSource.INSTANCE == null) {
            LeadsRemoteDataSource.INSTANCE =
                    new LeadsRemoteDataSource(leadViewUrl, leadsOptInUrl, leadsOptOutUrl, leadsService);
        }else {
            if(!LeadsRemoteDataSource.INSTANCE.mLeadViewUrl.equals(leadViewUrl)){
                LeadsRemoteDataSource.INSTANCE.mLeadViewUrl=leadViewUrl;
            }
            if(!LeadsRemoteDataSource.INSTANCE.mLeadsOptInUrl.equals(leadsOptInUrl)){
                LeadsRemoteDataSource.INSTANCE.mLeadsOptInUrl=leadsOptInUrl;
            }
            if(!LeadsRemoteDataSource.INSTANCE.mLeadsOptOutUrl.equals(leadsOptOutUrl)){
                // The opt-out URL, unlike the other two, is changed through a setter, and only
                // when it differs from the stored value.
                LeadsRemoteDataSource.INSTANCE.setLeadsOptOutServiceUrl(leadsOptOutUrl);
            }
        }
        LeadsRemoteDataSource remoteDataSource = LeadsRemoteDataSource.INSTANCE;
        if(LeadsRepository.INSTANCE == null) {
            LeadsRepository.INSTANCE = new LeadsRepository(remoteDataSource);
        }
        return LeadsRepository.INSTANCE;
    }

    /**
     * The three URLs come from the caller, while transpose is read from the qual_vol_transpose
     * remote-config flag on every call and is refreshed like the URLs.
     */
    public static QualifyingRepository qualifyingRepository(Retrofit retrofit,
                                                            String summaryUrl,
                                                            String blocksUrl,
                                                            String detailsUrl) {
        boolean transpose = RemoteConfigRepository.getInstance().getBoolean("qual_vol_transpose");
        QualifyingService qualifyingService = retrofit.create(QualifyingService.class);
        if(QualifyingRemoteDataSource.INSTANCE == null) {
            QualifyingRemoteDataSource.INSTANCE = new QualifyingRemoteDataSource(summaryUrl,blocksUrl,detailsUrl,
                    transpose, qualifyingService);
        }else{
            if(!QualifyingRemoteDataSource.INSTANCE.summaryUrl.equals(summaryUrl)){
                QualifyingRemoteDataSource.INSTANCE.summaryUrl = summaryUrl;
            }
            if(!QualifyingRemoteDataSource.INSTANCE.blocksUrl.equals(blocksUrl)){
                QualifyingRemoteDataSource.INSTANCE.blocksUrl = blocksUrl;
            }
            if(!QualifyingRemoteDataSource.INSTANCE.detailsUrl.equals(detailsUrl)){
                QualifyingRemoteDataSource.INSTANCE.detailsUrl=detailsUrl;
            }
            // As with displayPdf, the boolean is compared by value, so a change in either
            // direction is copied onto the shared source.
            if(QualifyingRemoteDataSource.INSTANCE.transpose != transpose){
                QualifyingRemoteDataSource.INSTANCE.transpose=transpose;
            }
        }
        QualifyingRemoteDataSource remoteDataSource = QualifyingRemoteDataSource.INSTANCE;
        if(QualifyingRepository.INSTANCE == null) {
            QualifyingRepository.INSTANCE = new QualifyingRepository(remoteDataSource);
        }
        return QualifyingRepository.INSTANCE;
    }

    /**
     * Same pattern as earnings: the remote source is created or refreshed, the local source is
     * bound to the first call's context, and the repository is built once from both.
     */
    public static RootInfoRepository rootInfoRepository(Context context, Retrofit retrofit) {
        String rootInfoUrl = ServiceUtils.resolveBaseParams(context, "url_root_info");
        String markAlertsAsViewedUrl = ServiceUtils.resolveBaseParams(context, "url_mark_alert_viewed");
        RootInfoService rootInfoService = retrofit.create(RootInfoService.class);
        if(RootInfoRemoteDataSource.INSTANCE == null) {
            RootInfoRemoteDataSource.INSTANCE =
                    new RootInfoRemoteDataSource(rootInfoUrl, markAlertsAsViewedUrl, rootInfoService);
        }else {
            if(!RootInfoRemoteDataSource.INSTANCE.mVgRootInfoUrl.equals(rootInfoUrl)){
                // The root info URL is changed through setVgRootInfoUrl, and only when it differs;
                // the mark-as-viewed URL is assigned directly.
                RootInfoRemoteDataSource.INSTANCE.setVgRootInfoUrl(rootInfoUrl);
            }
            if(!RootInfoRemoteDataSource.INSTANCE.mMarkAlertsAsViewedUrl.equals(markAlertsAsViewedUrl)){
                RootInfoRemoteDataSource.INSTANCE.mMarkAlertsAsViewedUrl=markAlertsAsViewedUrl;
            }
        }
        RootInfoRemoteDataSource remoteDataSource = RootInfoRemoteDataSource.INSTANCE;
        if(RootInfoLocalDataSource.INSTANCE == null) {
            RootInfoLocalDataSource.INSTANCE = new RootInfoLocalDataSource(context);
        }
        RootInfoLocalDataSource localDataSource = RootInfoLocalDataSource.INSTANCE;
        if(RootInfoRepository.INSTANCE == null) {
            RootInfoRepository.INSTANCE = new RootInfoRepository(remoteDataSource, localDataSource);
        }
        return RootInfoRepository.INSTANCE;
    }

    /**
     * The single sharing-goals URL comes from the caller and replaces the stored one only when it
     * differs; the service created here is used only on the first call.
     */
    public static SharingGoalRepository sharingGoalRepository(Retrofit retrofit, String sharingGoalsUrl) {
        SharingGoalService sharingGoalService = retrofit.create(SharingGoalService.class);
        if(SharingGoalRemoteDataSource.INSTANCE == null) {
            SharingGoalRemoteDataSource.INSTANCE = new SharingGoalRemoteDataSource(sharingGoalsUrl, sharingGoalService);
        }else {
            if(!SharingGoalRemoteDataSource.INSTANCE.sharingGoalsUrl.equals(sharingGoalsUrl)) {
                SharingGoalRemoteDataSource.INSTANCE.sharingGoalsUrl = sharingGoalsUrl;
            }
        }
        SharingGoalRemoteDataSource remoteDataSource = SharingGoalRemoteDataSource.INSTANCE ;

        if(SharingGoalRepository.INSTANCE == null) {
            SharingGoalRepository.INSTANCE = new SharingGoalRepository(remoteDataSource);
        }
        return SharingGoalRepository.INSTANCE;
    }

    /**
     * Creates the local source, the remote source and the repository once each, from the arguments
     * of the first call. url and restService passed on later calls are ignored, because no
     * existing instance is refreshed.
     */
    public static ActivityStreamRepository activityStreamRepository(Context context,
                                                                    RestService restService,
                                                                    ActivityStreamMenu.Url url) {
        // Any ClassCastException raised while building these objects is rethrown with a message
        // saying the activity must implement ServiceCallbacks.
        try {
            if(ActivityStreamLocalDataSource.INSTANCE == null) {
                ActivityStreamLocalDataSource.INSTANCE = new ActivityStreamLocalDataSource(context);
            }
            ActivityStreamDataSource localSource = ActivityStreamLocalDataSource.INSTANCE;

            if(ActivityStreamRemoteDataSource.INSTANCE == null) {
                ActivityStreamRemoteDataSource.INSTANCE = new ActivityStreamRemoteDataSource(context, url, restService);
            }
            ActivityStreamDataSource remoteSource = ActivityStreamRemoteDataSource.INSTANCE;
            if(ActivityStreamRepository.INSTANCE == null) {
                ActivityStreamRepository.INSTANCE = new ActivityStreamRepository(context, localSource, remoteSource);
            }

            return ActivityStreamRepository.INSTANCE;
        } catch (ClassCastException e) {
            // The replacement exception carries only this message; the caught exception is not
            // attached to it.
            throw new ClassCastException("Activity must implement ServiceCallbacks.");
        }
    }

    /**
     * Takes its rest service from the context itself, which must implement ServiceCallbacks. Like
     * activityStreamRepository, it builds each object once and never updates the urls afterwards.
     */
    public static NextStepsRepository nextStepsRepository(Context context,
                                                           NextStepMenu.Urls urls) {
        try {
            // The local source is created before the cast below, so a context that is not a
            // ServiceCallbacks still leaves NextStepsLocalDataSource.INSTANCE set before the
            // exception is thrown.
            if(NextStepsLocalDataSource.INSTANCE == null) {
                NextStepsLocalDataSource.INSTANCE = new NextStepsLocalDataSource(context);
            }
            NextStepsDataSource localSource = NextStepsLocalDataSource.INSTANCE;
            // The cast and the getRestService call happen on every call, but the returned service
            // is used only when the remote source does not exist yet.
            RestService restService = ((ServiceCallbacks) context).getRestService();
            if(NextStepsRemoteDataSource.INSTANCE == null) {
                NextStepsRemoteDataSource.INSTANCE = new NextStepsRemoteDataSource(context,urls,restService);
            }
            NextStepsDataSource remoteSource = NextStepsRemoteDataSource.INSTANCE;

            if(NextStepsRepository.INSTANCE == null) {
                NextStepsRepository.INSTANCE = new NextStepsRepository(localSource, remoteSource);
            }
            return NextStepsRepository.INSTANCE;
        } catch (ClassCastException e) {
            // This turns a failed cast of the context to ServiceCallbacks into an exception with a
            // message naming the interface the caller is missing.
            throw new ClassCastException("Activity must implement ServiceCallbacks.");
        }
    }
}
