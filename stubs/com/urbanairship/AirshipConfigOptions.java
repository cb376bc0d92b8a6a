/* Stand-in for the Urban Airship (Airship) Android SDK AirshipConfigOptions (not served here): carries no options. */
package com.urbanairship;

public final class AirshipConfigOptions {

    AirshipConfigOptions() {
    }
}
