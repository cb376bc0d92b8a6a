package com.bradetro.android.module.volumesgroup.login.model;

/**
 * Gson model of the sign-in answer. A business entity sign-in fills businessEntity; any other
 * user is described by the fields of this class. PersistentSharedPreferences saves and restores
 * it.
 */
public class Login {

    public String id;

    /**
     * Encrypted id of the user.
     */
    public String eid;

    public String name;

    public String firstName;

    public String lastName;

    public String email;

    public String ticket;

    public String atlasId;

    public BusinessEntity businessEntity;
}
