/*
 * Table whose head and body each hold rows as arrays of NSRow cells.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.List;

public class NSTable {
    public List<NSRow[]> head;
    public List<NSRow[]> body;
}
