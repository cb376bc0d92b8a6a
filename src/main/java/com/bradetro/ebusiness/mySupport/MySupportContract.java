/*
 * Defines how the support screen's view and presenter talk to each other. The presenter fills the
 * view with static corporate info, support contacts and account managers. The view hands item
 * clicks back to the presenter and carries out the call, email and map actions it is asked for.
 */
package com.bradetro.ebusiness.mySupport;

import android.content.Context;

import com.bradetro.ebusiness.BaseView;
import com.bradetro.ebusiness.model.menu.MySupportMenu;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public class MySupportContract {

    public interface View extends BaseView<Presenter> {
        void showCorporateInfo(String title, List<MySupportMenu.CorporateInfo> mySupportItems);

        void showAccountManager(List<MySupportMenu.CorporateInfo> corporateInfo);

        void callPhone(String phoneNumber);

        void openEmailApp(String email);

        void openMap(String address);

        Context getViewContext();
    }

    public interface Presenter {
        void start(MySupportMenu menuMySupport);

        void loadAccountManager(MySupportMenu menuMySupport, boolean forceReload);

        void loadMySupport(MySupportMenu menuMySupport, boolean forceReload);

        void onItemClicked(MySupportMenu.CorporateInfo corporateInfo);
    }
}
