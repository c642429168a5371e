/*
 * A plain mutable holder for two longs, a string and an int. Nothing is checked or copied. Until a
 * setter runs, the numbers read as 0 and the string is null.
 */
package com.dalsalio.TrustDefender;

/**
 * The SDK settings that PreferenceStore keeps: two longs, a string and an int
 */
public class SettingsRecord {

    private long firstLong;
    private long secondLong;
    private String stringValue;
    private int intValue;

    public long getFirstLong() {
        return firstLong;
    }

    public void setFirstLong(long firstLong) {
        this.firstLong = firstLong;
    }

    public long getSecondLong() {
        return secondLong;
    }

    public void setSecondLong(long secondLong) {
        this.secondLong = secondLong;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }
}
