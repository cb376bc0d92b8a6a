/*
 * Plain holder of three public string fields: label, value and mode.
 */
package com.bradetro.android.module.volumesgroup.data;

public class VgInfoLink {

    public String label;
    public String value;
    public String mode;

}
