/*
 * Declares passcode steps: start login with a remember flag, proceed, create passcode.
 */
package com.bradetro.ebusiness.login;

public interface Passcode {

    void initiateLogin(boolean isRemember);

    void proceed(int intentId);

    void createPasscode();

}
