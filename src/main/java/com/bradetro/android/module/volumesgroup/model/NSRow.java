/*
 * One table cell with text and a link; the two-argument constructor leaves icon null, while the
 * three-argument one sets it too.
 */
package com.bradetro.android.module.volumesgroup.model;

public class NSRow {
    public String text;
    public String link;
    public String icon;

    public NSRow(String text, String link) {
        this.link = link;
        this.text = text;
    }

    public NSRow(String icon, String text, String link) {
        this.icon = icon;
        this.link = link;
        this.text = text;
    }
}
