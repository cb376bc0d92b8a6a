/*
 * Drives the action center screen. It asks the repository for the report and hands it to the view,
 * builds the period, title and account pickers, and posts each user edit back through the
 * repository. The presenter is itself the callback for the report load. The period of the last
 * loaded report is stamped on later edits, checks and account selections. Picker listeners read
 * shared fields, editTypeId and the choice arrays, at the moment a choice is made, so they see
 * whatever the latest load stored.
 */
package com.bradetro.android.module.volumesgroup.action_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.ActionCenterDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.ActionCenter;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterItem;
import com.bradetro.android.module.volumesgroup.model.ActionCenterPost;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;

import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import okhttp3.ResponseBody;

@Deprecated
public class ActionCenterPresenter implements ActionCenterContract.Presenter, VolumesCallback<ActionCenter> {

  public final
  ActionCenterDataSource mRepository;
  public final
  ActionCenterContract.View mView;
  public ActionCenterContract.DetailListener mListener;
  /**
   * Month labels for the period picker, built once and kept; periods holds the yyyy-MM key at the
   * same index.
   */
  public String[] roadMapPeriod;
  public String[] roadMapTypesCode;
  public String[] roadMapTypesTitles;
  /**
   * Account names shown in the picker, aligned by index with actionCenterAccounts; null makes the
   * next account picker load fetch again.
   */
  public String[] accountsDisplayTexts;
  public String[] periods;
  public ActionCenterAccount[] actionCenterAccounts;
  /**
   * Type of the item whose picker was opened last; picker listeners read it when a choice is made.
   */
  public int editTypeId;
  /**
   * Period of the last report loaded while the view was active. It is null before that and is sent
   * with edits, checks and account picks.
   */
  public String period;
  /**
   * Title passed to the previous loadAccountPicker call, compared to decide whether cached
   * accounts can be reused.
   */
  public String currentAccountTitle;

  /**
   * Shared by all update posts: a successful body is ignored, an empty result does nothing, and
   * errors go to the common request error handling.
   */
  public final VolumesCallback<ResponseBody> postCallback = new VolumesCallback<ResponseBody>() {
    @Override
    public void onItemLoaded(ResponseBody result) {
    }

    @Override
    public void onError(ErrorType errorType) {
      BaseViewUtils.handleRequestError(mView, errorType, true);
    }

    @Override
    public void onEmptyData() {

    }
  };

  /**
   * Each argument, context included, must be non-null or the constructor throws
   * NullPointerException.
   */
  public ActionCenterPresenter(Context context, ActionCenterDataSource repository, ActionCenterContract.View view,
      ActionCenterContract.DetailListener detailListener) {
    if (context == null) throw new NullPointerException();
    if (detailListener == null) throw new NullPointerException();
    mListener = detailListener;
    if (repository == null) throw new NullPointerException();
    mRepository = repository;
    if (view == null) throw new NullPointerException();
    mView = view;
  }

  @Override
  public void launchSettings() {
    mView.showSettings();
  }

  @Override
  public void loadPeriodPicker(String monthFormat, int typeId) {
    editTypeId = typeId;
    // Gives 36 entries: index 0 is the current month and each next index adds one month, so index
    // 35 is 35 months ahead.
    int monthsLeft = 36;
    // Built only on the first call, so a different monthFormat on later calls leaves the labels
    // unchanged.
    if (roadMapPeriod == null) {
      Calendar calendar = Calendar.getInstance();
      roadMapPeriod = new String[monthsLeft];
      periods = new String[monthsLeft];
      for (int i = 0; i <= monthsLeft - 1; i++) {
        roadMapPeriod[i] = SafeParcelWriter.getMonthYearString(monthFormat, calendar);
        periods[i] = SafeParcelWriter.getDateFormat("yyyy-MM").format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
      }
    }
    mView.showPeriodPicker(roadMapPeriod, new CustomAlertDialog.BaseDialogListener() {
      @Override
      public void onItemDialogSelected(int which) {
        // Reads the field at pick time, so if another picker was loaded since, that picker's type
        // id is used.
        mView.updateDropDownSelected(editTypeId, roadMapPeriod[which], periods[which], null, null);
      }
    });
  }

  @Override
  public void loadTitlePicker(ArrayMap<String, String> roadMapTypes, int editTypeId) {
    this.editTypeId = editTypeId;
    // Rebuilt on every call; titles come from map values and codes from keys, kept at the same
    // index in map iteration order.
    roadMapTypesTitles = new String[roadMapTypes.size()];
    roadMapTypesCode = new String[roadMapTypes.size()];
    int i = 0;
    for (Map.Entry<String, String> file : roadMapTypes.entrySet()) {
      roadMapTypesTitles[i] = file.getValue();
      roadMapTypesCode[i] = file.getKey();
      i++;
    }
    mView.showTitlePicker(roadMapTypesTitles, new CustomAlertDialog.BaseDialogListener() {
      @Override
      public void onItemDialogSelected(int which) {
        // The parameter shadows the field, so the qualified name reads the latest stored type id.
        mView.updateDropDownSelected(ActionCenterPresenter.this.editTypeId, null, null, roadMapTypesTitles[which], roadMapTypesCode[which]);
      }
    });
  }

