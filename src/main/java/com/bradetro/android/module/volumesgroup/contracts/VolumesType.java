/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.bradetro.android.module.volumesgroup.contracts;

public class VolumesType {

}
