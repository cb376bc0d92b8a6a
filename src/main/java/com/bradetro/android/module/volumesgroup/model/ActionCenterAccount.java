/*
 * Plain holder for an account's id, name and title, with no behavior.
 */
package com.bradetro.android.module.volumesgroup.model;

public class ActionCenterAccount {
    public String id;
    public String name;
    public String title;
}
