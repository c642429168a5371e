package com.solretix.cardinalmobilesdk.processor;

import com.solretix.shared.cs.errors.ErrorInfo;

/**
 * Represents an error which has occurred in the processor
 */
public class CardinalError implements ErrorInfo {

    /**
     * Public and mutable, so the values returned by the getters can be changed after construction.
     */
    public int errorCode;
    public String errorDescription;

    /**
     * Constructs a new instance of the CardinalError class
     *
     * @param errorCode        indicates the type of the error
     * @param errorDescription indicates the description about the error
     */
    public CardinalError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    /**
     * Obtains the error code
     *
     * @return the error code
     */
    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Obtains the error description
     *
     * @return error description
     */

    @Override
    public String getErrorDescription() {
        return this.errorDescription;
    }

}
