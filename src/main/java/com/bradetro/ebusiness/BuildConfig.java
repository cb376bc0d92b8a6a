package com.bradetro.ebusiness;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
