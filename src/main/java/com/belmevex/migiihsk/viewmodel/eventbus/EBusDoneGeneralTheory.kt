/*
 * Pairs a StateChange value with a mutable lessonId; the enum lists six steps, including
 * LESSONDONE.
 */
package com.belmevex.migiihsk.viewmodel.eventbus

class EBusDoneGeneralTheory(val stateChange: StateChange, var lessonId: Int) {
    enum class StateChange {
        VIEWINTROCHINESECHARACTER, VIEWBASICCHINESECHARACTERS, VIEWTHERULEOFPENSTROKE, VIEWBASICRADICALS50, VIEWDONEALL, LESSONDONE
    }
}
