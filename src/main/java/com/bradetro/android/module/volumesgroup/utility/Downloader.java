/*
 * Declares an empty interface with no methods.
 */
package com.bradetro.android.module.volumesgroup.utility;

public interface Downloader {
}
