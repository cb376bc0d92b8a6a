/*
 * Shows the awards screen for a presenter that drives it through AwardsContract.View. onCreateView
 * inflates the layout, fills every no-data message and section title from VgTextUtil keys, and
 * builds three grid adapters that share one click listener. onActivityCreated then calls start on
 * the presenter, if one has been set. The presenter answers through the show, reset and visibility
 * methods here with the profile, the trophies and the three award lists. Pull to refresh calls
 * start again. The gesture stays disabled until the presenter enables it. Trophies are paged by
 * TrophiesAdapter, with one TrophyFragment per award.
 */
package com.bradetro.ebusiness.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.award.AwardsContract;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.earnings.award.AwardsViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.AwardAdapter;
import com.bradetro.ebusiness.ui.award.AwardDetailActivity;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All awards of the user: the profile, a pager of trophies and three grids for the leading,
 * sharing and building awards. Tapping an award opens its detail.
 */
public class AwardsFragment extends Fragment implements AwardsContract.View {

    /**
     * Takes no arguments. The presenter is attached afterwards through setPresenter.
     */
    public static AwardsFragment newInstance() {
        return new AwardsFragment();
    }

    /**
     * This field is null until setPresenter is called. While it is null, onActivityCreated skips
     * the first load.
     */
    public AwardsContract.Presenter mPresenter;

    /**
     * The root of the inflated layout. isActive treats a null value as meaning the view does not
     * exist yet.
     */
    public View mainView;
    public SwipeRefreshLayout refreshLayout;
    public View contentView;
    public AppCompatTextView noDataView;
    /**
     * Setting the ViewStub VISIBLE the first time inflates its layout. Later setVisibility calls
     * then apply to the inflated view.
     */
    public ViewStub stubCircle;

    public AppCompatImageView profileImage;
    public AppCompatTextView profileName;
    public AppCompatTextView profileTitle;
    public ViewPager trophyPager;
    public AppCompatTextView trophyNoData;
    /**
     * The three adapters are created in onCreateView. The show and reset methods that use them
     * therefore depend on onCreateView having run.
     */
    public AwardAdapter leadingAdapter;
    public AwardAdapter sharingAdapter;
    public AwardAdapter buildingAdapter;
    public AppCompatTextView leadingNoData;
    public AppCompatTextView sharingNoData;
    public AppCompatTextView buildingNoData;

    /**
     * The framework recreates fragments through this no-argument constructor, so nothing can be
     * passed in here.
     */
    public AwardsFragment() {
        // Requires empty public constructor
    }

