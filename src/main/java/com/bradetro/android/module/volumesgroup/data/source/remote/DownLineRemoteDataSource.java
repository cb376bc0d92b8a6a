/*
 * Declares no fields or methods and is annotated @Deprecated.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

@Deprecated
public class DownLineRemoteDataSource {
}
