/*
 * Declares an empty public class with no fields or methods.
 */
package com.bradetro.android.module.volumesgroup.activities;

public class SettingsConstants {

}
