/*
 * Event-bus message carrying a state change, whose only value is UPDATE.
 */
package com.belmevex.migiihsk.viewmodel.eventbus

class EBusUpdateStatusExam(val stateChange: StateChange) {
    enum class StateChange {
        UPDATE
    }
}
