package com.solretix.cardinalmobilesdk.processor;

/**
 * Stages of the processor's flow
 */
enum ProcessorState {
    New,
    Configured,
    InitStarted,
    InitCompleted,
    ProcessBinStarted,
    ProcessBinCompleted,
    Continue,
    Validated
}
