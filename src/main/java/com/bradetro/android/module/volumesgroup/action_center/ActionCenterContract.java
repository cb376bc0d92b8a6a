/*
 * Defines the contracts between the action center presenter, its view and its listeners. The view
 * receives its Presenter through setPresenter. The presenter builds picker choices and asks the
 * view to show them. The view then reports the choice back through updateDropDownSelected or
 * updateAccountSelected, tagged with the typeId of the item being edited. AdapterListener carries
 * row events: pickers opened, edits and checks completed, and contact taps. DetailListener passes
 * a contact id outward.
 */
package com.bradetro.android.module.volumesgroup.action_center;

import android.content.Context;
import android.content.Intent;

import androidx.collection.ArrayMap;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.model.ActionCenter;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterItem;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;

import java.util.Collection;

@Deprecated
public interface ActionCenterContract {

  @Deprecated
  interface Presenter extends BasePresenter {

    void syncActionCenter();

    void launchSettings();

    void onSettingsReceive(Context context, Intent intent);

    /**
     * The String is used as the month display format for the period picker labels, and the int is
     * the type id of the edited item.
     */
    void loadPeriodPicker(String months, int editTypeId);

    void loadTitlePicker(ArrayMap<String,String> roadMapTypes, int editTypeId);

    /**
     * accountId is passed back to the view together with the chosen account, and the last argument
     * decides whether cached accounts can be reused.
     */
    void loadAccountPicker(int editTypeId, String accountId, String currentTitleRoadMapAccountSelected);

    /**
     * month is posted as the value and period as the yyyy-MM key of the chosen month.
     */
    void completeDropDown(int typeId, String month, String period);

    void completeEdit(int typeId, String distance);

    void completeAccountPicker(int typeId, Collection<ActionCenterItem> actionCenterAccounts);

    void completeAction(int typeId, String id, boolean checked);

    void openContactDetail(String accountId);
  }

  @Deprecated
  interface View extends BaseView<Presenter> {

    void showPeriodPicker(String[] period, CustomAlertDialog.BaseDialogListener listener);

    void showTitlePicker(String[] titles, CustomAlertDialog.BaseDialogListener listener);

    void showAccountPicker(String[] accountsDisplayTexts, String currentTitleRoadMapAccountSelected, CustomAlertDialog.BaseDialogListener listener);

    void showSettings();

    void showActionCenterReport(ActionCenter collection);

    void setActivitySubtitle(String month);

    /**
     * A period pick fills displayText and period and leaves the title and code null, and a title
     * pick does the reverse.
     */
    void updateDropDownSelected(int typeId, String displayText, String period, String roadMapTypeTitleSelected, String RoadMapTypeCodeSelected);

    void updateAccountSelected(ActionCenterAccount accountSelected, String accountId, int editTypeId);
  }

  @Deprecated
  interface AdapterListener {

    void displayPeriodPicker(int typeId);

    void displayTitlePicker(int typeId);

    void displayAccountPicker(int typeId, String dataCode, String currentTitleRoadMapChildsSelected);

    void dropDownsCompleted(int typeId, String text, String data);

    void editCompleted(int typeId, String value);

    void markAsCompleted(int typeId, String reference, boolean completed);

    void accountPickerCompleted(int typeId, Collection<ActionCenterItem> checkedItems);

    void showContactDetail(String contactId);
  }

  @Deprecated
  interface DetailListener {

    void showContactDetail(String contactId);
  }
}
