/*
 * An immutable result for init and continue callers: whether validation passed, the action code,
 * and an error number with its description.
 */
package com.solretix.cardinalmobilesdk.models;

/**
 * Result handed to the caller of init and continue
 */
public class ValidateResponse {

    /**
     * As set by UiInteractionFactory, this is false exactly when actionCode is ERROR.
     */
    public final boolean isValidated;
    public final CardinalActionCode actionCode;
    public final int errorNumber;
    public final String errorDescription;

    public ValidateResponse(boolean isValidated, CardinalActionCode actionCode, int errorNumber, String errorDescription) {
        this.isValidated = isValidated;
        this.actionCode = actionCode;
        this.errorNumber = errorNumber;
        this.errorDescription = errorDescription;
    }
}
