/*
 * Action center repository that hands every load and update straight to the remote data source
 * with the caller's callback, adding no caching of its own. Its only local work is reloadVgData,
 * which passes the store_cache preferences to SafeParcelWriter.deleteAll and calls clearTables on
 * the VolumesDBHelper.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.model.ActionCenter;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterPost;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;

import java.util.Collection;

import okhttp3.ResponseBody;

@Deprecated
public class ActionCenterRepository implements ActionCenterDataSource {

    public ActionCenterDataSource mRemoteDataSource;

    public VolumesDBHelper mDbHelper;
    public SharedPreferences cachePref;
    public static ActionCenterRepository INSTANCE = null;

    /**
     * Both arguments are required: a null context or remote source throws NullPointerException
     * before any field is set, and the context is checked first.
     */
    public ActionCenterRepository(ActionCenterDataSource remoteDataSource, Context context) {

        if (context == null) {
            throw new NullPointerException();
        }

        if (remoteDataSource == null) {
            throw new NullPointerException();
        }

        mRemoteDataSource = remoteDataSource;
        // DownLineRepository opens the same "store_cache" file.
        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
        // The helper comes from VolumesDBHelper.getHelper rather than a constructor, and only
        // reloadVgData uses it.
        mDbHelper = VolumesDBHelper.getHelper(context);
    }

    @Override
    public void getActionCenter(final VolumesCallback<ActionCenter> callback) {
        mRemoteDataSource.getActionCenter(callback);
    }

    @Override
    public void getAccounts(int mode, final VolumesCallback<Collection<ActionCenterAccount>> callback) {
        mRemoteDataSource.getAccounts(mode, callback);
    }

    @Override
    public void updateActionCenter(ActionCenterPost post, final VolumesCallback<ResponseBody> callback) {
        mRemoteDataSource.updateActionCenter(post, callback);
    }

    @Override
    public void updateActionCenterEditText(ActionCenterPost.EditText editText, final VolumesCallback<ResponseBody> callback) {
        mRemoteDataSource.updateActionCenterEditText(editText, callback);
    }

    @Override
    public void updateActionCenterDropDown(ActionCenterPost.AccountPicker pick, final VolumesCallback<ResponseBody> callback) {
        mRemoteDataSource.updateActionCenterDropDown(pick, callback);
    }

    @Override
    public void reloadVgData() {
        // Because store_cache is shared, the preferences handed to deleteAll are the same ones
        // DownLineRepository keeps its report cache keys in.
        SafeParcelWriter.deleteAll(cachePref);
        mDbHelper.clearTables();
    }
}
