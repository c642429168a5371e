package com.solretix.shared.models.exceptions;

/**
 * Thrown when a caller hands in an input that the SDK cannot work with
 */
public class InvalidInputException extends RuntimeException {

    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
