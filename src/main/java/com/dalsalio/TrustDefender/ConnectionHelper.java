package com.dalsalio.TrustDefender;

/**
 * Given to each connection of a handler whose fallback is on
 */
public class ConnectionHelper {
}
