/*
 * Groups a list of orders into the current calendar month and the three months before it, and
 * shows them with month headers. The presenter is set through setPresenter, is started and asked
 * for orders once the activity exists, and hands results back through showOrders. showOrders
 * refills finalOrdersList in place, and that same list was given to the adapter in onCreateView.
 * setHeaderSection then computes where each month header sits in that list. A local broadcast
 * receiver lives from onCreate to onDestroy and forwards settings updates to the presenter.
 */
package com.bradetro.ebusiness.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.orders.OrdersContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.SettingsActivity;
import com.bradetro.ebusiness.adapters.OrdersAdapter;
import com.bradetro.ebusiness.adapters.OrdersHeaderAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.util.FeatureToggleUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Orders screen
 */

public class OrderListFragment extends VolumesFragment implements OrdersContract.View, OrdersContract.OrderListListener {

  /**
   * Only set when the attaching context implements the interface, so callers must null-check it.
   */
  public VolumesContract.openDetailListener activityListener;
  public VolumesContract.MenuListener activityMenuListener;
  public boolean isSettingsVisible;
  public OrdersContract.Presenter mPresenter;
  /**
   * Shared pattern for parsing order dates and formatting placeholder dates; showOrders clones it
   * before changing the time zone so this instance keeps the default zone.
   */
  public final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
  /**
   * Backing list for OrdersAdapter, so it is cleared and refilled rather than reassigned.
   */
  public List<Order> finalOrdersList = new ArrayList<>();
  public OrdersHeaderAdapter ordersHeaderAdapter;

  public OrderListFragment() {
    // Required empty public constructor
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Does nothing until setPresenter has run; false is the non-forced load, while refresh and
    // updateReport pass true.
    if (mPresenter != null) {
      mPresenter.start();
      mPresenter.loadOrders(false);
    }
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    if (context instanceof VolumesContract.openDetailListener) {
      activityListener = (VolumesContract.openDetailListener) context;
    }
    if (context instanceof VolumesContract.MenuListener) {
      activityMenuListener = (VolumesContract.MenuListener) context;
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy with the same receiver instance, so the two
    // must stay paired.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateSettingsReceiver,
        new IntentFilter("updateSettingsReceiver"));
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.orders_menu, menu);
    boolean featureSettingEnabled = FeatureToggleUtils.isEnabled("cx10_7367");
    boolean isSettingsAccessible = SettingsActivity.checkIfSettingsAvailable("orderslist");
    // With the feature toggle on, the settings item is hidden whenever settings are not available
    // for this list; otherwise it follows the flag stored by setupMenu.
    if (featureSettingEnabled && !isSettingsAccessible) {
      menu.findItem(R.id.action_show_menu_settings).setVisible(false);
    }
    else {
      menu.findItem(R.id.action_show_menu_settings).setVisible(this.isSettingsVisible);
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    final View view = inflater.inflate(R.layout.fragment_orders, container, false);
    final RecyclerView mRecyclerView = view.findViewById(R.id.orders_listview);
    VolumesFragmentUtils.setupRecyclerView(mRecyclerView, R.drawable.line_divider_one, getActivity());
    OrdersAdapter ordersAdapter = new OrdersAdapter(this, finalOrdersList, languageCode);
    ordersHeaderAdapter = new OrdersHeaderAdapter(ordersAdapter);
    mRecyclerView.setAdapter(ordersHeaderAdapter);
    mLoadingView = view.findViewById(R.id.orders_stub_loading);
    noDataView = view.findViewById(R.id.no_data_message);
    noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateSettingsReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem optionDetail) {
    switch (optionDetail.getItemId()) {
      case R.id.action_refresh:
        mPresenter.loadOrders(true);
        return true;

      case R.id.action_show_menu_settings:
        mPresenter.launchSettings();
        return true;
    }

    return super.onOptionsItemSelected(optionDetail);
  }

  @Override
  public void onOrderClicked(final String id) {
    mPresenter.launchOrderDetail(id);
  }

  @Override
  public void setupMenu(boolean hasSettingsMenu) {
    setHasOptionsMenu(true);
    this.isSettingsVisible = hasSettingsMenu;
    // Invalidating forces onCreateOptionsMenu to run again so the new visibility flag takes
    // effect.
    getActivity().invalidateOptionsMenu();
  }

  @Override
  public void showOrderDetail(String id) {
    if (activityListener != null) {
      activityListener.onOrderClick(id);
    }
  }

