/*
 * Collects warnings in the order they are added. getWarnings returns the live list, not a copy, so
 * callers see later additions and can change it.
 */
package com.solretix.shared.cs.core;

import com.solretix.shared.models.Warning;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the warnings that the collector found
 */
public class WarningStore {

    private final List<Warning> warnings = new ArrayList<>();

    public void add(Warning warning) {
        warnings.add(warning);
    }

    public List<Warning> getWarnings() {
        return warnings;
    }
}
