/*
 * Empty final class with no members or constants.
 */
package com.bradetro.ebusiness.ui.contact_page;

public final class ContactPageConstants {
}
