/*
 * Fills the support screen from the menu's static corporate info and from two independent
 * repository fetches: support contacts and account managers. On success, empty data or error, each
 * fetch sets its own done flag. The loading view is hidden only once both flags are set, so
 * whichever fetch finishes second hides it. Every callback first checks that the view is still
 * active and drops its result otherwise. Item clicks come back here and become a call, email or
 * map action on the view.
 */
package com.bradetro.ebusiness.mySupport;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.data.source.MySupportDataSource;
import com.bradetro.ebusiness.model.Support;
import com.bradetro.ebusiness.model.menu.MySupportMenu;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to user actions from the UI ({@link com.bradetro.ebusiness.mySupport.view.MySupportFragment}), retrieves the data and updates
 * the UI as required.
 */

public class MySupportPresenter implements MySupportContract.Presenter, MySupportDataSource.FetchListener {

    public final MySupportContract.View mView;

    public final MySupportDataSource mRepository;

    /**
     * Done flags for the two fetches. Both start false and are only ever set to true, so one
     * presenter instance tracks one round of loading.
     */
    public boolean mIsMySupportFetched = false;
    public boolean mIsAccountManagerFetched = false;

    public MySupportPresenter(MySupportDataSource repository,
                              MySupportContract.View view) {
        mRepository = repository;
        mView = view;
        // Registers itself with the view at construction, so the view's lifecycle calls can reach
        // this presenter.
        mView.setPresenter(this);
    }

    /**
     * Example: support contacts arrive first, so the flags are true and false and the spinner
     * stays; when account managers arrive, both are true and it is hidden.
     */
    public final void hideLoadingView() {
        if (mIsMySupportFetched && mIsAccountManagerFetched) {
            mView.toggleLoadingView(false);
        }
    }

    @Override
    public void loadAccountManager(MySupportMenu mySupportMenu, boolean forceUpdate) {
        // A missing or empty URL means there is no account manager to fetch, so this half counts
        // as done right away.
        if (null == mySupportMenu || null == mySupportMenu.urls || null == mySupportMenu.urls.serviceUrlAm
                || mySupportMenu.urls.serviceUrlAm.isEmpty()) {
            mIsAccountManagerFetched = true;
            hideLoadingView();
            return;
        }
        mView.toggleLoadingView(true);
        // The caller's flag is widened by an expiry check on the account-manager cache key, with
        // an HOUR unit and a count of 24. The combined value goes to refreshData before the fetch.
        forceUpdate = forceUpdate || SafeParcelWriter.isCacheExpired(mView.getViewContext(), "mysupport.account.manager", CachePreferences.CacheTime.HOUR, 24);
        mRepository.refreshData(forceUpdate);
        mRepository.fetchAccountManager(new MySupportDataSource.ContactFetchListener() {

            @Override
            public void onDataFetched(ContactDetail contactDetail) {
                if (!mView.isActive()) return;
                mIsAccountManagerFetched = true;
                List<MySupportMenu.CorporateInfo> accountManagers = new ArrayList<>();
                // Each primary account manager becomes one list item, built from its name, the
                // literal "email" and its email address twice.
                for (ContactDetail.ContactDetailAccountManager accountManager : contactDetail.getPrimaryAM()) {
                    accountManagers.add(new MySupportMenu.CorporateInfo(accountManager.name, "email", accountManager.email, accountManager.email));
                }
                mView.showAccountManager(accountManagers);
                hideLoadingView();
            }

            @Override
            public void onEmptyData() {
                if (!mView.isActive()) return;
                mIsAccountManagerFetched = true;
                hideLoadingView();
            }

            @Override
            public void onError(ErrorType errorType) {
                if (!mView.isActive()) return;
                mIsAccountManagerFetched = true;
                hideLoadingView();
                showErrorSnackBar(errorType);
            }
        }, ServiceUtils.getUserId(mView.getViewContext()));
    }

