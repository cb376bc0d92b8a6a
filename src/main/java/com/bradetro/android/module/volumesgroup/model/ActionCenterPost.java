/*
 * Three payload shapes that share period and typeId: a checked flag for one id, a list of picked
 * ids, or a text value.
 */
package com.bradetro.android.module.volumesgroup.model;

public class ActionCenterPost {
    public boolean checked;
    public String id;
    public String period;
    public int typeId;

    public static class AccountPicker {
        public String[] ids;
        public String period;
        public int typeId;

    }

    public static class EditText {
        public String period;
        public int typeId;
        public String value;
    }
}
