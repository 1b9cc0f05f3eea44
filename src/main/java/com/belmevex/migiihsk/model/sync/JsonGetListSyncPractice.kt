/*
 * Wraps a nullable list of JsonResultPostSyncPractice.User entries in a field named User.
 */
package com.belmevex.migiihsk.model.sync

class JsonGetListSyncPractice {
    val User: List<JsonResultPostSyncPractice.User>? = null
}