  @Override
  public void showOrders(final List<Order> ordersList) {
    // Order dates are parsed in this zone, while the month boundaries below come from a calendar
    // in the device's default zone.
    TimeZone utah = TimeZone.getTimeZone("America/Denver");
    // current month
    finalOrdersList.clear();
    List<Order> thisMonthOrders = new ArrayList<>();
    // one month ago
    List<Order> oneMonthAgoOrders = new ArrayList<>();
    // two months ago
    List<Order> twoMonthsAgoOrders = new ArrayList<>();
    // three months ago
    List<Order> threeMonthsAgoOrders = new ArrayList<>();
    // Moves the calendar to midnight on the first of the current month, then steps back one month
    // at a time to get each earlier month's start.
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.set(Calendar.DATE, 1);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    Date currentDate = calendar.getTime();
    calendar.add(Calendar.MONTH, -1);
    Date oneMonthBeforeDate = calendar.getTime();
    calendar.add(Calendar.MONTH, -1);
    Date twoMonthBeforeDate = calendar.getTime();
    calendar.add(Calendar.MONTH, -1);
    Date threeMonthBeforeDate = calendar.getTime();
    try {
      SimpleDateFormat resultDateFormat = (SimpleDateFormat) mDateFormat.clone();
      resultDateFormat.setTimeZone(utah);
      // The early break only works if orders arrive newest first: the first order before the
      // oldest boundary ends the loop. After that check, every remaining order lands in exactly
      // one of the four buckets.
      for (Order order : ordersList) {
        Date orderDate = resultDateFormat.parse(order.date);
        // Date.compareTo returns -1 when the order date is earlier than the boundary.
        if (orderDate.compareTo(threeMonthBeforeDate) == -1) {
          break;
        }
        else if (orderDate.compareTo(currentDate) >= 0) {// if it is on or after currentDate
          thisMonthOrders.add(order);
        }
        else if (orderDate.compareTo(oneMonthBeforeDate) >= 0) { // if it is on or after oneMonthBeforeDate
          oneMonthAgoOrders.add(order);
        }
        else if (orderDate.compareTo(twoMonthBeforeDate) >= 0) {
          twoMonthsAgoOrders.add(order);
        }
        else if (orderDate.compareTo(threeMonthBeforeDate) >= 0) {
          threeMonthsAgoOrders.add(order);
        }
      }
    }
    catch (ParseException e) {
      // A parse failure stops the loop, but orders already bucketed are kept and empty months
      // still get placeholders below.
      FileManager.logError(e);
    }
    // An empty month gets a placeholder order with a null id, dated the first of that month, so
    // every one of the four months still produces a header. The same pattern repeats for each
    // older month, keeping the list ordered newest month first.
    if (thisMonthOrders.isEmpty()) {
      Order order = new Order();
      order.id = null;
      order.date = mDateFormat.format(currentDate);
      finalOrdersList.add(order);
    }
    else
      finalOrdersList.addAll(thisMonthOrders);
    if (oneMonthAgoOrders.isEmpty()) {
      Order order = new Order();
      order.id = null;
      order.date = mDateFormat.format(oneMonthBeforeDate);
      finalOrdersList.add(order);
    }
    else
      finalOrdersList.addAll(oneMonthAgoOrders);
    if (twoMonthsAgoOrders.isEmpty()) {
      Order order = new Order();
      order.id = null;
      order.date = mDateFormat.format(twoMonthBeforeDate);
      finalOrdersList.add(order);
    }
    else
      finalOrdersList.addAll(twoMonthsAgoOrders);
    if (threeMonthsAgoOrders.isEmpty()) {
      Order order = new Order();
      order.id = null;
      order.date = mDateFormat.format(threeMonthBeforeDate);
      finalOrdersList.add(order);
    }
    else
      finalOrdersList.addAll(threeMonthsAgoOrders);
    setHeaderSection(finalOrdersList);
  }

  /**
   * Walks the list once and adds a header at each position where the year-month differs from the
   * previous row. For three rows where the first two share a month and the third falls in the
   * previous month, headers are added at positions 0 and 2.
   */
  private void setHeaderSection(List<Order> ordersList) {
    List<OrdersHeaderAdapter.OrderHeader> orderHeaders = new ArrayList<>();
    int position = 0;
    // Starts at 0, so the first row always opens a header unless its date cannot be turned into a
    // month key.
    long finalYodaMonth = 0;
    for (Order items : ordersList) {
      String orderDate = items.date;
      String yodaFormat = "";
      try {
        SimpleDateFormat dF = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Date tempDate = dF.parse(orderDate);
        yodaFormat = (String) DateFormat.format("yyyyMM", tempDate);
      } catch (ParseException e) {
        // an unparseable date leaves the month key empty
      }
      // An unparsed or non-numeric key becomes 0, so consecutive unparseable rows share one
      // header.
      final long yoda = TextUtils.isEmpty(yodaFormat) || !TextUtils.isDigitsOnly(yodaFormat) ? 0 : Integer.parseInt(yodaFormat);
      if (yoda != finalYodaMonth) {
        finalYodaMonth = yoda;
        String exactDate;
        // Japanese gets a full pattern-based label. Other languages build the label from a month
        // name looked up by number plus the year.
        if (SafeParcelWriter.isJapanese(languageCode)) {
          exactDate = SafeParcelWriter.getDateStringFromString(languageCode, orderDate, "MMMM yyyy");
        }
        else {
          String year = SafeParcelWriter.getDateStringFromString(languageCode, orderDate, "yyyy");
          String month = SafeParcelWriter.getDateStringFromString(languageCode, orderDate, "MM");
          exactDate = VolumesFragmentUtils.getMonthNameByNumber(month) + " " + year;
        }
        orderHeaders.add(new OrdersHeaderAdapter.OrderHeader(position, exactDate));
      }
      position++;
    }
    // Presized array for toArray. notifyDataSetChanged then redraws both the rows and the new
    // sections.
    final OrdersHeaderAdapter.OrderHeader[] dummy = new OrdersHeaderAdapter.OrderHeader[orderHeaders.size()];
    ordersHeaderAdapter.setSections(orderHeaders.toArray(dummy));
    ordersHeaderAdapter.notifyDataSetChanged();
  }

  @Override
  public void showSettings() {
    if (activityMenuListener != null) {
      activityMenuListener.onSettingsClick("orderslist");
    }
  }

  /**
   * Forces a reload, as the refresh menu item does, and is skipped when no presenter is set.
   */
  public void updateReport() {
    if (mPresenter != null) {
      mPresenter.loadOrders(true);
    }
  }

  @Override
  public void setPresenter(final OrdersContract.Presenter presenter) {
    this.mPresenter = presenter;
  }

  public final BroadcastReceiver updateSettingsReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Forwards without a null check, so a broadcast arriving before setPresenter would hit a
      // null presenter.
      mPresenter.onSettingsReceive(context, intent);
    }
  };
}
