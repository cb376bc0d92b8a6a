/*
 * Holds a name and value pair as public strings; toString prints both quoted, showing a null field
 * as 'null'.
 */
package com.bradetro.android.module.volumesgroup.model;

public class DataName {
    public String name;
    public String value;

    @Override
    public String toString() {
        return "DataName{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
