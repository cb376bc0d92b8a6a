/*
 * Empty interface that ActiveCustomersView implements; it declares no methods.
 */
package com.bradetro.ebusiness.earnings.activecustomers;

public interface ActiveCustomersViewContract {
}
