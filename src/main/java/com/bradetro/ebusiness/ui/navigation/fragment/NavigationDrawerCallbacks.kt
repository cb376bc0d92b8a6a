package com.bradetro.ebusiness.ui.navigation.fragment

import com.bradetro.ebusiness.ui.NavigationItem

/**
 * Callbacks for the navigation drawer.
 */
interface NavigationDrawerCallbacks {

    /**
     * Supplies the drawer entries. Null is allowed.
     */
    fun getNavigationItems(): List<NavigationItem>?

    /**
     * Called when a navigation drawer item is selected.
     *
     * @param position The position of the selected item.
     */
    fun onNavigationDrawerItemSelected(position: Int)
}
