/*
 * TutorialShowCaseView maps LEFT to Gravity.START and RIGHT to Gravity.END.
 */
package com.belmevex.migiihsk.view.custom_view.tutorial_view

/**
 * The bottom corner of the overlay that holds the close button.
 */
enum class Direction {
    LEFT, RIGHT
}
