/*
 * Loads one ADR contract by id and hands it to the detail view. start asks the repository for the
 * item and passes itself as the callback. onItemLoaded then decides whether the contract carries
 * contact data before showing it. Empty and error results do nothing, so the view stays as it was.
 */
package com.bradetro.android.module.volumesgroup.adrDetail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.source.AdrDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class AdrDetailPresenter implements AdrDetailContract.Presenter, VolumesCallback<AdrContractModel> {

    public final AdrDetailContract.View mAdrDetailView;

    /**
     * May be null, and it is passed to the repository unchanged on start.
     */
    public String mContractId;

    public final AdrDataSource adrRepository;

    public AdrDetailPresenter(@Nullable String mContractId, @NonNull AdrDataSource adrRepository,
                              @NonNull AdrDetailContract.View mAdrDetailView) {

        if (adrRepository == null) {throw new NullPointerException();}
        this.adrRepository = adrRepository;

        if (mAdrDetailView == null) {throw new NullPointerException();}
        this.mAdrDetailView = mAdrDetailView;

        this.mContractId = mContractId;
    }

    @Override
    public void start() {
      adrRepository.getAdrContractItem(this, mContractId);
    }
    @Override
    public void onEmptyData() {

    }

    @Override
    public void onError(ErrorType errorType) {
    }

    @Override
    public void onItemLoaded(AdrContractModel adr) {

        // a contact exists when any address line or the phone is filled in
        boolean hasContact = false;

        // A line counts only when it is non-null and non-empty, so lines of null and "" give no
        // contact, but adding "x" gives one.
        if (!SafeParcelWriter.isEmpty(adr.addressLines)) {
            for (String line : adr.addressLines) {
                if (line != null && !line.isEmpty()) {
                    hasContact = true;
                }
            }
        }

        // The phone is checked only when no address line qualified, and either one alone is enough
        // to set hasContact.
        if (!hasContact && adr.shipToPhone != null && !adr.shipToPhone.isEmpty()) {
            hasContact = true;
        }

        mAdrDetailView.showAdrDetails(adr, hasContact);
    }

}
