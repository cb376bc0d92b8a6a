/*
 * Empty contract implemented by the volume summary remote source and the repository.
 */
package com.bradetro.android.module.volumesgroup.data.vgvolumesummary

interface VgVolumeSummaryDataSource {}
