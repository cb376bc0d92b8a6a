/*
 * Implements ApiAiDataSource, which declares no methods, so the class has no members.
 */
package com.bradetro.android.module.volumesgroup.data.source;

public class ApiAiRepository implements ApiAiDataSource {

}
