/*
 * Drives a pay-me screen that shows an amount due, its line items, warnings and errors, and a
 * confirm button whose role changes as the flow moves on. The presenter is set through
 * setPresenter, asked to sync data in onActivityCreated, and then calls back into the show and
 * enable methods. Both buttons report to onClick: pay-me goes to the presenter, and cancel closes
 * the activity. animatePayment runs the confirmation sequence, counting the amount down to zero
 * before switching to a completed state. close and finishProcessSuccessfully end the activity with
 * cancelled and OK results respectively.
 */
package com.bradetro.ebusiness.fragments;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.PayMeData;
import com.bradetro.android.module.volumesgroup.payme.PayMeContract;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.PayMeItemsAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PayMeFragment extends Fragment implements PayMeContract.View, View.OnClickListener {

  public PayMeContract.Presenter mPresenter;
  public TextView titleTextView;
  public Button payMeNowButton, cancelButton;
  public Group valuesGroup;
  public TextView intValueTextView, decimalValueTextView;
  public TextView warningsTextView, errorsTextView;
  public TextView currencySymbolTextView;
  public TextView disclaimerTextView;
  public RecyclerView detailsRecycleView;
  public ImageView checkImageView;
  public ViewStub stubCircle;
  public PayMeItemsAdapter payMeItemsAdapter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_pay_me, container, false);
    // Every view reference is bound only inside this branch; the other methods use these fields
    // without checks, so they assume the view was created.
    if (rootView != null) {
      stubCircle = rootView.findViewById(R.id.pay_me_stub_loading);
      cancelButton = rootView.findViewById(R.id.cancel);
      titleTextView = rootView.findViewById(R.id.title);
      checkImageView = rootView.findViewById(R.id.check);
      valuesGroup = rootView.findViewById(R.id.values);
      currencySymbolTextView = rootView.findViewById(R.id.currency);
      intValueTextView = rootView.findViewById(R.id.int_value);
      decimalValueTextView = rootView.findViewById(R.id.decimal_value);

      detailsRecycleView = rootView.findViewById(R.id.details);
      warningsTextView = rootView.findViewById(R.id.warnings);
      disclaimerTextView = rootView.findViewById(R.id.disclaimer);
      errorsTextView = rootView.findViewById(R.id.errors);
      payMeNowButton = rootView.findViewById(R.id.pay_me);
      detailsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
      detailsRecycleView.setItemAnimator(new DefaultItemAnimator());
      payMeItemsAdapter = new PayMeItemsAdapter();
      detailsRecycleView.setAdapter(payMeItemsAdapter);
      detailsRecycleView.setNestedScrollingEnabled(false);
      cancelButton.setOnClickListener(this);
      payMeNowButton.setOnClickListener(this);
      cancelButton.setText(LocalizeStringUtils.getString("action_cancel"));
      titleTextView.setText(LocalizeStringUtils.getString("title_payMe"));
      disclaimerTextView.setText(LocalizeStringUtils.getString("description_payMeTransfersMayTake"));
      payMeNowButton.setText(LocalizeStringUtils.getString("title_payMe"));
    }
    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setHasOptionsMenu(true);
    if (mPresenter != null) {
      mPresenter.syncPayMeData();
    }
  }

  @Override
  public void animatePayment(double amount, final String eventMetricValues) {
    String eventMetric = "pay_me_now_confirm";
    Bundle params = new Bundle();
    params.putString("source", eventMetricValues);
    VolumesAnalyticsUtils.trackEvent(getActivity(), eventMetric, params);
    // disable click
    enablePayMeButton(false);
    cancelButton.setVisibility(View.INVISIBLE);

    // Works in whole cents to avoid float error. For an amount of 12.345, totalCents is
    // round(1234.5) = 1235, quantity is 12 and decimalQuantity is 35.
    final long totalCents = Math.round(amount * 100);
    final int quantity = (int) Math.floor(totalCents / 100.0);
    int decimalQuantity = (int) (totalCents - (quantity * 100L));

    // Counts the cents down first, over 200 ms, showing each frame with two digits, from ".35"
    // down to ".00".
    ValueAnimator decimalAnimator = ValueAnimator.ofFloat(decimalQuantity, 0f);
    decimalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Float animatedValue = (Float) animation.getAnimatedValue();
        String decimalNumberFormatted = new DecimalFormat("00").format(animatedValue);
        decimalValueTextView.setText(new StringBuilder().append(".").append(decimalNumberFormatted).toString());
      }
    });
    decimalAnimator.setDuration(200);
    decimalAnimator.start();

    // Starts after the same 200 ms the cents take, then counts the whole part down over 2 s with a
    // deceleration curve.
    ValueAnimator integerAnimator = ValueAnimator.ofFloat(quantity, 0f);
    integerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Float animatedValue = (Float) animation.getAnimatedValue();
        intValueTextView.setText(String.valueOf(Math.round(animatedValue)));
        // The animator's final frame lands on exactly 0, which triggers the completed state: the
        // button turns into Done and is re-enabled.
        if (animatedValue == 0) {
          // The fades need an attached activity and are skipped without one, but the button and
          // title still change.
          if (getActivity() != null) {
            Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            inAnimation.setDuration(800);
            checkImageView.setVisibility(View.VISIBLE);
            checkImageView.startAnimation(inAnimation);

            Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            outAnimation.setDuration(800);
            valuesGroup.setVisibility(View.INVISIBLE);
            valuesGroup.startAnimation(outAnimation);
          }
          payMeNowButton.setBackgroundResource(R.drawable.selector_transparent_button);
          payMeNowButton.setText(LocalizeStringUtils.getString("action_done"));
          cancelButton.setVisibility(View.INVISIBLE);

          titleTextView.setText(LocalizeStringUtils.getString("title_payMePaymentComplete"));
          enablePayMeButton(true);
        }
      }
    });
    DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);
    integerAnimator.setStartDelay(200);
    integerAnimator.setDuration(2000);
    integerAnimator.setInterpolator(interpolator);
    integerAnimator.start();
  }

  @Override
  public void close() {
    // Cancelled result, unlike finishProcessSuccessfully, which reports OK. The cancel button in
    // onClick finishes without setting any result.
    getActivity().setResult(Activity.RESULT_CANCELED);
    getActivity().finish();
  }

  public void enablePayMeButton(boolean enablePayMeButton) {
    payMeNowButton.setEnabled(enablePayMeButton);
  }

  @Override
  public void enablePaymentConfirmation() {
    payMeNowButton.setBackgroundResource(R.drawable.selector_green_button);
    payMeNowButton.setText(LocalizeStringUtils.getString("action_confirm"));
  }

  @Override
  public void finishProcessSuccessfully() {
    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  @Override
  public void handleUnauthorized() {
    VolumesFragmentUtils.handleUnauthorized(getActivity());
  }

  @Override
  public boolean isActive() {
    return isAdded();
  }

  @Override
  public void onClick(View aView) {
    switch (aView.getId()) {
      case R.id.pay_me:
        // The presenter decides what this click means, whether confirm, done or close, since other
        // methods change the button's label without changing its listener.
        mPresenter.onPayMeButtonClicked();
        break;
      case R.id.cancel:
        getActivity().finish();
        break;
    }
  }

  @Override
  public void setPresenter(PayMeContract.Presenter presenter) {
    this.mPresenter = presenter;
  }

  @Override
  public void showCloseableView() {
    disclaimerTextView.setVisibility(View.VISIBLE);
    payMeNowButton.setBackgroundResource(R.drawable.selector_transparent_button);
    payMeNowButton.setText(LocalizeStringUtils.getString("action_close"));
    payMeNowButton.setVisibility(View.VISIBLE);

  }

  @Override
  public void showErrorMessages(String errorStringKey) {
    // An empty key falls back to the generic localized error. Any other value is shown exactly as
    // given, not looked up.
    String message = errorStringKey.isEmpty() ? LocalizeStringUtils.getString("description_payMeError") : errorStringKey;
    errorsTextView.setText(message);
    errorsTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showErrorSnackBar(String message) {
    // Unlike showErrorMessages, the message is treated as a localization key; null falls back to
    // the service-failure key.
    if (message != null)
      Snackbar.make(getActivity().findViewById(android.R.id.content), LocalizeStringUtils.getString(message), Snackbar.LENGTH_LONG).show();
    else {
      Snackbar.make(getActivity().findViewById(android.R.id.content), LocalizeStringUtils.getString("description_serviceFailError"), Snackbar.LENGTH_LONG).show();
    }
  }

  @Override
  public void showItems(ArrayList<PayMeData.PayMeItem> items) {
    detailsRecycleView.setVisibility(View.VISIBLE);
    // The currency symbol is read from saved preferences each time rather than passed in with the
    // items.
    String currencyValue = VolumesSharedPreferences.getEarningsCurrency(VolumesSharedPreferences.getVolumesPreferences(getContext()));
    payMeItemsAdapter.addItems(currencyValue, items);
    disclaimerTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showNoDataFound(boolean show) {
  }

  @Override
  public void showPaymentValue(String amount) {
    valuesGroup.setVisibility(View.VISIBLE);
    // Treats the last three characters as the decimal part, so "1234.56" splits into "1234" and
    // ".56". Input shorter than three characters would make substring throw.
    String intValue = amount.substring(0, amount.length() - 3);
    String decimalValue = amount.substring(amount.length() - 3);

    // An integer part longer than five digits, such as "123456", switches to smaller text sizes.
    // isActive guards getResources, which needs the fragment to be attached.
    if (intValue.length() > 5 && isActive()) {
      intValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pay_me_amount_text_size_2));
      decimalValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pay_me_decimal_text_size_2));
      currencySymbolTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pay_me_decimal_text_size_2));
    }
    intValueTextView.setText(intValue);
    decimalValueTextView.setText(decimalValue);
    String currencyValue = VolumesSharedPreferences.getEarningsCurrency(VolumesSharedPreferences.getVolumesPreferences(getContext()));
    currencySymbolTextView.setText(currencyValue);
    payMeNowButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void showWarningMessages(String s) {
    warningsTextView.setText(s);
    warningsTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public void toggleLoadingView(boolean show) {
    // Making a ViewStub visible inflates its layout the first time, so the loading view is built
    // only when first shown.
    stubCircle.setVisibility(show ? View.VISIBLE : View.GONE);
  }
}
