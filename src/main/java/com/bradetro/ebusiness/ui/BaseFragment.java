/*
 * Base fragment that resolves a database helper, wraps Retrofit callbacks in OfficeCallback, maps
 * rank names to dashboard images and updates the next-steps badge in the navigation drawer. The
 * helper is taken from HomeActivity on attach and released on destroy. The callback field, if a
 * subclass assigns it, is cancelled on destroy so late responses are dropped.
 */
package com.bradetro.ebusiness.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment;
import com.bradetro.ebusiness.provider.OfficeDBHelper;
import com.bradetro.ebusiness.service.OfficeCallback;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import retrofit2.Callback;

public abstract class BaseFragment extends Fragment {
	/**
	 * Only this field is cancelled in onDestroy; wrappers from getRequestCallback are not stored
	 * here unless a subclass does it.
	 */
	public OfficeCallback callback;
    public OfficeDBHelper databaseHelper = null;

    public OfficeDBHelper getOfficeHelper() {
        // Lookup order: the helper cached on attach, then HomeActivity's helper, then the
        // application-wide helper.
        return databaseHelper == null ? getActivity() != null && getActivity() instanceof HomeActivity ? ((HomeActivity) getActivity()).getOfficeDbHelper() : OfficeDBHelper.getHelper(EBusinessApplication.instance) : databaseHelper;
    }


	/**
	 * Each call creates a new wrapper bound to the current activity.
	 */
	public OfficeCallback getRequestCallback(Callback callback) {
        OfficeCallback officeCallback;
        officeCallback = new OfficeCallback(getActivity(), callback);
        return officeCallback;
	}
	public boolean isActive() {
		return isAdded();
	} 

	/**
	 * Any unknown rank falls back to the executive image; userRank must not be null, since a
	 * switch on a null String throws NullPointerException.
	 */
	public Drawable getRankImage(String  userRank){
		int resid;
		switch(userRank){
			case "executive":
				resid = R.drawable.dashboard_executive;
				break;
			case "ruby":
				resid = R.drawable.dashboard_ruby;
				break;
			case "emerald":
				resid = R.drawable.dashboard_emerald;
				break;
			case "diamond":
				resid = R.drawable.dashboard_diamond;
				break;
			case "blueDiamond":
				resid = R.drawable.dashboard_blue_diamond;
				break;
			case "teamElite":
				resid = R.drawable.dashboard_team_elite;
				break;
			default:
				resid = R.drawable.dashboard_executive;
				break;
		}
		return ContextCompat.getDrawable(getActivity(),resid);
	}

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clearing first removes items others put in the menu before this fragment adds its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		EBusinessApplication.instance.component().inject(this);
        if (activity instanceof HomeActivity) {
            this.databaseHelper = ((HomeActivity) activity).getOfficeDbHelper();
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // After release, getOfficeHelper falls back to the activity or application helper.
        this.databaseHelper = null;
        if (callback != null) {
            callback.cancel();
        }
	}

    public void showErrorSnackBar(String message) {
        ActivityUtils.showDefaultSnackBar(VgTextUtil.getString(message), getActivity());
    }


    /**
     * For example, 3 pending tasks shows the counter "3"; 0 passes false, so the counter is not
     * shown.
     */
    public void updateNextStepsBadgeNumber() {
        if(getActivity() != null) {
            NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            if (navigationDrawerFragment != null) {
                long number = this.getOfficeHelper().getTaskBadgeNumber();
                navigationDrawerFragment.addCounterToChild("nextstep", number > 0, String.valueOf(number));
            }
        }
    }

    /**
     * Defaults to null; subclasses override it to name their page.
     */
    public String getTrackPage() {
        return null;
    }

}
