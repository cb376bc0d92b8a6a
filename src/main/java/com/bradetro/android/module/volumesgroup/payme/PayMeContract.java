/*
 * Declares the two sides of the PayMe screen. The presenter loads a simulated payment through
 * syncPayMeData and advances its step each time onPayMeButtonClicked runs. It then drives these
 * view callbacks to list items, ask for confirmation, animate the payment, or offer a close.
 */
package com.bradetro.android.module.volumesgroup.payme;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.PayMeData;

import java.util.ArrayList;

public interface PayMeContract {

    interface View extends BaseView<Presenter> {

        void close();

        void showItems(ArrayList<PayMeData.PayMeItem> items);

        void animatePayment(double payment, String source);

        void finishProcessSuccessfully();

        void enablePaymentConfirmation();

        void showPaymentValue(String payment);

        void showCloseableView();

        void showErrorMessages(String messages);

        void showWarningMessages(String messages);
    }

    interface Presenter extends BasePresenter{

        void syncPayMeData();

        void onPayMeButtonClicked();
    }
}
