/*
 * Renders the leaderboard screen for a presenter that drives it through LeaderboardsContract.View.
 * onCreateView inflates the layout, binds every view, fills the fixed texts from VgTextUtil keys,
 * attaches listeners that hold this fragment and shows the saved avatar. onActivityCreated starts
 * the presenter only if setPresenter ran earlier, so the presenter has to be attached before then
 * for anything to load. The remaining methods switch which of the type picker, its no-data text,
 * the board view and the empty message is visible, and fill the picker and the board.
 */
package com.bradetro.ebusiness.ui.leaderboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUser;
import com.bradetro.android.module.volumesgroup.leaderboard.LeaderboardsContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.earnings.control.NavigationControlView;
import com.bradetro.ebusiness.earnings.leaderboard.LeaderboardView;
import com.bradetro.ebusiness.earnings.leaderboard.ResourcesUtils;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The leaderboards the user takes part in: the user's avatar, a picker of leaderboard types and
 * the board of the selected type.
 */
public class LeaderboardsFragment extends Fragment implements LeaderboardsContract.View {

    /**
     * Read by the navigation and edit listeners, so it must be set before the views are used.
     */
    public LeaderboardsContract.Presenter mPresenter;

    /**
     * Set in onCreateView; isActive checks it together with isAdded before the presenter touches
     * any view.
     */
    public View mainView;
    public AppCompatTextView noDataView;
    public ViewStub stubCircle;
    public AppCompatImageView avatarView;
    public AppCompatTextView displayNameView;
    public NavigationControlView typesView;
    public AppCompatTextView typesNoDataView;
    public LeaderboardView leaderboardView;
    public AppCompatTextView emptyView;