    @Override
    public void loadMySupport(MySupportMenu mySupportMenu, boolean forceUpdate) {
        // Support contacts are fetched only when showUpLineExecutive is the text "true" in any
        // letter case. Otherwise this half counts as done without touching the loading view.
        if (null == mySupportMenu || !"true".equalsIgnoreCase(mySupportMenu.showUpLineExecutive)) {
            mIsMySupportFetched = true;
            return;
        }
        mView.toggleLoadingView(true);
        forceUpdate = forceUpdate || SafeParcelWriter.isCacheExpired(mView.getViewContext(), "mysupport", CachePreferences.CacheTime.HOUR, 24);
        mRepository.refreshData(forceUpdate);
        // This presenter is the listener, so results come back through onDataFetched, onEmptyData
        // and onError below.
        mRepository.fetchMySupport(this, ServiceUtils.getUserId(mView.getViewContext()));
    }

    @Override
    public void onDataFetched(Support.SupportResult supportResult) {
        if (!mView.isActive()) return;
        mIsMySupportFetched = true;
        // Each support group becomes its own section, titled with its label. A null group, or one
        // without contact info, is skipped and adds no section.
        for (Support support : supportResult.getSupport()) {
            List<MySupportMenu.CorporateInfo> corporateInfos = new ArrayList<>();
            if (null == support || null == support.getContactInfo()) continue;
            for (Support.ContactInfo contactInfo : support.getContactInfo()) {
                corporateInfos.add(new MySupportMenu.CorporateInfo(contactInfo));
            }
            mView.showCorporateInfo(support.label, corporateInfos);
        }
        hideLoadingView();
    }

    @Override
    public void onEmptyData() {
        if (!mView.isActive()) return;
        mIsMySupportFetched = true;
        hideLoadingView();
    }

    @Override
    public void onError(ErrorType errorType) {
        if (!mView.isActive()) return;
        mIsMySupportFetched = true;
        hideLoadingView();
        showErrorSnackBar(errorType);
    }

    @Override
    public void onItemClicked(MySupportMenu.CorporateInfo corporateInfo) {
        if ("email".equals(corporateInfo.type)) {
            // An actionValue, when present, is used instead of the displayed value; the phone
            // branch follows the same rule.
            String email = corporateInfo.actionValue == null ? corporateInfo.value : corporateInfo.actionValue;
            mView.openEmailApp(email);

        } else {

            // Four phone types lead to a call. "address" opens the map with the displayed value,
            // and any other type does nothing.
            boolean phone = corporateInfo.type.equals("phone")
                    || corporateInfo.type.equals("workPhone")
                    || corporateInfo.type.equals("homePhone")
                    || corporateInfo.type.equals("mobilePhone");
            if (phone) {
                String phoneNumber = corporateInfo.actionValue == null ? corporateInfo.value : corporateInfo.actionValue;
                mView.callPhone(phoneNumber);
            } else if ("address".equals(corporateInfo.type)) {
                mView.openMap(corporateInfo.value);
            }
        }
    }

    /**
     * Maps an error type to a text key for the view. Unauthorized errors go to the view's login
     * redirect instead, and unlisted types fall back to the generic service-failure key.
     */
    public final void showErrorSnackBar(ErrorType errorType) {
        switch (errorType) {
            case NETWORK_ERROR:
                mView.showErrorSnackBar("description_serviceFailError");
                break;
            case NO_INTERNET:
                mView.showErrorSnackBar("title_cantRefresh");
                break;

            case UNAUTHORIZED:
                mView.handleUnauthorized();
                break;
            default:
                mView.showErrorSnackBar("description_serviceFailError");
        }
    }

    @Override
    public void start(MySupportMenu mySupportMenu) {
        // A null menu shows nothing. An empty corporate info list still adds a section, with an
        // empty title.
        if (null != mySupportMenu) {
            String name = mySupportMenu.corporateInfo.isEmpty() ? "" : VgTextUtil.getString("title_mySupportOfficeSauce");
            mView.showCorporateInfo(name, mySupportMenu.corporateInfo);
        }
    }
}
