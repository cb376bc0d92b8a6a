/* Stand-in for the Urban Airship (Airship) Android SDK ActionValue (not served here): wraps one action argument. */
package com.urbanairship.actions;

public class ActionValue {

    private final Object value;

    public ActionValue(Object value) {
        this.value = value;
    }

    /** The value when it is a string, otherwise null. */
    public String getString() {
        return value instanceof String ? (String) value : null;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
