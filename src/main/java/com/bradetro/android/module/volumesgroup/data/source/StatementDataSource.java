/*
 * Contract for commission statements: fetch, save or force a refresh, get a dated summary, set the
 * URL, build a web page URL from date and country, and reload data.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.Commissions;

public interface StatementDataSource {

    void getCommissionStatements(VolumesCallback<Commissions> callback);

    void getCommissionSummary(VolumesCallback<Commissions.Summary> callback, String statementDate);

    void refreshCommissionStatements();

    void saveCommissionStatements(Commissions commissionsData);

    void setStatementUrl(String url);

    String getStatementWebPageUrl(String statementDate, String countryCode);

    void reloadVgData();
}
