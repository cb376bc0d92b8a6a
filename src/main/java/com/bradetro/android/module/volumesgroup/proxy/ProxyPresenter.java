/*
 * Presenter for the proxy screen. It asks DownLineDataSource for proxy data and receives the
 * result back through the VolumesCallback methods. The selected level lives in the presenter and
 * survives between loads. Each load clamps that level to the returned maximum, keeps only the
 * users at or below it, resolves the two column labels and the flags, and then updates the level
 * selector. start() only marks the report for refresh, so data arrives after a later syncProxy or
 * refreshProxy call.
 */
package com.bradetro.android.module.volumesgroup.proxy;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.DownLineDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Column;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.Proxy;

import java.util.ArrayList;

public class ProxyPresenter implements ProxyContract.Presenter, VolumesCallback<Proxy> {
    public final DownLineDataSource mRepository;
    public final ProxyContract.View mView;
    public final ProxyContract.ProxyItemListener mListener;
    /**
     * Stays 0 until the first non-empty load, and keeps its last value when a later load is empty.
     */
    public int mMaxLevel;
    /**
     * Starts at 1, so the first load shows level 1 and below unless the user picks another level.
     */
    public int mSelectedLevel = 1;

    public ProxyPresenter(
        DownLineDataSource repository,
        ProxyContract.View view,
        ProxyContract.ProxyItemListener listener
   ) {
        // The repository and the view are both required and fail fast when null. The listener is
        // not checked, so openHistory throws if it was given as null.
        if (repository == null) {
            throw new NullPointerException();
        }
        mRepository = repository;

        if (view == null) {
            throw new NullPointerException();
        }
        mView = view;
        // Registers this presenter with the view during construction, before start() or any other
        // call.
        mView.setPresenter(this);

        mListener = listener;
    }

    @Override
    public void onEmptyData() {
        mView.hideRefreshView();
        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void onError(ErrorType type) {
        mView.hideRefreshView();
        BaseViewUtils.handleRequestError(mView, type, true);
    }

    @Override
    public void onLevelCheckedChanged(String userID, int level) {
        // -1 is the "ALL" choice and maps to the current maximum. For example, with mMaxLevel 4
        // this selects 4. Before any data has loaded, mMaxLevel is 0.
        if (level == -1) {
            level = mMaxLevel; // Select Level ALL volume group
        }
        mSelectedLevel = level;
        syncProxy(userID);
    }

    @Override
    public void openHistory(Proxy.ProxyUser user) {
        mListener.onProxyContactClick(user);
    }

    @Override
    public void refreshProxy(String userId) {
        // Marks the report for refresh before fetching, so this fetch can bypass data the
        // repository has already loaded.
        mRepository.refreshReport();
        mRepository.getProxy(userId, this);
    }

    @Override
    public void start() {
        // Force the network request the FIRST TIME User navigate to this option
        mRepository.refreshReport();
    }

    @Override
    public void syncProxy(String userId) {
        mView.toggleLoadingView(true);
        mView.showNoDataFound(false);
        mRepository.getProxy(userId, this);
    }

    @Override
    public void onItemLoaded(Proxy proxy) {
        // A result that arrives after the view has become inactive is dropped, including the level
        // selector update.
        if (!mView.isActive()) {
            return;
        }

        mView.hideRefreshView();
        mView.toggleLoadingView(false);

        // No data means a null proxy or a user list that SafeParcelWriter.isEmpty reports as
        // empty.
        if ((proxy == null)
                || (SafeParcelWriter.isEmpty(proxy.proxyUser))) {
            mView.showNoDataFound(true);
        } else {
            mView.showNoDataFound(false);

            mMaxLevel = proxy.maxLevel;
            // Clamping example: a selection of 5 with maxLevel 3 becomes 3, and 0 becomes 1. If
            // maxLevel is 0, the first branch sets the selection to 0 and the lower bound is never
            // checked.
            if (mSelectedLevel > mMaxLevel) {
                mSelectedLevel = mMaxLevel;
            } else if (mSelectedLevel < 1) {
                mSelectedLevel = 1;
            }

            ArrayList<Proxy.ProxyUser> proxyItem = new ArrayList<>();

            for (Proxy.ProxyUser item : proxy.proxyUser) {
                int level = item.level.value;

                // Keeps users from level 0 up to the selection. With selection 2, levels 0, 1 and
                // 2 stay, while 3 and any negative level are dropped.
                if ((level <= mSelectedLevel) && (level >= 0)) {
                    proxyItem.add(item);
                }
            }

            // The labels stay empty if no column has the id "v1" or "v2". If several columns share
            // an id, the last one wins.
            String v1 = "";
            String v2 = "";
            for (Column column : proxy.columns) {
                if ("v1".equals(column.getId())) {
                    v1 = column.getName();
                } else if ("v2".equals(column.getId())) {
                    v2 = column.getName();
                }
            }

            boolean hasFlags = (proxy.flags != null);
            ArrayList<FlagItem> items = hasFlags ? proxy.flags.getFullList() : new ArrayList<FlagItem>();

            // The name found for v2 is passed in the v1Label position, and the v1 name in the
            // v2Label position.
            mView.showProxy(items, proxyItem, v2, v1);
        }

        // Runs on both the empty and non-empty paths. After an empty load it shows the previous
        // maxLevel and selection.
        mView.updateLevelRadioGroup(mMaxLevel, mSelectedLevel);
    }
}
