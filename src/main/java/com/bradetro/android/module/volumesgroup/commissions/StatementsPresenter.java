/*
 * Loads commission statements from the repository and passes them to the view, acting as its own
 * callback for the list. A refresh first resets the repository and sets a new statement URL, then
 * runs the same load. Each summary request builds its own callback, which either turns the
 * returned URL into a PDF download or opens a web page whose URL the repository builds. A settings
 * broadcast reloads data only for this page and only when the account changed. A switch to
 * landscape shows the graph while the view is active.
 */
package com.bradetro.android.module.volumesgroup.commissions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.bradetro.android.module.volumesgroup.data.Commissions;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.StatementDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.Collection;

public class StatementsPresenter implements StatementsContract.Presenter,
        VolumesCallback<Commissions>{

    public final StatementDataSource mRepository;
    public final StatementsContract.View mView;


    public StatementsPresenter(StatementDataSource repository,
                               StatementsContract.View statementView) {
        if (repository == null){
            throw new NullPointerException();
        }
        this.mRepository = repository;

        if (statementView == null){
            throw new NullPointerException();
        }
        this.mView = statementView;
    }

    @Override
    public void start() {
        // The first load is not a refresh, so the empty URL never reaches the repository.
        syncCommissionStatements(false, "");
    }

    @Override
    public void syncCommissionStatements(boolean refresh, String stmtUrl) {
        if (refresh){
            // The reset and the new URL are both applied before getCommissionStatements is called.
            mRepository.refreshCommissionStatements();
            mRepository.setStatementUrl(stmtUrl);
        }

        mView.toggleLoadingView(true);
        mRepository.getCommissionStatements(this);
    }


    @Override
    public void onEmptyData() {
        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void onError(ErrorType errorType) {
        BaseViewUtils.handleRequestError(mView, errorType, true);
    }

    @Override
    public void onItemLoaded(Commissions item) {
        if (!mView.isActive()){
            return;
        }
        mView.showNoDataFound(false);
        mView.toggleLoadingView(false);
        mView.showCommissionStatements(item.statements);
    }

    @Override
    public void setTicket(String ticket) {
    }


    @Override
    public void onSettingsReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // getBoolean returns false when the key is absent, so a missing flag never triggers a
        // reload.
        boolean hasDifferentAccount = extras.getBoolean("hasDifferentAccount");

        // On a match the subtitle is cleared and the loading state is shown while data is
        // reloaded.
        if ("commissionsstatement".equals(extras.getString(
                "bundle.track.page")) && hasDifferentAccount){
            mRepository.reloadVgData();
            mView.setActivitySubtitle("");
            mView.toggleLoadingView(true);
            mView.showNoDataFound(false);
        }
    }

    @Override
    public void getCommissionSummary(final int type, final StatementDisplayItem item) {
        // A statement in the new format is summarized by paymentPeriod, any other by period; both
        // actions reuse the same item.
        String statementPeriod = item.showNewStatement ? item.paymentPeriod : item.period;
        VolumesCallback<Commissions.Summary> callback = new VolumesCallback<Commissions.Summary>() {
            @Override
            public void onItemLoaded(Commissions.Summary summary) {
                // 0: download the summary PDF, 1: open the statement web page
                if (type == 0) {
                    String url = summary.url;
                    handleSummaryUrl(url, item);
                }else if (type == 1){
                    // The web page always uses paymentPeriod and currency, whatever
                    // showNewStatement says.
                    String pageUrl = mRepository.getStatementWebPageUrl(
                            item.paymentPeriod, item.currency);
                    mView.showWebPage(item.paymentMonth, pageUrl);
                }
            }

            @Override
            public void onEmptyData() {
            }

            @Override
            public void onError(ErrorType errorType) {
                BaseViewUtils.handleRequestError(mView, errorType, true);
            }

        };

        mRepository.getCommissionSummary(callback, statementPeriod);
    }

    public final void handleSummaryUrl(String url, StatementDisplayItem item){
        // The file name always uses period, even when the summary was fetched by paymentPeriod;
        // for period "P1" it is "CommissionReport_P1.pdf".
        String fileName = "CommissionReport_" + item.period + ".pdf";
        mView.downloadSummaryFileFromUri(fileName, Uri.parse(url));
    }

    @Override
    public void openStatementDetail(Collection<Commissions.CommissionItem> commissionsItems,
                                    String details, String ticket) {
        // The collection is copied into a new ArrayList because the view's method takes an
        // ArrayList.
        mView.showStatementDetail(new ArrayList<>(commissionsItems), details, ticket);
    }

    @Override
    public void launchSettings() {
        mView.showSettings();
    }

    @Override
    public void onConfigurationChange(Configuration newConfig) {
        if (mView.isActive()){
            // Only a change to landscape has an effect; portrait does nothing, and nothing happens
            // while the view is inactive.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                mView.showCommissionGraph();
            }
        }


    }
}
