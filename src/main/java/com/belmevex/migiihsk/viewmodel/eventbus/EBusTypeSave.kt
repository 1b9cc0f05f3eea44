/*
 * Wraps a StateChange chosen from five values, such as VOCAB or SIGN_IN.
 */
package com.belmevex.migiihsk.viewmodel.eventbus

class EBusTypeSave(val stateChange: StateChange) {

    enum class StateChange {
        VOCAB, GRAM, QUES, DETAIL_ROUTE_FROM_PRACTICE, SIGN_IN
    }
}
