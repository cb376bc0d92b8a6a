package com.bradetro.ebusiness.ui.leads;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bradetro.android.module.volumesgroup.data.source.LeadsRepository;
import com.bradetro.android.module.volumesgroup.leads.CompanyLeadsPresenter;
import com.bradetro.ebusiness.Injection;

public final class NavigationUtils {


    /**
     * The activity's retrofit must already be injected.
     */
    public static Fragment getCompanyLeadsFragment(LeadsActivity activity, boolean optin) {

        CompanyLeadsFragment frag = new CompanyLeadsFragment();

        Bundle bundle = new Bundle();
        // Uses the same key as the activity's intent extra.
        bundle.putBoolean("_optin_extra", optin);
        frag.setArguments(bundle);

        setCompanyLeadsPresenter(activity, frag);
        return frag;
    }

    /**
     * The presenter is kept on the instance and is not part of the arguments bundle, so a page
     * restored from saved state needs this again. The activity's retrofit must already be injected.
     */
    public static void setCompanyLeadsPresenter(LeadsActivity activity, CompanyLeadsFragment frag) {
        LeadsRepository leadsRepository = Injection.leadsRepository(activity, activity.retrofit);
        frag.setPresenter(new CompanyLeadsPresenter(leadsRepository, frag));
    }

}
