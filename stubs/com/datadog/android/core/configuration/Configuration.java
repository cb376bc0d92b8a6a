/* Stand-in for the Datadog Android SDK 1.x Configuration (not served here): only the members this app calls. */
package com.datadog.android.core.configuration;

import com.datadog.android.rum.tracking.InteractionPredicate;
import com.datadog.android.rum.tracking.ViewAttributesProvider;

public final class Configuration {

    Configuration() {
    }

    public static final class Builder {

        public Builder(boolean logsEnabled, boolean tracesEnabled,
                boolean crashReportsEnabled, boolean rumEnabled) {
        }

        public Builder trackInteractions(ViewAttributesProvider[] touchTargetExtraAttributesProviders,
                InteractionPredicate interactionPredicate) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
