/*
 * Declares the contact page contract: the view shows a toolbar and a tab list of links, while the
 * presenter interface declares no methods.
 */
package com.bradetro.android.module.volumesgroup.contact_page;

import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.VgInfoLink;

import java.util.ArrayList;

public interface ContactPageContract {

    interface View extends BaseView<ContactPageContract.Presenter> {

        void showToolbar(String photoUrl, String name, String title, String cellPhone);

        void showTabs(ArrayList<VgInfoLink> linksList);

    }

    interface Presenter {

    }
}
