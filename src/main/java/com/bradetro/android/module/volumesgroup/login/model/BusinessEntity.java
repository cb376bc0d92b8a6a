package com.bradetro.android.module.volumesgroup.login.model;

/**
 * Gson model of the business entity in the sign-in answer.
 */
public class BusinessEntity {

    public String id;

    public String encryptedId;

    public String name;

    public String localName;

    public String email;

    /**
     * Matches the values of AccountType.
     */
    public int accountType;

    public String customerType;

    public String countryCd;

    public String priceType;
}
