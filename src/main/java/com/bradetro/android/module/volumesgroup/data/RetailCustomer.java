/*
 * Describes one customer: identifiers, contact details, address lines, dates kept as strings, psv
 * and flags for whether orders and ADP exist.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.List;

public class RetailCustomer {
    public String id;
    public String sapId;
    public String name;
    public String country;
    public String phone;
    public List<String> address;
    public String email;
    public String birthDate;
    public String setupDate;
    public String psv;
    public boolean hasOrders;
    public boolean hasADP;
}
