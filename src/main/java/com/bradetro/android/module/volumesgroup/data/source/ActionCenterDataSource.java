/*
 * Contract for loading and posting action center data through VolumesCallback. One call fetches
 * the action center, one fetches accounts for a mode, and three send updates whose raw
 * ResponseBody comes back. reloadVgData takes no callback and returns nothing.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.ActionCenter;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterPost;

import java.util.Collection;

import okhttp3.ResponseBody;

@Deprecated
public interface ActionCenterDataSource {
    void getActionCenter(final VolumesCallback<ActionCenter> callback);

    void getAccounts(int mode, final VolumesCallback<Collection<ActionCenterAccount>> callback);

    void updateActionCenter(ActionCenterPost post, final VolumesCallback<ResponseBody> callback);

    void updateActionCenterEditText(ActionCenterPost.EditText editText, final VolumesCallback<ResponseBody> callback);

    void updateActionCenterDropDown(ActionCenterPost.AccountPicker pick, final VolumesCallback<ResponseBody> callback);

    void reloadVgData();
}
