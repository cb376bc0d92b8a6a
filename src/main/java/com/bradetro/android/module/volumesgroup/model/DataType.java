/*
 * Holds a type, label and value triple as public strings; toString prints all three quoted,
 * showing a null field as 'null'.
 */
package com.bradetro.android.module.volumesgroup.model;

public class DataType {
    public String type;
    public String label;
    public String value;

    @Override
    public String toString() {
        return "DataType{" +
                "type='" + type + '\'' +
                ", label='" + label + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