  @Override
  public void loadAccountPicker(int editTypeId, final String accountId, String currentTitleRoadMapAccountSelected) {
    this.editTypeId = editTypeId;
    // Cached accounts are reused only when they exist and the title matches the previous call.
    // Otherwise the cache is cleared and the accounts for editTypeId are fetched.
    if (accountsDisplayTexts == null || !currentAccountTitle.equals(currentTitleRoadMapAccountSelected)) {
      accountsDisplayTexts = null;
      mRepository.getAccounts(editTypeId, new VolumesCallback<Collection<ActionCenterAccount>>() {
        @Override
        public void onItemLoaded(Collection<ActionCenterAccount> accounts) {

          actionCenterAccounts = new ActionCenterAccount[accounts.size()];
          accountsDisplayTexts = new String[accounts.size()];
          int i = 0;
          for (ActionCenterAccount item : accounts) {
            accountsDisplayTexts[i] = item.name;
            actionCenterAccounts[i] = item;
            i++;
          }
          mView.showAccountPicker(accountsDisplayTexts, currentTitleRoadMapAccountSelected, new CustomAlertDialog.BaseDialogListener() {
            @Override
            public void onItemDialogSelected(int which) {
              ActionCenterAccount accountSelected = actionCenterAccounts[which];
              mView.updateAccountSelected(accountSelected, accountId, ActionCenterPresenter.this.editTypeId);
            }
          });
        }

        @Override
        public void onError(ErrorType errorType) {
          BaseViewUtils.handleRequestError(mView, errorType, true);
        }

        @Override
        public void onEmptyData() {

        }
      });
    } else {
      mView.showAccountPicker(accountsDisplayTexts, currentTitleRoadMapAccountSelected, new CustomAlertDialog.BaseDialogListener() {
        @Override
        public void onItemDialogSelected(int which) {
          ActionCenterAccount accountSelected = actionCenterAccounts[which];
          mView.updateAccountSelected(accountSelected, accountId, ActionCenterPresenter.this.editTypeId);
        }
      });
    }
    // Recorded before the fetch completes. A failed fetch leaves
    // accountsDisplayTexts null, so the next call fetches again.
    currentAccountTitle = currentTitleRoadMapAccountSelected;
  }

  @Override
  public void syncActionCenter() {
    // Shows loading and hides the empty state before the request; the result arrives in
    // onItemLoaded, onEmptyData or onError.
    mView.toggleLoadingView(true);
    mView.showNoDataFound(false);
    mRepository.getActionCenter(this);
  }


  @Override
  public void start() {

  }

  @Override
  public void onItemLoaded(ActionCenter collection) {
    // An inactive view skips the update, so period keeps its old value.
    if (!mView.isActive()) {
      return;
    }
    period = collection.period;
    mView.showNoDataFound(false);
    mView.toggleLoadingView(false);
    mView.showActionCenterReport(collection);
  }

  @Override
  public void onEmptyData() {
    BaseViewUtils.onEmptyData(mView);
  }

  @Override
  public void onError(ErrorType errorType) {
    BaseViewUtils.handleRequestError(mView, errorType, true);
  }

  @Override
  public void completeDropDown(int typeId, String month, String period) {
    ActionCenterPost.EditText data = new ActionCenterPost.EditText();
    data.typeId = typeId;
    data.value = month;
    data.period = period;
    mRepository.updateActionCenterEditText(data, postCallback);
  }

  @Override
  public void completeEdit(int typeId, String distance) {
    ActionCenterPost.EditText data = new ActionCenterPost.EditText();
    data.typeId = typeId;
    data.value = distance;
    // Unlike completeDropDown, the period comes from the last loaded report.
    data.period = period;
    mRepository.updateActionCenterEditText(data, postCallback);
  }

  @Override
  public void completeAccountPicker(int typeId, Collection<ActionCenterItem> accounts) {
    // A null or empty selection posts nothing; ids are copied in the collection's iteration order.
    if (accounts != null && accounts.size() > 0) {
      ActionCenterItem[] accountsChecked = accounts.toArray(new ActionCenterItem[accounts.size()]);
      ActionCenterPost.AccountPicker data = new ActionCenterPost.AccountPicker();
      String[] Ids = new String[accounts.size()];
      for (int i = 0; i < accounts.size(); i++) {
        Ids[i] = accountsChecked[i].id;
      }
      data.ids = Ids;
      data.period = period;
      data.typeId = typeId;
      mRepository.updateActionCenterDropDown(data, postCallback);
    }
  }

  @Override
  public void completeAction(int typeId, String id, boolean checked) {
    ActionCenterPost data = new ActionCenterPost();
    data.checked = checked;
    data.id = id;
    data.typeId = typeId;
    data.period = period;
    mRepository.updateActionCenter(data, postCallback);
  }

  @Override
  public void openContactDetail(String accountId) {
    mListener.showContactDetail(accountId);
  }

  @Override
  public void onSettingsReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    boolean hasAccountChanged = bundle.getBoolean("hasDifferentAccount");
    String trackPage = bundle.getString("bundle.track.page");
    // Acts only for the action center page and only when the account changed; it then reloads
    // data, clears the subtitle and shows the loading view.
    if ("actioncenter".equals(trackPage)) {
      if (hasAccountChanged) {
        mRepository.reloadVgData();
        mView.setActivitySubtitle("");
        mView.toggleLoadingView(true);
        mView.showNoDataFound(false);
      }
    }
  }

}
