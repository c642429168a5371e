package com.solretix.cardinalmobilesdk.processor;

import java.util.EnumSet;

/**
 * Which call may follow which: configure first; init after configure, and again later; processBin
 * and continue once setup has completed; step-up validation after continue
 */
class StateMachine {

    private static final EnumSet<ProcessorState> SETUP_COMPLETED = EnumSet.of(ProcessorState.InitCompleted,
            ProcessorState.ProcessBinStarted, ProcessorState.ProcessBinCompleted, ProcessorState.Continue, ProcessorState.Validated);

    static boolean canTransition(ProcessorState current, ProcessorState next) {
        switch (next) {
            case Configured:
                return current == ProcessorState.New;
            case InitStarted:
                return current != ProcessorState.New;
            case Validated:
                return current == ProcessorState.Continue;
            default:
                return SETUP_COMPLETED.contains(current);
        }
    }
}
