package com.bradetro.android.module.volumesgroup.payme;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.PayMeData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.PayMeDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.List;

/**
 * Tracks the button through payMeStep: 0 at the start, 1 once confirmation is shown, 2 after a
 * successful real payment, 3 after any unsuccessful result.
 */
public class PayMePresenter implements PayMeContract.Presenter {

    public final PayMeDataSource mPayMeRepository;

    public final PayMeContract.View mView;

    public int payMeStep = 0;

    public PayMeData.BalanceDetail payMeBalanceDetail;

    public String mSource;

    /**
     * Creates a PayMe Presenter to control the user interaction and content of {@link PayMeContract.View}
     *
     * @param payMeRepository Interface giving access to data PayMe
     * @param payMeView       Pay me view to which the presenter will show the user interaction
     * @param source          shows which page will start the payment animation
     */
    public PayMePresenter(PayMeDataSource payMeRepository, PayMeContract.View payMeView, String source) {
        // Repository and view are required; source may be null and is only forwarded to
        // animatePayment.
        if (payMeRepository == null) {
            throw new NullPointerException();
        }
        this.mPayMeRepository = payMeRepository;
        if (payMeView == null) {
            throw new NullPointerException();
        }
        this.mView = payMeView;
        this.mSource = source;

        // Registers with the view only after every field is assigned.
        payMeView.setPresenter(this);
    }

    /**
     * Errors from the simulated sync request only hide loading and show a snackbar key. Real
     * payments use BaseViewUtils.handleRequestError instead.
     */
    public void handleSimulatedPaymentError(ErrorType errorType) {
        mView.toggleLoadingView(false);
        String errorMessageKey;
        if (errorType == ErrorType.NO_INTERNET) {
            errorMessageKey = "description_networkError";
        } else {
            errorMessageKey = "description_serviceFailError";
        }
        mView.showErrorSnackBar(errorMessageKey);
    }

    @Override
    public void onPayMeButtonClicked() {
        // The first click only asks for confirmation, and the second click makes the real payment.
        // After a failure (step 3) a click closes; after a success (step 2) it finishes.
        if (payMeStep == 0) {
            mView.enablePaymentConfirmation();
            payMeStep = 1;
        } else if (payMeStep == 1) {
            requestPayment(false);
        } else if (payMeStep == 3){
            mView.close();
        }
        else {
            mView.finishProcessSuccessfully();
        }
    }

    /**
     * Request for initiate a payment transaction
     * @param simulatePayment  *true* - indicates no payment are going to be processed      <br>        *false* - indicates a real payment will be done
     */
    public void requestPayment(boolean simulatePayment) {
        mView.toggleLoadingView(true);

        mPayMeRepository.payMeNow(simulatePayment, new VolumesCallback<PayMeData.BalanceDetail>() {
            @Override
            public void onEmptyData() {
                BaseViewUtils.onEmptyData(mView);
            }

            @Override
            public void onError(ErrorType errorType) {
                if (simulatePayment) {
                    handleSimulatedPaymentError(errorType);
                } else {
                    BaseViewUtils.handleRequestError(mView, errorType, true);
                }
            }

            @Override
            public void onItemLoaded(PayMeData.BalanceDetail payment) {
                // A response that arrives after the view is gone is dropped, and the loading view
                // is left as it was.
                if (!mView.isActive()) {
                    return;
                }
                mView.toggleLoadingView(false);
                mView.showPaymentValue(payment.paymentStr);
                // A simulated success stores the detail and lists the items but leaves the step
                // unchanged. Any unsuccessful result, simulated or real, moves to step 3 so the
                // next click closes.
                if(payment.success) {
                    if (simulatePayment) {
                        payMeBalanceDetail = payment ;
                        mView.showItems(payment.items);
                    } else {
                        payMeStep = 2 ;
                        mView.animatePayment(payment.payment, mSource);
                    }
                } else {
                    payMeStep = 3 ;
                    mView.showCloseableView();
                }
                // Runs for every outcome, after the step has been updated.
                showMessages(payment.warnings, payment.errors, payment.success);
            }
        });
    }

    /**
     * Show the warning and error List
     * @param warnings  List of warnings sent by the server
     * @param errors    List of errors sent by the server
     * @param success   Whether the transaction succeeded; on failure without errors an empty error message is shown
     */
    public final void showMessages(List<String> warnings, List<String> errors, boolean success){
        // Entries are joined with a blank line between them, so ["a", "b"] becomes "a\n\nb".
        if(!SafeParcelWriter.isEmpty(warnings)){
            String warningsText = "";
            for (int i = 0; i < warnings.size(); i++) {
                if (i == 0) {
                    warningsText = warnings.get(0);
                } else {
                    warningsText = warningsText.concat("\n\n").concat(warnings.get(i));
                }
            }

            mView.showWarningMessages(warningsText);
        }

        if(!SafeParcelWriter.isEmpty(errors)) {
                String errorsText = "";
                for (int i = 0; i < errors.size(); i++) {
                    if (i == 0) {
                        errorsText = errors.get(0);
                    } else {
                        errorsText = errorsText.concat("\n\n").concat(errors.get(i));
                    }
                }
                mView.showErrorMessages(errorsText);
            }
        else if(!success){
                mView.showErrorMessages("");
            }
    }

    /**
     * Synchronise the PayMe data with the server
     * by requesting a simulated payment that returns the amount the user will be paid
     */
    @Override
    public void syncPayMeData() {
        // The sync is a simulated payment, so no money moves and the button step is not advanced.
        requestPayment(true);
    }
}
