/*
 * Empty final class with no members, so it offers nothing to call.
 */
package com.bradetro.ebusiness.ui.pay_me_now;

public final class NavigationUtils {
}
