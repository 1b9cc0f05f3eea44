package com.belmevex.migiihsk.viewmodel.listener

/**
 * Text may be null; margins are plain Ints and the units are left to the implementer.
 */
fun interface ShowDetailWordCallback {
    fun execute(
        text: String?,
        marginTop: Int,
        marginBottom: Int
    )
}
