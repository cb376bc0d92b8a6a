/* Stand-in for the Urban Airship (Airship) Android SDK NamedUser (not served here): keeps the id locally. */
package com.urbanairship.channel;

public class NamedUser {

    private volatile String id;

    public NamedUser() {
    }

    public String getId() {
        return id;
    }

    /** Sets the named user id; null disassociates the user. */
    public void setId(String id) {
        this.id = id;
    }
}
