/*
 * Sends the login renewal as an asynchronous Retrofit call. Each call builds a new LoginService
 * for the given base URL and headers, and the result is delivered to the supplied callback.
 */
package com.bradetro.ebusiness.login.util;

import com.bradetro.android.module.volumesgroup.login.model.Login;
import com.bradetro.ebusiness.login.network.LoginService;

import java.util.Map;

import retrofit2.Callback;

public final class LoginUtils {

    public static void renewLoginUserNoPath(String path, Map<String, String> headers,
                                         String base, String param,
                                         Callback<Login> callback) {
        new LoginService(base, headers)
                .renewLoginNoPath(path, param)
                .enqueue(callback);
    }
}
