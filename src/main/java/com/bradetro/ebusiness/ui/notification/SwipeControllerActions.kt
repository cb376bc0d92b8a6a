package com.bradetro.ebusiness.ui.notification

/**
 * Callback that subclasses implement to react to a button click at a position.
 */
abstract class SwipeControllerActions {
    abstract fun onButtonClicked(position: Int)
}
