/*
 * Holds a position number paired with an app domain string, both fixed at construction.
 */
package com.belmevex.migiihsk.model

class ObjectOtherApp(
    val pos: Int,
    val appDomain: String
)
