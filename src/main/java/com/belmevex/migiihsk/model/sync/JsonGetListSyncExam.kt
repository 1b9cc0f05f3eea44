/*
 * Wraps a nullable list of JsonResultPostSyncTest.User entries in a field named User.
 */
package com.belmevex.migiihsk.model.sync

class JsonGetListSyncExam {
    val User: List<JsonResultPostSyncTest.User>? = null
}
