/*
 * Plain data holder with three public string fields and no behavior.
 */
package com.bradetro.ebusiness.data;

public class Ticket {

    public String locale;

    public String mode;

    public String ticket;

}
