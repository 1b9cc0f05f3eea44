/*
 * Wraps a StateChange with one value, SKIPEVENTCERTIFICATE; the class carries nothing else.
 */
package com.belmevex.migiihsk.viewmodel.eventbus

class EBusSkipEventCertificate(val stateChange: StateChange) {

    enum class StateChange {
        SKIPEVENTCERTIFICATE
    }
}
