/*
 * Declares an empty data source interface with an empty nested ApiAiCallback interface.
 */
package com.bradetro.android.module.volumesgroup.data.source;

public interface ApiAiDataSource {

    interface ApiAiCallback {
    }
}
