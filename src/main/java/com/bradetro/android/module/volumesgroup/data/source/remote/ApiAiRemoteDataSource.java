/*
 * Declares an ApiAiDataSource implementation that adds no members of its own.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.source.ApiAiDataSource;

public class ApiAiRemoteDataSource implements ApiAiDataSource {
}
