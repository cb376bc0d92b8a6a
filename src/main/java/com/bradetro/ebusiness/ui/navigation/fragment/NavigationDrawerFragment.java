/*
 * Hosts the navigation drawer list and keeps the selected position in private shared preferences.
 * The host activity must implement NavigationDrawerCallbacks, which supplies the items and hears
 * of each selection. selectItem saves the position, closes the drawer if one is set, tells the
 * host and updates the adapter. onCreateView replays the saved position.
 */
package com.bradetro.ebusiness.ui.navigation.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.NavigationItem;
import com.bradetro.ebusiness.ui.navigation.adapter.NavigationDrawerAdapter;

import java.util.List;

public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {
	/**
	 * Preferences file shared with the drawer toggle, which writes the learned flag under the same
	 * file and key.
	 */
	private static final String PREF_KEY_CACHE = "navigation_settings";
	private static final String PREF_KEY_DRAWER_LEARNED = "navigation_drawer_learned";
	private static final String SELECTED_NAVIGATION_DRAWER_POSITION = "selected_navigation_drawer_position";

	public NavigationDrawerCallbacks mCallbacks;
	public ActionBarDrawerToggle mActionBarDrawerToggle;
	public DrawerLayout mDrawerLayout;
	public RecyclerView mDrawerList;
	public View mFragmentContainerView;
	public int mCurrentSelectedPosition;
	public boolean mUserLearnedDrawer;
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// The cast fails unless the host implements the callbacks; the rethrow only gives a
			// clearer message.
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mActionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both values are stored as strings. Any learned value other than "true", in any case,
		// reads as false, and a position string that is not an integer makes Integer.valueOf
		// throw.
		mUserLearnedDrawer = Boolean.valueOf(getActivity()
				.getSharedPreferences(PREF_KEY_CACHE, Context.MODE_PRIVATE).getString(PREF_KEY_DRAWER_LEARNED, "false"));
		mCurrentSelectedPosition = Integer.valueOf(getActivity().getSharedPreferences(PREF_KEY_CACHE,
				Context.MODE_PRIVATE).getString(SELECTED_NAVIGATION_DRAWER_POSITION, "0"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.navigation_drawer, container, false);
		mDrawerList = rootView.findViewById(R.id.navdrawer_items);
		RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
		mDrawerList.setLayoutManager(llm);
		mDrawerList.setHasFixedSize(false);
		RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
		mDrawerList.setItemAnimator(itemAnimator);
		NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(getNavigationItems());
		adapter.setNavigationDrawerCallbacks(this);
		mDrawerList.setAdapter(adapter);
		// The adapter must be set first, because selectItem reads it back from the list; this
		// replays the saved selection, so the host is told of it on each view creation.
		selectItem(mCurrentSelectedPosition);
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach, selectItem skips the host, but getNavigationItems would fail without
		// callbacks.
		mCallbacks = null;
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		selectItem(position);
	}

	@Override
	public List<NavigationItem> getNavigationItems() {
		return mCallbacks.getNavigationItems();
	}

	/**
	 * Select an item from navigation drawer
	 * @param position the position of the item
	 */
	public void selectItem(int position) {
		mCurrentSelectedPosition = position;
		// commit writes synchronously; for example, position 2 is stored as "2", which onCreate
		// turns back into 2.
		getActivity().getSharedPreferences(PREF_KEY_CACHE, Context.MODE_PRIVATE).edit()
				.putString(SELECTED_NAVIGATION_DRAWER_POSITION, "" + position).commit();
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
		NavigationDrawerAdapter mNavigationDrawerAdapter = (NavigationDrawerAdapter) mDrawerList.getAdapter();
        mNavigationDrawerAdapter.selectPosition(position);
    }
	
}
