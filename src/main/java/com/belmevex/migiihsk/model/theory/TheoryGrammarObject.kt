/*
 * Grammar entry built only through its constructor; all seven fields are nullable and read-only.
 */
package com.belmevex.migiihsk.model.theory

class TheoryGrammarObject(
    val id: Int?,
    val level: Int?,
    val title: String?,
    val useFor: String?,
    val keywords: String?,
    val contents: String?,
    val examples: String?
)
