/*
 * Groups the types of a balance result: payment amount and text, item rows, warnings, errors and a
 * success flag.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.ArrayList;

public class PayMeData {

    public static class BalanceDetail {
        /**
         * payment is a boxed Double and can be null, unlike the primitive success flag.
         */
        public Double payment;
        public String paymentStr;
        public ArrayList<PayMeItem> items;
        public ArrayList<String> warnings;
        public ArrayList<String> errors;
        public boolean success;
    }

    public static class PayMeItem {
        public int type;
        public String stringValue;

        public PayMeItem(int type, double value, String stringValue) {
            this.type = type;
            this.stringValue = stringValue;
        }
    }
}
