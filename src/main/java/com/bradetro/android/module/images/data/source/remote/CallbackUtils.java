/*
 * Declares a final class with no members.
 */
package com.bradetro.android.module.images.data.source.remote;

public final class CallbackUtils {
}
