package com.bradetro.android.module.volumesgroup.login.persistence;

import java.util.HashMap;
import java.util.Map;

/**
 * Distributor is stored in the local DB as 10.
 * Retail is stored in local DB as 20.
 * Preferred is stored in the local DB as 30.
 */
public enum AccountType {
    /**
     * GUEST uses 0, the same default that getInt falls back to when no account type is stored.
     */
    GUEST(0), DISTRIBUTOR(10), RETAIL(20), PREFERRED(30);

    /**
     * Maps each stored integer back to its constant; a value with no constant gets null.
     */
    public static final Map<Integer, AccountType> lookup = new HashMap<>();

    static {
        for (AccountType type : AccountType.values()) {
            lookup.put(type.getType(), type);
        }
    }

    public final Integer accountType;

    AccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public Integer getType() {
        return accountType;
    }
}
