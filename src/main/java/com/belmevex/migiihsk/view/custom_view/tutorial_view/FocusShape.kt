/*
 * CIRCLE takes its radius from the larger half-side; ROUNDED_RECTANGLE uses both half-sides.
 */
package com.belmevex.migiihsk.view.custom_view.tutorial_view

/**
 * Shape of the hole cut around the focused view; CIRCLE unless the builder asks otherwise.
 */
enum class FocusShape {
    CIRCLE, ROUNDED_RECTANGLE
}
