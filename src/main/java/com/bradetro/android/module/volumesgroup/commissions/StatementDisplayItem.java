/*
 * A mutable holder for one commission statement row as shown, with its amounts kept as strings,
 * expansion flags, and flex, weekly and daily item lists that stay null until filled.
 */
package com.bradetro.android.module.volumesgroup.commissions;

import com.bradetro.android.module.volumesgroup.data.Commissions;

import java.util.Collection;

public class StatementDisplayItem {
    public String period;
    public String currency;
    public String amount;
    public String flexTotal;
    public String prepaid;
    public String total;
    public String weeklyAmount;
    public String dailyAmount;
    public String paymentPeriod;
    public String paymentMonth;


    public boolean isExpanded = false;
    public boolean expandable = false;
    /**
     * When true, StatementsPresenter requests the summary by paymentPeriod instead of period.
     */
    public boolean showNewStatement = false;
    public Collection<Commissions.CommissionItem> flexList = null;
    public Collection<Commissions.CommissionItem> weeklyList = null;
    public Collection<Commissions.CommissionItem> dailyList = null;
}
