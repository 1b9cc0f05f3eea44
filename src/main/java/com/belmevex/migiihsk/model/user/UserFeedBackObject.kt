/*
 * Immutable holder for one feedback entry; every field is a non-null string.
 */
package com.belmevex.migiihsk.model.user

class UserFeedBackObject(
    val name: String,
    val star: String,
    val content: String,
    val language: String,
    val urlImage: String,
    val date: String,
    val time: String
)
