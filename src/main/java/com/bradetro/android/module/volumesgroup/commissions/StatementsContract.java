/*
 * Defines the commission statements screen. The presenter loads statements, reacts to settings
 * broadcasts and orientation changes, fetches a statement summary for download or web display, and
 * opens the detail and settings screens. The view renders these results, downloads a file from a
 * URI, sets its subtitle and shows a graph.
 */
package com.bradetro.android.module.volumesgroup.commissions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.Commissions;

import java.util.ArrayList;
import java.util.Collection;

public interface StatementsContract {

    public interface Presenter extends BasePresenter {
        void onSettingsReceive(Context context, Intent intent);

        void syncCommissionStatements(boolean refresh, String statementUrl);

        void setTicket(String ticket);

        /**
         * In StatementsPresenter, type 0 downloads the summary file and type 1 opens the statement
         * web page; any other value does nothing once the summary loads.
         */
        void getCommissionSummary(int type, StatementDisplayItem itemToSummarize);

        void openStatementDetail(Collection<Commissions.CommissionItem> commissionsItems,
                                 String details, String ticket);

        void launchSettings();

        void onConfigurationChange(Configuration configuration);
    }

    public interface View extends BaseView<Presenter>{

        void showCommissionStatements(Collection<Commissions.Statement> statements);

        void showWebPage(String title, String url);

        void downloadSummaryFileFromUri(String fileName, Uri uri);

        void showStatementDetail(ArrayList<Commissions.CommissionItem> commissions,
                                 String details, String ticket);

        void showSettings();

        void setActivitySubtitle(String title);

        void showCommissionGraph();
    }
}
