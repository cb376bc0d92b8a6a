/*
 * Implements the empty data source contract; it has nothing but an empty companion object.
 */
package com.bradetro.android.module.volumesgroup.data.vgvolumesummary

class VgVolumeSummaryRemoteDataSource : VgVolumeSummaryDataSource {

    companion object
}
