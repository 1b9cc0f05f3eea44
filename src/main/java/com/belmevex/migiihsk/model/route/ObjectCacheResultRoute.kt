/*
 * Immutable group of the route, day and process ids, together with a JSON body, an access token
 * and flags.
 */
package com.belmevex.migiihsk.model.route

class ObjectCacheResultRoute(
    val levelRoute: Int,
    val idRoute: Int,
    val idDay: Int,
    val idProcess: Int,
    val jsonPost: String,
    val accessToken: String,
    val idUserPost: String,
    val stringFlag: String,
    val idKindSave: String
)
