package com.solretix.cardinalmobilesdk.internal.callbacks;

import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.processor.CardinalError;
import com.solretix.cardinalmobilesdk.processor.DfSession;

/**
 * Callbacks through which the init, device fingerprint and step-up tasks report back to the processor
 */
public interface CardinalProcessorCallback {

    void onInitError(int errorNumber, String errorDescription);

    void onDfError(CardinalError cardinalError);

    void onDfCompleted();

    void onDfSessionReady(DfSession session);

    void onStepUpValidated(ValidateResponse responseMsg, String jwt);
}
