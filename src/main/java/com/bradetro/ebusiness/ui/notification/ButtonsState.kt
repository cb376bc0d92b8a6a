/*
 * Enumerates three visibility states: no buttons, left visible, or right visible.
 */
package com.bradetro.ebusiness.ui.notification

enum class ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
