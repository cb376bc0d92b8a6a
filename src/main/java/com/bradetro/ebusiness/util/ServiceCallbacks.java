/*
 * Lets an implementer supply the RestService that a caller uses for requests.
 */
package com.bradetro.ebusiness.util;

import com.bradetro.ebusiness.service.RestService;

public interface ServiceCallbacks {
    RestService getRestService();
}
