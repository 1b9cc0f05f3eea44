/*
 * Immutable bundle of a kind id, fragment type, flag, explanation type and text.
 */
package com.belmevex.migiihsk.model.part

class ObjectDataExplain(val idKind: String,
                        val typeFragment: Int,
                        val flagFragment: Int,
                        val typeExplain: Int,
                        val content: String)
