package com.solretix.shared.models;

/**
 * A security warning found on the device, with the id, message and severity of the 3-D Secure SDK
 * specification
 */
public class Warning {

    public enum Severity {
        LOW,
        MEDIUM,
        HIGH
    }

    private final String id;
    private final String message;
    private final Severity severity;

    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    public String getID() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Severity getSeverity() {
        return severity;
    }
}