    public LeaderboardsFragment() {
        // Requires empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container.
        mainView = inflater.inflate(R.layout.fragment_leaderboards_sections, container, false);

        noDataView = mainView.findViewById(R.id.leaderboards_fragment_no_data);
        stubCircle = mainView.findViewById(R.id.leaderboards_fragment_stub_loading);
        avatarView = mainView.findViewById(R.id.leaderboards_fragment_avatar);
        displayNameView = mainView.findViewById(R.id.leaderboards_fragment_display_name);
        typesView = mainView.findViewById(R.id.leaderboards_fragment_types);
        typesNoDataView = mainView.findViewById(R.id.leaderboards_fragment_types_no_data);
        leaderboardView = mainView.findViewById(R.id.leaderboards_fragment_detail);
        emptyView = mainView.findViewById(R.id.leaderboards_fragment_empty);

        // One no-data text serves the list, the type picker and the board view.
        String noDataMessage = VgTextUtil.getString("title_noDataFound");
        noDataView.setText(noDataMessage);
        typesNoDataView.setText(noDataMessage);
        emptyView.setText(VgTextUtil.getString("title_leaderboardsNotAvailable"));

        typesView.setSelectorLabels(VgTextUtil.getString("title_leaderboards"),
                VgTextUtil.getString("action_cancel"), VgTextUtil.getString("action_set"));
        // The listener holds the fragment rather than the presenter, so it reads mPresenter when
        // it fires and a presenter set later is still used.
        typesView.setOnChangeListener(new LeaderboardsFragmentNavigationListener(this));

        leaderboardView.setNoDataMessage(noDataMessage);
        leaderboardView.setTryLabels(VgTextUtil.getString("title_earningsLeaderboardTry"),
                VgTextUtil.getString("description_earningsLeaderboardTry"),
                VgTextUtil.getString("action_earningsLeaderboardTry"));
        // The edit flag starts as false; loadTypeDetail installs a new listener with the flag of
        // each board it shows.
        leaderboardView.setLeaderboardListener(new LeaderboardEditUserListener(this), false);

        // Called only after the views are bound, since refreshAvatar returns early while
        // avatarView is null.
        refreshAvatar();
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a presenter nothing is started, and the views keep their inflated defaults.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(LeaderboardsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void toggleLoadingView(boolean active) {
        // Making a ViewStub visible inflates its layout the first time, so the loading circle is
        // only built when first needed.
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
        // isAdded alone is not enough; the views must also have been inflated.
        return isAdded() && mainView != null;
    }

    /**
     * The message is a text key; null falls back to the generic service failure text.
     */
    @Override
    public void showErrorSnackBar(String error) {
        // The snackbar anchors to the activity's content view, so nothing is shown while the
        // fragment is detached.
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
    public void loadTypes(List<String> typeTitles, int selectedIndex) {
        // Showing the picker also hides its no-data text and the empty message, undoing
        // showTypesNoData and showEmptyLeaderboard.
        typesView.setVisibility(View.VISIBLE);
        typesNoDataView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        typesView.setList(typeTitles, selectedIndex);
    }

    @Override
    public void showTypesNoData() {
        typesView.setVisibility(View.GONE);
        typesNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Top users come first and are already flagged as top. Boards counted in blocks come with an
     * amount image, and there the user's own row opens the editor.
     */
    @Override
    public void loadTypeDetail(LeaderBoard typeData) {
        // TextUtils.isEmpty treats both null and "" as empty, so only a board with a real amount
        // image counts as a block board.
        boolean isBlockLeaderboard = !TextUtils.isEmpty(typeData.getLeaderboardAmountImage());
        // A fresh listener per board keeps the edit behaviour in step with the board now shown.
        leaderboardView.setLeaderboardListener(new LeaderboardEditUserListener(this), isBlockLeaderboard);
        leaderboardView.setTitle(typeData.getLeaderboardTitle());
        leaderboardView.setPeriod(typeData.getPeriod());
        // With the flag off the disclaimer is null, which clears any text left from an earlier
        // board.
        String disclaimer = typeData.getShowDisclaimerText() ? typeData.getDisclaimerText() : null;
        leaderboardView.setDisclaimer(disclaimer);

        // The top list is copied first so addAll does not change it; with 3 top and 2 bottom users
        // the board gets 5 rows, top ones first, and with both lists empty it shows the no-data
        // message.
        List<LeaderBoardUser> users = new ArrayList<>(typeData.getTopList());
        users.addAll(typeData.getBottomList());
        if (users.isEmpty()) {
            leaderboardView.showNoDataMessage();
        } else {
            leaderboardView.setUsersData(users, isBlockLeaderboard);
            leaderboardView.showContent();
        }
    }

    @Override
    public void showTypeDetailNoData() {
        // The board may have been hidden by showEmptyLeaderboard or showTypeDetailSection(false),
        // so it is made visible before the message is shown.
        leaderboardView.setVisibility(View.VISIBLE);
        leaderboardView.showNoDataMessage();
    }

    /**
     * Shows the display name and avatar saved with the last root info.
     */
    @Override
    public void refreshAvatar() {
        // Skips work while detached or before onCreateView has bound the views.
        if (getContext() == null || avatarView == null) {
            return;
        }
        SharedPreferences preferences = VolumesSharedPreferences.getVolumesPreferences(getContext());
        // With nothing saved the avatar id falls back to 0 and the name to an empty string; the
        // placeholder shows while Glide loads the image.
        int avatarId = preferences.getInt("avatar.id", 0);
        displayNameView.setText(preferences.getString("avatar.display.name", ""));
        Glide.with(this)
                .load(ResourcesUtils.getUserAvatarResId(avatarId, R.drawable.class))
                .placeholder(R.drawable.ic_avatar_placeholder)
                .into(avatarView);
    }

    @Override
    public void showTypeDetailSection(boolean show) {
        leaderboardView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding the section leaves the empty message as it is; only showing the board hides it.
        if (show) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyLeaderboard() {
        leaderboardView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLeaderboardTrySection(boolean show) {
        // Showing the try section replaces the disclaimer that loadTypeDetail set; hiding it
        // changes only the try section.
        if (show) {
            leaderboardView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            leaderboardView.setDisclaimer(VgTextUtil.getString("description_earningsLeaderboardTryDisclaimer"));
        }
        leaderboardView.showTrySection(show);
    }
}
