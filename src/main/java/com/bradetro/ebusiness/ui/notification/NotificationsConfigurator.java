/*
 * Declares an empty class with no fields or methods.
 */
package com.bradetro.ebusiness.ui.notification;

public class NotificationsConfigurator {
}