    /**
     * The award rows carry their award as the tag.
     */
    public final AwardsViewContract.OnAwardClickListener onAwardClickListener = new AwardsViewContract.OnAwardClickListener() {
        @Override
        public void onAwardClick(View button) {
            // The activity check covers a detached fragment. The instanceof check guards the cast,
            // so rows without an Award tag do nothing.
            if (getActivity() != null && button.getTag() instanceof AwardData.Award) {
                startActivity(AwardDetailActivity.makeIntent(getActivity(), (AwardData.Award) button.getTag()));
                // The detail screen is tracked only when the detail activity has actually been
                // started.
                AnalyticsUtils.trackScreen("awards_details", getActivity());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_awards_sections, container, false);

        refreshLayout = mainView.findViewById(R.id.awards_fragment_refresh);
        contentView = mainView.findViewById(R.id.awards_fragment_content);
        noDataView = mainView.findViewById(R.id.awards_fragment_no_data);
        stubCircle = mainView.findViewById(R.id.awards_fragment_stub_loading);
        profileImage = mainView.findViewById(R.id.awards_fragment_profile_image);
        profileName = mainView.findViewById(R.id.awards_fragment_profile_name);
        profileTitle = mainView.findViewById(R.id.awards_fragment_profile_title);
        trophyPager = mainView.findViewById(R.id.awards_fragment_trophy_pager);
        trophyNoData = mainView.findViewById(R.id.awards_fragment_trophy_no_data);
        leadingNoData = mainView.findViewById(R.id.awards_fragment_leading_no_data);
        sharingNoData = mainView.findViewById(R.id.awards_fragment_sharing_no_data);
        buildingNoData = mainView.findViewById(R.id.awards_fragment_building_no_data);

        // One text lookup serves all five no-data views.
        String noDataMessage = VgTextUtil.getString("title_noDataFound");
        noDataView.setText(noDataMessage);
        trophyNoData.setText(noDataMessage);
        leadingNoData.setText(noDataMessage);
        sharingNoData.setText(noDataMessage);
        buildingNoData.setText(noDataMessage);

        ((AppCompatTextView) mainView.findViewById(R.id.awards_fragment_trophy_title))
                .setText(VgTextUtil.getString("title_awardsTrophy"));
        ((AppCompatTextView) mainView.findViewById(R.id.awards_fragment_leading_title))
                .setText(VgTextUtil.getString("title_awardsLeading"));
        ((AppCompatTextView) mainView.findViewById(R.id.awards_fragment_sharing_title))
                .setText(VgTextUtil.getString("title_awardsSharing"));
        ((AppCompatTextView) mainView.findViewById(R.id.awards_fragment_building_title))
                .setText(VgTextUtil.getString("title_awardsBuilding"));

        // Each section gets its own grid and adapter, but all three share onAwardClickListener.
        leadingAdapter = setupAwardsList(mainView.findViewById(R.id.awards_fragment_leading));
        sharingAdapter = setupAwardsList(mainView.findViewById(R.id.awards_fragment_sharing));
        buildingAdapter = setupAwardsList(mainView.findViewById(R.id.awards_fragment_building));

        // Pull to refresh loads all awards again; the presenter decides when it is enabled.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses start, the same call that performs the first load.
                mPresenter.start();
            }
        });
        // A disabled SwipeRefreshLayout ignores the pull gesture and never calls onRefresh.
        refreshLayout.setEnabled(false);

        return mainView;
    }

    /**
     * Three columns, each a third of the screen width, as in the earnings awards section.
     */
    public final AwardAdapter setupAwardsList(RecyclerView recyclerView) {
        // The span count and the cell width are independent. The layout manager gets only the
        // three columns, and the adapter gets only the width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // width stays 0 when there is no window manager, and the adapter then receives 0 as the
        // cell width.
        int width = 0;
        WindowManager wm = (WindowManager) requireContext().getSystemService(android.content.Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            // getSize reports the display size in pixels. For example, a width of 1080 gives cells
            // of 360, and integer division drops any remainder, so 1081 also gives 360.
            display.getSize(size);
            width = size.x / 3;
        }
        AwardAdapter adapter = new AwardAdapter(getContext(), width);
        adapter.setOnAwardClickListener(onAwardClickListener);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the grid scrolls with the outer content instead of on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every view field is already set at this point, because onCreateView runs before
        // onActivityCreated.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(AwardsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void toggleLoadingView(boolean active) {
        stubCircle.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleUnauthorized() {
        if (getActivity() != null) {
            VolumesFragmentUtils.handleUnauthorized(getActivity());
        }
    }

    @Override
    public boolean isActive() {
        // isAdded alone is not enough here, because mainView stays null until onCreateView has
        // run.
        return isAdded() && mainView != null;
    }

    /**
     * The message is a text key; null falls back to the generic service failure text.
     */
    @Override
    public void showErrorSnackBar(String error) {
        // Without an activity there is no content view to anchor the Snackbar, so the message is
        // dropped.
        if (getActivity() != null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    VgTextUtil.getString(error != null ? error : "description_serviceFailError"),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showNoDataFound(boolean isListEmpty) {
        noDataView.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProfile(String imageUrl, String name, String title) {
        // Glide is tied to this fragment's lifecycle. A null or failing URL shows the avatar
        // placeholder, and the image is cropped to a circle.
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_avatar_placeholder)
                .error(R.drawable.ic_avatar_placeholder)
                .circleCrop()
                .into(profileImage);
        profileName.setText(name);
        profileTitle.setText(title);
    }

    @Override
    public void showTrophyAwards(ArrayList<AwardData.Award> trophyAwards) {
        // Each call installs a new adapter, which replaces all earlier pages. The child fragment
        // manager keeps the trophy pages owned by this fragment.
        trophyPager.setAdapter(new TrophiesAdapter(getChildFragmentManager(), trophyAwards));
    }

    @Override
    public void setActiveTrophy(int index) {
        // Indexes out of range and calls made before showTrophyAwards are ignored. For example,
        // with 3 trophies an index of 3 or -1 does nothing.
        if (trophyPager.getAdapter() != null && index >= 0 && index < trophyPager.getAdapter().getCount()) {
            trophyPager.setCurrentItem(index);
        }
    }

    @Override
    public void showLeadingAwards(ArrayList<AwardData.Award> leadingAwards) {
        leadingAdapter.setAwardsItems(leadingAwards);
    }

    @Override
    public void showSharingAwards(ArrayList<AwardData.Award> sharingAwards) {
        sharingAdapter.setAwardsItems(sharingAwards);
    }

    @Override
    public void showBuildingAwards(ArrayList<AwardData.Award> buildingAwards) {
        buildingAdapter.setAwardsItems(buildingAwards);
    }

    @Override
    public void showAwardsView(boolean show) {
        contentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetLeadingAwards() {
        // The reset passes a new empty list rather than null.
        leadingAdapter.setAwardsItems(new ArrayList<AwardData.Award>());
    }

    @Override
    public void resetSharingAwards() {
        sharingAdapter.setAwardsItems(new ArrayList<AwardData.Award>());
    }

    @Override
    public void resetBuildingAwards() {
        buildingAdapter.setAwardsItems(new ArrayList<AwardData.Award>());
    }

    @Override
    public void hideRefreshView() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void enableRefreshView(boolean isEnable) {
        refreshLayout.setEnabled(isEnable);
    }

    @Override
    public void showTrophyPagerSection(boolean show) {
        trophyPager.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTrophyAwardsNoData(boolean show) {
        trophyNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLeadingAwardsNoData(boolean show) {
        leadingNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSharingAwardsNoData(boolean show) {
        sharingNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBuildingAwardsNoData(boolean show) {
        buildingNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * One TrophyFragment per trophy, each getting its award as the "extra_trophy" argument.
     */
    public static class TrophiesAdapter extends FragmentStatePagerAdapter {

        public final List<AwardData.Award> mTrophies;

        public TrophiesAdapter(FragmentManager fragmentManager, List<AwardData.Award> trophies) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible trophy page is resumed.
            // The other pages are held at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // The list is kept as given, and getCount reads its size on every call. A change to
            // the list therefore needs a new adapter or a data-set change notice.
            mTrophies = trophies;
        }

        @Override
        public int getCount() {
            return mTrophies.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // getItem runs whenever a page has no live fragment. FragmentStatePagerAdapter
            // reapplies any saved state for that page to this new instance.
            TrophyFragment fragment = new TrophyFragment();
            Bundle arguments = new Bundle();
            // putParcelable requires the award to be Parcelable, and the type check happens at
            // compile time.
            arguments.putParcelable("extra_trophy", mTrophies.get(position));
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
