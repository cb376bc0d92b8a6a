/*
 * Declares the operations that the local source, the remote source and the repository all
 * implement. These are a filtered lookup, type selection and saving of downline records, plus
 * fetching downline lists and details. Each read returns its result through a ResponseCallback.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownlineDetail
import com.bradetro.android.module.volumesgroup.model.Downline
import com.bradetro.android.module.volumesgroup.model.TempDownLine

interface VgDownlineDataSource {

    fun getBy(name: String, level: String, callback: ResponseCallback<List<TempDownLine>>)

    /**
     * On the local source, setType must be called before getBy or save, because both methods read
     * the type it stores.
     */
    fun setType(type:String)

    fun save(data: Downline)

    fun fetchDownlineData(callback: ResponseCallback<VgDownline>, period: String, filterId: String, level: String?)

    fun getDownlineDetail(callback: ResponseCallback<VgDownlineDetail>, userId: String, period: String, hint: String)

}
