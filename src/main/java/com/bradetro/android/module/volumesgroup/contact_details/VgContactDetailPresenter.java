/*
 * Drives the contact-detail screen: loadContact and refreshContact ask the data source for a
 * contact and pass this presenter as the callback, so the answer arrives in onItemLoaded,
 * onEmptyData or onError, which update the view. Social icon taps are routed by type id to one of
 * three view launchers. The constructor hands itself to the view, so the view holds its presenter
 * from construction on.
 */
package com.bradetro.android.module.volumesgroup.contact_details;

import android.text.TextUtils;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VgContactDetailDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailSocialItem;

public class VgContactDetailPresenter implements VgContactDetailContract.Presenter, VolumesCallback<VgContactDetail> {

    public final VgContactDetailDataSource mRepository;
    public final VgContactDetailContract.View mView;

    public VgContactDetailPresenter(VgContactDetailDataSource mRepository,
                                    VgContactDetailContract.View mView) {
        this.mRepository = mRepository;
        this.mView = mView;
        this.mView.setPresenter(this);
    }


    @Override
    public void loadContact(String vgContact) {
        // Only this path turns the loading view on; refreshContact skips it, and onItemLoaded or
        // onError turn it off when the view is active.
        mView.toggleLoadingView(true);
        mRepository.getContactVgDetail(vgContact, this);
    }

    @Override
    public void onSocialIconClicked(VgContactDetailSocialItem socialItem) {
        // Type "6" passes the raw value untouched; type "3" and every other type first go through
        // fixSocialUrl, where "3" also gets the "add" path rewrite.
        String socialUrl;

        //Whatsapp handle app intent
        if ("6".equals(socialItem.typeId)) {
            mView.launchWhatsAppIntent(socialItem.value);
        } else if ("3".equals(socialItem.typeId)) {
            socialUrl = fixSocialUrl(socialItem.siteUrl, socialItem.value, socialItem.typeId);
            mView.launchSnapchatAppIntent(socialUrl);
        } else {
            socialUrl = fixSocialUrl(socialItem.siteUrl, socialItem.value, socialItem.typeId);
            mView.launchAppIntent(socialUrl);
        }
    }

    @Override
    public void refreshContact(String vgContact) {
        mRepository.getContactVgDetail(vgContact, this);
    }

    public final String fixSocialUrl(String siteUrl, String socialUrl, String typeId) {
        if (socialUrl == null || !socialUrl.contains("http")) {
            if (siteUrl != null)
                socialUrl = siteUrl + socialUrl; //Sample: Instagram:  https://www.instagram.com/Clinique; LinkedIn : https://linkedin
        }
        // Social value when static without http
        if (!TextUtils.isEmpty(socialUrl) && !socialUrl.toLowerCase().contains("http") && !socialUrl.toLowerCase().contains("https")) {
            socialUrl = "https://" + socialUrl;
        }
        // Social value when static without www
        if (!TextUtils.isEmpty(socialUrl) && !socialUrl.toLowerCase().contains("www")) {
            socialUrl = socialUrl.replace("://", "://www.");
        }
        //Snapchat App Deep linking
        if ("3".equals(typeId)) {
            //Deeplink Format for snapchat : .../add/{USERNAME}
            String deepSnapLinkPrefix = "add";
            int index = socialUrl.lastIndexOf("/");
            String updatedStr =
                    socialUrl.substring(0, index) + "/" + deepSnapLinkPrefix + socialUrl.substring(index);
            socialUrl = updatedStr.replace("@", "");
        }

        return socialUrl;
    }

    @Override
    public void onEmptyData() {
        mView.hideRefreshView();
        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void onError(ErrorType errorType) {
        // The refresh indicator is hidden even for an inactive view; the rest runs only for an
        // active one, and NETWORK_ERROR or any unlisted type falls to the service-failure message.
        mView.hideRefreshView();
        if (!mView.isActive()) {
            return;
        }
        mView.toggleLoadingView(false);
        switch (errorType) {
            case UNAUTHORIZED:
                mView.handleUnauthorized();
                break;
            case NO_INTERNET:
                mView.showErrorSnackBar("description_networkError");
                break;
            case FORBIDDEN:
                mView.showForbiddenMessage();
                break;
            case NETWORK_ERROR:
            default:
                mView.showErrorSnackBar("description_serviceFailError");
        }
    }

    @Override
    public void onItemLoaded(VgContactDetail data) {
        mView.hideRefreshView();
        if (!mView.isActive()) {
            return;
        }
        mView.showContactDetail(data);
        mView.toggleLoadingView(false);
        mView.showNoDataFound(false);
    }
}
