/*
 * Defines the contract between the contact-detail screen and its presenter: the presenter loads or
 * refreshes a contact by identifier and routes social icon taps, while the view renders the result
 * and launches the matching intent.
 */
package com.bradetro.android.module.volumesgroup.contact_details;

import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailSocialItem;

public interface VgContactDetailContract {

    interface View extends BaseView<Presenter> {

        void showContactDetail(VgContactDetail contactDetail);

        void hideRefreshView();

        void launchAppIntent(String appUrl);

        /**
         * The presenter hands this method the raw social value, but passes launchSnapchatAppIntent
         * and launchAppIntent a URL rebuilt by fixSocialUrl.
         */
        void launchWhatsAppIntent(String value);

        void showForbiddenMessage();

        void launchSnapchatAppIntent(String value);

    }

    interface Presenter extends VolumesContract.BasePresenter {

        void loadContact(String vgContact);

        void refreshContact(String vgContact);

        void onSocialIconClicked(VgContactDetailSocialItem socialItem);

    }
}
