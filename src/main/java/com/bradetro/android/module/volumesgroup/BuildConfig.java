package com.bradetro.android.module.volumesgroup;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
