/*
 * Wraps a StateChange whose only value is HIGHLIGHT, so the class itself marks the event.
 */
package com.belmevex.migiihsk.viewmodel.eventbus

class EBusHighLightText(val stateChange: StateChange) {
    enum class StateChange {
        HIGHLIGHT
    }
}
