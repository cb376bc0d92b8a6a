/*
 * Defines the contract between the proxy screen and its presenter. The view renders the proxy
 * users, their flags, two column labels and a level selector. The presenter reacts to level
 * changes, syncs or refreshes data for a user id, and opens a user's history. A separate listener
 * receives the contact clicks that the presenter forwards.
 */
package com.bradetro.android.module.volumesgroup.proxy;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.android.module.volumesgroup.model.Proxy;

import java.util.ArrayList;

public interface ProxyContract {
    interface View extends BaseView<Presenter> {
        void showProxy(ArrayList<FlagItem> flags, ArrayList<Proxy.ProxyUser> proxy, String v1Label, String v2Label);

        void updateLevelRadioGroup(int maxLevel, int selectedLevel);

        void hideRefreshView();
    }

    interface Presenter extends BasePresenter {
        void onLevelCheckedChanged(String userId, int level);

        void openHistory(Proxy.ProxyUser user);

        void syncProxy(String userId);

        void refreshProxy(String userId);
    }

    interface ProxyItemListener {
        void onProxyContactClick(Proxy.ProxyUser contact);
    }
}
