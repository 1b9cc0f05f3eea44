package com.belmevex.migiihsk.viewmodel.listener

/**
 * Margins are plain Ints; the units are left to the implementer.
 */
interface ShowDetailWordCallback {
    fun execute(
        text: String,
        marginTop: Int,
        marginBottom: Int
    )
}
