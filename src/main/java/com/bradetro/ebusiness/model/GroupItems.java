/*
 * Contract for a group that exposes its child items.
 */
package com.bradetro.ebusiness.model;

import java.util.Collection;

public interface GroupItems {
	Collection<?> getItems();
}
