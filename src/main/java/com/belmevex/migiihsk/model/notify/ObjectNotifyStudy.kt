/*
 * Holds a country code and a list of notifications, each with title and content.
 */
package com.belmevex.migiihsk.model.notify

class ObjectNotifyStudy{
    val list_notify: ArrayList<Notify>? = null
    val country_code: String? = null

    class Notify {
        val title: String? = null
        val content: String? = null
    }
}
