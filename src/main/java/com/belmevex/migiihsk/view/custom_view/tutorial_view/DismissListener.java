/*
 * TutorialShowCaseView calls one of these only after its fade-out has ended and it has removed
 * itself from its parent.
 */
package com.belmevex.migiihsk.view.custom_view.tutorial_view;

/**
 * Told how a {@link TutorialShowCaseView} went away: {@link #onDismiss} when the user taps the
 * overlay (the tutorial goes on to its next step), {@link #onClose} when the close button is
 * pressed (the tutorial ends).
 * <p>
 * Kept in Java so that listeners may declare the id as {@code String} or {@code String?}.
 */
public interface DismissListener {
    void onDismiss(String id);

    void onClose();
}
