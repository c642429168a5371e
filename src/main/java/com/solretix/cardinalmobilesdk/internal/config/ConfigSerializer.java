package com.solretix.cardinalmobilesdk.internal.config;

import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;

/**
 * Turns the configuration into the JSON string that the server tasks read
 */
public class ConfigSerializer {

    public static String serialize(CardinalConfigurationParameters parameters) {
        return parameters.getJSON().toString();
    }
}
