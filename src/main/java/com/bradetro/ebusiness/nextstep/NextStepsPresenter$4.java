/*
 * Maps each ErrorType constant's ordinal to a fixed case number: 1 for NETWORK_ERROR, 2 for
 * NO_INTERNET and 3 for UNAUTHORIZED, with 0 for all other constants. Each entry has its own try,
 * so a constant missing at run time throws NoSuchFieldError only there and the rest of the table
 * still fills.
 */
package com.bradetro.ebusiness.nextstep;

import com.bradetro.ebusiness.data.source.ErrorType;

public class NextStepsPresenter$4 {
    public static final int[] $SwitchMap$com$bradetro$ebusiness$data$source$ErrorType;

    static {
        $SwitchMap$com$bradetro$ebusiness$data$source$ErrorType = new int[ErrorType.values().length];
        try {
            $SwitchMap$com$bradetro$ebusiness$data$source$ErrorType[ErrorType.NETWORK_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$bradetro$ebusiness$data$source$ErrorType[ErrorType.NO_INTERNET.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$bradetro$ebusiness$data$source$ErrorType[ErrorType.UNAUTHORIZED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
