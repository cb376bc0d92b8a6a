/*
 * Adapts a VgDownlineDetail response to a ResponseCallback<String> by joining its texts into one
 * string. Errors pass through unchanged.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownlineDetail

internal class DownlineDetailCallback(private val callback: ResponseCallback<String>) :
    ResponseCallback<VgDownlineDetail> {
    override fun onSuccess(response: VgDownlineDetail) {
        // Each text is followed by a newline, so ["a", "b"] becomes "a\nb\n". Null or empty texts
        // give "", which TeamPresenter does not display.
        var details = ""
        for (text in response.texts.orEmpty()) {
            details += text + "\n"
        }
        callback.onSuccess(details)
    }

    override fun onError(errorType: ErrorType) {
        callback.onError(errorType)
    }
}
