/*
 * Shows a paged, filterable list of activity stream entries in a RecyclerView and acts as the view
 * for a presenter, which it receives through setPresenter. Once the activity exists it asks the
 * presenter to load the stored filters and the first page. Scrolling to the bottom asks for the
 * next page, and pull-to-refresh reloads from the start. The filter menu item opens
 * ASFilterActivity, and the chosen event types come back through onActivityResult. The presenter
 * drives the loaders, the filtered label, the empty message and the menu item through the show*
 * callbacks, most of which check for views that are not yet bound or were already unbound.
 */
package com.bradetro.ebusiness.activitystream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activitystream.filter.ASFilterActivity;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.ui.EndlessRecyclerOnScrollListener;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;

public class ActivityStreamFragment extends BaseFragment implements ActivityStreamContract.View {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it to
     * null the bound view fields again.
     */
    public Unbinder unbinder;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeView;

    @BindView(R.id.activity_stream_recycler)
    public RecyclerView recyclerView;

    @BindView(R.id.label_filtered)
    public TextView lblFiltered;

    @BindView(R.id.activity_stream_no_results)
    public TextView noResults;

    @BindView(R.id.stub_import)
    public ViewStub mViewStub;

    /**
     * Created with an empty list in onViewCreated; pages are appended by addActivityStreamList and
     * dropped by resetActivityStreamList.
     */
    public ActivityStreamAdapter mAdapter;
    /**
     * The filter action from the inflated menu, kept so showMenuItem can toggle it after the
     * presenter's asynchronous category lookup answers.
     */
    public MenuItem menuItem;

    /**
     * Kept as a field so showListLoader can pass the loading state to it as well as to the
     * adapter.
     */
    public EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * The presenter calls this for an UNAUTHORIZED error; here it does nothing.
     */
    @Override
    public void handleUnauthorized() {

    }

    /**
     * Assigned by setPresenter, which the presenter's constructor calls; it can still be null in
     * the lifecycle callbacks, hence the null checks there.
     */
    public ActivityStreamContract.Presenter mPresenter;

    @Override
    public void setPresenter(ActivityStreamContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void addActivityStreamList(ActivityStream.ActivityStreamResult activityStreamResult) {
        // Copies the result's entries into a new ArrayList before appending them to the adapter.
        ArrayList<ActivityStream> streams = new ArrayList<>(activityStreamResult.getEntries());
        mAdapter.addItems(streams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the stored filters for the filtered label and starts a full reload with
        // pullToRefresh false, so the loading stub is shown instead of the swipe spinner.
        if (mPresenter != null) {
            mPresenter.initFilters();
            mPresenter.refreshActivityStreamList(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return applies: the extras carry the chosen event types under
        // "event_types", which the presenter saves before reloading from the first page.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String[] filters = bundle.getStringArray("event_types");
                mPresenter.setFilters(filters);
                mPresenter.refreshActivityStreamList(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter menu is contributed only when the fragment sits directly in an activity, not
        // inside a parent fragment.
        setHasOptionsMenu(getParentFragment() == null);

        AnalyticsUtils.trackScreen("activity_stream", getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_activity_stream, menu);

        menuItem = menu.findItem(R.id.action_filter);
        // The title is looked up by key through VgTextUtil rather than taken from resources.
        menuItem.setTitle(VgTextUtil.getString("title_activityStreamFilterBy"));

        // The presenter decides later, from whether group item categories exist, whether this item
        // is visible.
        if (mPresenter != null) {
            mPresenter.initMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_stream, container, false);
        // Binding must come before the setText calls below, because the bound fields are null
        // until then.
        unbinder = ButterKnife.bind(this, view);

        noResults.setText(VgTextUtil.getString("description_activityStreamNoFeeds"));
        lblFiltered.setText(VgTextUtil.getString("title_activityStreamFiltered"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so presenter callbacks arriving after this hit the null guards in
        // the show* methods.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the filter action is handled here; the call still falls through to super.
        if (id == R.id.action_filter) {
            openActivityStreamFilters();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);

        // Setup the adapter
        mAdapter = new ActivityStreamAdapter(getActivity(), new ArrayList<>(), getOfficeHelper());
        recyclerView.setAdapter(mAdapter);

        recyclerView.setItemAnimator( new DefaultItemAnimator() );

        // Setup layout
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //Listener for loading more data after scrolling to the bottom of the list
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The presenter ignores this once an empty or failed page has marked the list as
                // finished.
                mPresenter.getActivityStreamListNextPage();
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);


        swipeView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing true keeps the swipe spinner as the only loading indicator and skips the
                // loading stub.
                if (mPresenter != null) {
                    mPresenter.refreshActivityStreamList(true);
                }
            }
        });
    }


    public void openActivityStreamFilters() {
        // Started with request code 0; the result is handled in onActivityResult.
        startActivityForResult(new Intent(getActivity(), ASFilterActivity.class), 0);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public void resetActivityStreamList() {
        if (mAdapter != null) {
            mAdapter.clearItems();
        }
    }

    @Override
    public void showFilterLabel(boolean show) {
        if (lblFiltered != null) {
            lblFiltered.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showListLoader(boolean show) {
        if (mAdapter != null) {
            mAdapter.setLoading(show);
        }
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.setLoading(show);
        }
    }

    @Override
    public void showMenuItem(boolean show) {
        if (menuItem != null) {
            menuItem.setVisible(show);
        }
    }

    @Override
    public void showNoDataFound(boolean show) {
        if (noResults == null) {
            return;
        }
        if (show) {
            // The message appears only when the adapter holds no rows, so a failed later page, for
            // which the presenter always asks for it, leaves loaded entries unobscured.
            if (mAdapter.getItemCount() == 0) {
                noResults.setVisibility(View.VISIBLE);
            }
        } else {
            noResults.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSwipeRefreshing(boolean show) {
        if (swipeView != null) {
            swipeView.setRefreshing(show);
        }
    }

    @Override
    public void toggleLoadingView(boolean show) {
        if (mViewStub != null) {
            // Setting a ViewStub to VISIBLE inflates its layout on first use; it serves as the
            // full-screen loader during non-pull reloads.
            mViewStub.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
