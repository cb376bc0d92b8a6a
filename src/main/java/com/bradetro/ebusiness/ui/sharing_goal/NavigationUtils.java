/*
 * Declares an empty final utility class that holds no members.
 */
package com.bradetro.ebusiness.ui.sharing_goal;

public final class NavigationUtils {
}
