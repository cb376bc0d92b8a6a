/*
 * Upline data: a root flag, a table of NSRow cells and a list of named items built through the
 * name-only constructor.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.List;

public class UpLine {
    public boolean root;

    public NSTable table;

    public List<NotRootItem> list;

    public static class NotRootItem {
        public NotRootItem(String name) {
            this.name = name;
        }

        public String name;
    }
}
