package com.bradetro.android.module.volumesgroup.data.source.remote;

/**
 * Declared final with no members, so it cannot be subclassed.
 */
public final class CallbackUtils {
}
