package com.solretix.shared.cs.utils;

/**
 * Version strings of the SDK
 */
public class ThreeDSStrings {

    public static final String SDKVersion = "1.0.0";
    public static final String CardinalVersion = SDKVersion;
}
