/*
 * Subclasses androidx FileProvider without adding anything, so it behaves as FileProvider under
 * this module's own class name.
 */
package com.bradetro.android.module.volumesgroup.provider;

import androidx.core.content.FileProvider;

public class VolumesFileProvider extends FileProvider {
}
